/*
 * Asks for confirmation before a joker is bought, showing the joker's description with its cost in
 * a non-cancellable dark alert. show packs the joker into the arguments as a Serializable and
 * shows the dialog with no tag. onCreate reads the joker back and takes the host activity as the
 * listener. Yes reports the joker to the listener and dismisses; No only dismisses.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.controller.JokerController;
import de.raltatia.whatsinthefoto.util.Spannables;

/**
 * Lets the user confirm if he really wants to pay coins for a joker.
 */
public class JokerFragment extends DarkAlertFragment {

    private static final String ARG_JOKER = "joker";

    /**
     * The type bound requires the activity to also implement JokerListener, which the cast in
     * onCreate depends on.
     */
    public static <TActivity extends WhatsInTheFotoActivity & JokerListener> void show(TActivity activity,
                                                                                       JokerController.Joker joker) {
        JokerFragment f = new JokerFragment();

        Bundle args = new Bundle(1);
        args.putSerializable(ARG_JOKER, joker);
        f.setArguments(args);
        f.show(activity.getSupportFragmentManager(), null);
    }

    private JokerListener listener;
    private JokerController.Joker joker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read on every onCreate, so after recreation the new host activity becomes the
        // listener. An activity that does not implement JokerListener fails here with
        // ClassCastException.
        listener = (JokerListener) getActivity();
        joker = (JokerController.Joker) getArguments().getSerializable(ARG_JOKER);
        setCancelable(false);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_title_green, container, false);
        view.setText(R.string.jokerTitel);
        view.setTextColor(getResources().getColor(R.color.green));
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_content, container, false);

        // joker.description is a string resource formatted with joker.cost as its argument. The
        // result is colored with a literal color int instead of a resource.
        Spanned text = Spannables.applyColor(getString(joker.description, joker.cost), 0xffe3c23c);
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
            // One listener serves both buttons; any other id does nothing.
            switch (v.getId()) {
                case R.id.btnNo:
                    // "No"
                    dismiss();
                    break;
                case R.id.btnYes:
                    // "Yes"
                    listener.onChooseJoker(joker);
                    dismiss();
                    break;
            }
        }
    };

    public interface JokerListener {
        void onChooseJoker(JokerController.Joker joker);
    }
}
