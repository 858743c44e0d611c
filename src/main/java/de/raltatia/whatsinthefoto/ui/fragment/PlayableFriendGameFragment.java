/*
 * Asks whether a received friend game should be played, naming the opponent in a non-cancellable
 * dark alert. show stores the game as a Parcelable argument and shows the dialog under a fixed
 * tag, which isShowing looks up in the activity's fragment manager. The host is cast to Listener
 * in onAttach. Yes hands the game to the listener and dismisses; No only dismisses.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.util.Spannables;

/**
 * Lets the user decide if he wants to play a received friend game back.
 */
public class PlayableFriendGameFragment extends DarkAlertFragment {

    /**
     * show and isShowing both use this tag, so a copy of this dialog added without it is not
     * detected.
     */
    private static final String FRAGMENT_TAG = "friendGamePlayableDialog";
    private static final String ARG_GAME = "game";

    public static <TActivity extends WhatsInTheFotoActivity & Listener>
    void show(TActivity activity, FriendGame game) {
        PlayableFriendGameFragment f = new PlayableFriendGameFragment();

        Bundle args = new Bundle(1);
        args.putParcelable(ARG_GAME, game);
        f.setArguments(args);
        f.show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
    }

    /**
     * Only checks for the tag, not whether the dialog is visible.
     */
    public static boolean isShowing(WhatsInTheFotoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null;
    }

    private Listener listener;
    private FriendGame game;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast runs on every attach, so a recreated activity replaces the listener. A host
        // that is not a Listener throws ClassCastException here.
        listener = (Listener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments, which the fragment manager keeps across recreation.
        game = getArguments().getParcelable(ARG_GAME);
        setCancelable(false);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_title_green, container, false);
        view.setText(R.string.duelFriendPlayedBackDialogTitle);
        view.setTextColor(getResources().getColor(R.color.green));
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_content, container, false);

        // The opponent's display name, resolved with the current context, fills the string's
        // format argument. The whole text is colored with a literal color int.
        Spanned text = Spannables.applyColor(getString(R.string.duelFriendPlayedBackDialogText, game.getOpponent().getDisplayName(getContext())), 0xffe3c23c);
        view.setText(text);

        return view;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        View view = li.inflate(R.layout.view_alert_no_yes_footer, container, false);
        view.findViewById(R.id.btnNo).setOnClickListener(clickListener);
        view.findViewById(R.id.btnYes).setOnClickListener(clickListener);
        return view;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by both buttons; any other id is ignored.
            switch (v.getId()) {
                case R.id.btnNo:
                    // "No"
                    dismiss();
                    break;
                case R.id.btnYes:
                    // "Yes"
                    listener.onPlayableFriendGameClickPlay(game);
                    dismiss();
                    break;
            }
        }
    };

    public interface Listener {
        void onPlayableFriendGameClickPlay(FriendGame friendGame);
    }
}
