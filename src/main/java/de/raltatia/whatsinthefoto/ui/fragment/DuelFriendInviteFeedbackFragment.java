/*
 * Supplies the three parts of a dark alert dialog: a green title, a content text and an OK footer.
 * Each is inflated with attachToRoot false and returned to the caller to place. Tapping the footer
 * plays the click sound through the inherited sound field and then dismisses the dialog.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;

/**
 * Shown after an invite was sent: the friend appears in the duel lobby once the invite is
 * accepted.
 */
public class DuelFriendInviteFeedbackFragment extends DarkAlertFragment {

    /**
     * Takes no arguments, so no argument bundle is set.
     */
    public static DuelFriendInviteFeedbackFragment newInstance() {
        return new DuelFriendInviteFeedbackFragment();
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_title_green, container, false);
        view.setText(R.string.duelInviteFeedbackTitle);
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_content, container, false);
        view.setText(R.string.duelInviteFeedbackText);
        return view;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_footer, container, false);
        view.setText(R.string.btnOk);
        // Plays the click before dismissing. It uses the inherited sound field, which must have
        // been injected by the time the footer is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                dismiss();
            }
        });
        return view;
    }
}
