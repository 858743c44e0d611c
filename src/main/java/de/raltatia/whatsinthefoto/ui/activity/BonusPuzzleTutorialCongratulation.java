/*
 * Shows a congratulation screen for one event's artifact: onCreate loads the event whose id start
 * put in the intent, hands it to the reward widget, spins the ray image without end and plays a
 * reward sound. The spinning animator lives until onDestroy cancels it. Within this screen the
 * only way on is btnNext, which opens the main screen; back presses are swallowed and saved view
 * state is ignored.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;

import javax.inject.Inject;

public class BonusPuzzleTutorialCongratulation extends WhatsInTheFotoActivity
{
    private static final String EXTRA_EVENT_ID = "eventId";

    public static void start(Activity activity, String eventId)
    {
        Intent intent = new Intent(activity, BonusPuzzleTutorialCongratulation.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward and
        // handed the intent instead of a new one being created; since only onCreate reads the
        // extra, that instance keeps the event it loaded before.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        activity.startActivity(intent);
    }

    @Override
    protected void inject(ActivityComponent component)
    {
        component.inject(this);
    }

    @Inject/* package */ EventAdapter eventAdapter;

    private View ivRayCircle;
    private PuzzleRewardView prvArtifact;
    private ObjectAnimator rayRotation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_puzzle_tutorial_congratulation);

        // ivRayCircle and prvArtifact are assigned only in bindViews, so they must already be
        // bound when these lines run.
        Event event = eventAdapter.loadEvent(getIntent().getStringExtra(EXTRA_EVENT_ID));
        prvArtifact.setRewardToEventArtifact(event);

        // One full turn every 10000 ms at a linear rate, so 36 degrees per second, repeated
        // forever.
        rayRotation = ObjectAnimator.ofFloat(ivRayCircle, "rotation", 0.0f, 360.0f);
        rayRotation.setInterpolator(new LinearInterpolator());
        rayRotation.setDuration(10000);
        rayRotation.setRepeatCount(ObjectAnimator.INFINITE);
        rayRotation.start();

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sound.click();
                Main.startAfterEventOverviewTutorial(BonusPuzzleTutorialCongratulation.this);
            }
        });

        sound.firstDailyReward();
    }

    @Override
    protected void onDestroy()
    {
        // rayRotation is still null if onCreate stopped before creating it; cancelling keeps the
        // endless animation from outliving the screen.
        if (rayRotation != null)
        {
            rayRotation.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void bindViews()
    {
        ivRayCircle = findById(R.id.ivRayCircle);
        prvArtifact = findById(R.id.prvArtifact);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // skip super so the state of this activity is never restored
    }

    @Override
    public void onBackPressed()
    {
        // stay here
    }
}
