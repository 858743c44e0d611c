/*
 * Builds the challenge overview dialog on the dark alert base. onCreate fills the database field
 * through the application component, and the content hook reads that field. The content is a
 * vertical list inside a scroll view, filled from two database queries: an optional
 * current-challenge row first, then one reward row per solved challenge in the order the database
 * returns them. No button view is supplied.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.widget.CurrentChallengeView;
import de.raltatia.whatsinthefoto.ui.widget.OverviewRewardView;

import javax.inject.Inject;

/**
 * Overview of the challenges: the current one with its progress on top, then one reward row per
 * solved challenge, latest first.
 */
public class ChallengeOverview extends DarkAlertFragment {

    /**
     * Stays null until the inject call in onCreate, so nothing may read it before onCreate has
     * run.
     */
    @Inject DatabaseAdapter database;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_title_normal, container, false);
        view.setText(R.string.challengeOverviewTitle);
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        Context context = container.getContext();

        LinearLayout llChallenges = new LinearLayout(context);
        llChallenges.setOrientation(LinearLayout.VERTICAL);

        // A null result means there is no current challenge, and the list starts straight with the
        // solved rows.
        Challenge currentChallenge = database.getCurrentChallenge();
        if (currentChallenge != null) {
            CurrentChallengeView currentChallengeView = new CurrentChallengeView(context);
            currentChallengeView.setShowIcons(true);
            currentChallengeView.setChallengeTitle(currentChallenge.getDescription());
            currentChallengeView.setChallengeProgress(currentChallenge.getProgressDescription());
            llChallenges.addView(currentChallengeView);
        }

        // An empty result adds no rows. If there is also no current challenge, the scroll view
        // wraps an empty list.
        for (Challenge challenge : database.getSolvedChallenges()) {
            OverviewRewardView rewardView = new OverviewRewardView(context);
            rewardView.setRewardTitle(challenge.getDescription());
            rewardView.setChallengeId(challenge.getId());
            llChallenges.addView(rewardView);
        }

        // A ScrollView takes a single direct child, so the rows go into the LinearLayout first.
        // FrameLayout params are used because the container handed in is a FrameLayout.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        scrollView.addView(llChallenges);
        return scrollView;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        return null;
    }
}
