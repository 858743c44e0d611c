/*
 * Shows a long toast, pinned to the top centre and paired with a sound, that describes the current
 * challenge. It shows at most once per loaded class unless the challenge id changes.
 * updateChallenge is the entry point: it records the challenge and decides whether
 * showChallengeHint runs. The static flag is shared by every instance.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Toast;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.widget.CurrentChallengeView;

import javax.inject.Inject;

public class CurrentChallengeHintController {

    /**
     * Static, so the flag survives across controller instances and resets only when the class is
     * loaded again.
     */
    private static boolean hintShownInThisSession = false;

    private final Context context;

    @Inject
    SoundAdapter sound;

    private Challenge currentChallenge;
    private int posY;

    public CurrentChallengeHintController(Context context) {
        this.context = context;
        // Injection has to run here because showChallengeHint uses the injected sound.
        Components.getApplicationComponent().inject(this);

        Resources res = context.getResources();
        // The vertical toast offset in pixels is the sum of two dimension resources.
        posY = res.getDimensionPixelSize(R.dimen.gapVeryBig);
        posY += res.getDimensionPixelSize(R.dimen.gapSmall);
    }

    public void updateChallenge(@Nullable Challenge challenge) {
        // A null challenge is ignored, and the previous one stays current.
        if (challenge != null) {
            // The first challenge after construction never counts as new, since currentChallenge
            // is still null; for example, ids 3 then 5 give true, and 3 then 3 give false.
            boolean isNewChallenge = currentChallenge != null && challenge.getId() != currentChallenge.getId();
            currentChallenge = challenge;
            if (!hintShownInThisSession || isNewChallenge) {
                hintShownInThisSession = true;
                showChallengeHint();
            }
        }
    }

    private void showChallengeHint() {
        CurrentChallengeView currentChallengeView = new CurrentChallengeView(context);
        currentChallengeView.setShowIcons(false);
        currentChallengeView.setChallengeTitle(currentChallenge.getDescription());
        currentChallengeView.setChallengeProgress(currentChallenge.getProgressDescription());

        Toast toast = new Toast(context);
        toast.setView(currentChallengeView);
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, posY);
        toast.setDuration(Toast.LENGTH_LONG);
        sound.challengeToast();
        toast.show();
    }
}
