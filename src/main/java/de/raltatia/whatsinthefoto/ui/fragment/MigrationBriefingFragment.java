/*
 * Shows a non-cancellable dialog that summarizes solved puzzles and challenges: three text rows, a
 * fan of up to 35 overlapping badges and one button that closes it. Both counts come from the
 * database when the view is created, and the puzzle count is the current level minus one. The
 * static createBriefing wraps the nested Controller in a BriefingAdapter. Controller uses settings
 * to decide once whether to offer the briefing, and shows it on top of a ChallengeOverview.
 * Opening the view plays the open-layer sound, and dismissing plays the close-layer sound.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Briefing fragment showing user his awards and solved puzzle stats after migration from old game.
 */
public class MigrationBriefingFragment extends DialogFragment {

    /**
     * Set by bindViews from onCreateView; these fields stay null before that.
     */
    private TextView tvNewIn4Pics;
    private LinearLayout llItemWrapper;
    private FrameLayout flBadgesWrapper;

    @Inject DatabaseAdapter database;
    @Inject SoundAdapter sound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);

        // Style 0 is DialogFragment.STYLE_NORMAL with a custom theme. It must be set in onCreate,
        // before the dialog is built.
        setStyle(0, R.style.App_Dialog_Migration);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_migration, container, false);
        bindViews(view);

        tvNewIn4Pics.setText(Spannables.applyColor(getString(R.string.newIn4Pics), getResources().getColor(R.color.migrationBriefingTitleSpan)));
        List<Challenge> solvedChallenges = database.getSolvedChallenges();
        // Example: level 12 gives 11 solved puzzles, and level 1 gives 0.
        int solvedPuzzlesCount = database.getLevel() - 1;


        addTextItems(solvedChallenges, solvedPuzzlesCount);

        addChallengeBadges(solvedChallenges);
        return view;
    }

    private void bindViews(View view) {
        tvNewIn4Pics = UiHelper.findById(view, R.id.tvNewIn4Pics);
        llItemWrapper = UiHelper.findById(view, R.id.llItemWrapper);
        flBadgesWrapper = UiHelper.findById(view, R.id.flBadgesWrapper);

        // This is the only way out, since onCreate made the dialog non-cancellable.
        view.findViewById(R.id.btnMyChallenges).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with closeLayer in onDismiss.
        sound.openLayer();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sound.closeLayer();
    }

    @SuppressLint("RtlHardcoded")
    private void addChallengeBadges(List<Challenge> solvedChallenges) {
        // Caps the badges at 35: 50 solved challenges give 35 views, and an empty list gives none.
        // So solvedChallenges.get(0) below is only reached when the list is non-empty.
        int nChallengeBadgeViews = Math.min(35, solvedChallenges.size());

        Resources res = getResources();
        int badgeHeight = res.getDimensionPixelSize(R.dimen.briefingChallengeBadgeHeight);
        int marginRightStep = res.getDimensionPixelSize(R.dimen.briefingChallengeBadgeMarginRightStep);

        for (int i = 0; i < nChallengeBadgeViews; i++) {
            ChallengeRewardDrawable challengeRewardDrawable = new ChallengeRewardDrawable(getContext());
            // Only the last badge gets a challenge id, taken from index 0 of the list. Because it
            // is added last, it is drawn on top in the FrameLayout. The other badges keep
            // drawables without an id.
            if (i == nChallengeBadgeViews - 1) {
                // Add the latest solved challenge as main-badge
                challengeRewardDrawable.setChallengeId(solvedChallenges.get(0).getId());
            }
            ImageView badge = new ImageView(getContext());
            badge.setImageDrawable(challengeRewardDrawable);
            badge.setAdjustViewBounds(true);
            badge.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            FrameLayout.LayoutParams layoutBadge = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, badgeHeight);
            layoutBadge.gravity = Gravity.RIGHT;
            // The right margin grows by one step per badge. With 3 badges they sit at 0, 1 and 2
            // steps from the right edge, so the badge with the id is leftmost.
            layoutBadge.rightMargin = marginRightStep * i;
            badge.setLayoutParams(layoutBadge);
            flBadgesWrapper.addView(badge);
        }
    }

    private void addTextItems(List<Challenge> solvedChallenges, int solvedPuzzlesCount) {
        final Resources res = getResources();
        addItem(getString(R.string.migration1), llItemWrapper, R.layout.view_migration_item);
        addItem(Spannables.applyColor(getString(R.string.migration2, solvedPuzzlesCount), res.getColor(R.color.migrationBriefingSolvedItems)), llItemWrapper, R.layout.view_migration_item);
        // migration3 receives the challenge count twice, as two format arguments; migration2
        // receives the puzzle count once.
        addItem(Spannables.applyColor(getString(R.string.migration3, solvedChallenges.size(), solvedChallenges.size()), res.getColor(R.color.migrationBriefingSolvedItems)), llItemWrapper, R.layout.view_migration_item);
    }



    private void addItem(CharSequence text, ViewGroup container, int viewResId) {
        View view = LayoutInflater.from(getActivity()).inflate(viewResId, container, false);
        TextView textView = UiHelper.findById(view, R.id.tvMigrationText);
        textView.setText(text);
        // Each row is limited to two lines, whatever the layout sets.
        textView.setMaxLines(2);
        container.addView(view);
    }

    public static BriefingController.BriefingAdapter createBriefing(DatabaseAdapter db, SettingsStorage
            settings) {
        return new BriefingController.BriefingAdapter(new Controller(db, settings));
    }

    private static class Controller implements BriefingController.Briefing {

        private final DatabaseAdapter db;
        private final SettingsStorage settings;

        private Controller(DatabaseAdapter db, SettingsStorage settings) {
            this.db = db;
            this.settings = settings;
        }

        @Override
        public void prepare(BriefingController.BriefingCallback cb) {
            // If the flag is already set, the callback gets false. Otherwise it gets whether any
            // challenge is solved, and the flag is stored after the callback even when that answer
            // is false. Later prepare calls then take the skip branch.
            if (hasSeenMigrationBriefing()) {
                // Skip briefing!
                cb.onPrepared(false);
            } else {
                cb.onPrepared(!db.getSolvedChallenges().isEmpty());
                setHasSeenMigrationBriefing();
            }
        }

        private void setHasSeenMigrationBriefing() {
            settings.setSeenMigrationBriefing();
        }

        private boolean hasSeenMigrationBriefing() {
            return settings.hasSeenMigrationBriefing();
        }

        @Override
        public void show(FragmentManager fm) {
            DialogFragment rewardOverviewFragment = new ChallengeOverview();

            // add
            {
                // Both transactions go on the back stack. Dismissing a DialogFragment shown
                // through a transaction pops its entry. So dismissing the briefing reverses the
                // second transaction and restores the ChallengeOverview it removed.
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.addToBackStack(null);
                rewardOverviewFragment.show(transaction, null);
            }

            // remove (challengeOverview is behind briefing)
            {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.addToBackStack(null);
                transaction.remove(rewardOverviewFragment);
                new MigrationBriefingFragment().show(transaction, null);
            }
        }
    }
}
