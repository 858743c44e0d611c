/*
 * Counts solved riddles in a private "appirator" preferences file and, after enough of them, shows
 * a non-cancelable rating dialog with three choices. tryShow is called per solved riddle; its
 * Controller increments the stored count until it reaches 19, after which each call returns the
 * stored permission, true by default. Rate and No turn the permission off, while Later resets the
 * count so the dialog returns after another 19 solves.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class AppiraterDialogFragment extends LightAlertFragment implements View.OnClickListener {

    private Listener listener;
    private Controller controller;

    public interface Listener {
        void onAppiraterDismissed();
    }

    /**
     * The generic bound requires the activity to implement Listener, which onCreate casts
     * getActivity() to.
     */
    public static <TActivity extends WhatsInTheFotoActivity & Listener> boolean tryShow(TActivity activity) {
        Controller controller = new Controller(activity);

        boolean shouldShow = controller.onRiddleSolved();

        if (shouldShow) {
            new AppiraterDialogFragment().show(activity.getSupportFragmentManager(), null);
        }

        return shouldShow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listener = (Listener) getActivity();
        controller = new Controller(getContext());
        // Not cancelable, so the dialog closes only through one of the three buttons.
        setCancelable(false);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        return li.inflate(R.layout.view_alert_appirater_title, container, false);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View v = li.inflate(R.layout.view_alert_appirater_content, container, false);

        UiHelper.findById(v, R.id.btnRate).setOnClickListener(this);
        UiHelper.findById(v, R.id.btnLater).setOnClickListener(this);
        UiHelper.findById(v, R.id.btnNo).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        sound.click();

        switch (view.getId()) {
            case R.id.btnRate:
                // Rate navigates to Main and opens the store page instead of calling the listener.
                controller.setPermission(false);
                dismiss();
                Main.start(getActivity(), false);
                Device.showAppInStore(getActivity(), getActivity().getPackageName());
                break;

            case R.id.btnLater:
                // Resetting to 0 rather than disabling means the counting starts over from the
                // first solve.
                controller.setCount(0);
                dismiss();
                listener.onAppiraterDismissed();
                break;

            case R.id.btnNo:
                controller.setPermission(false);
                dismiss();
                listener.onAppiraterDismissed();
                break;
        }
    }

    private static class Controller {
        private static final int LEVEL_UNTIL_APPIRATER = 19;
        private static final String KEY_COUNT = "count";
        private static final String KEY_PERMISSION = "permission";

        private final SharedPreferences prefs;

        Controller(Context context) {
            prefs = context.getSharedPreferences("appirator", Context.MODE_PRIVATE);
        }

        boolean onRiddleSolved() {
            long count = prefs.getLong(KEY_COUNT, 0);

            // Example: a stored count of 0 becomes 1 and returns false; the 20th call finds 19, no
            // longer increments, and returns the permission instead.
            if (count < LEVEL_UNTIL_APPIRATER) {
                prefs.edit().putLong(KEY_COUNT, count + 1).apply();
                return false;
            }

            return prefs.getBoolean(KEY_PERMISSION, true);
        }

        void setCount(long count) {
            prefs.edit().putLong(KEY_COUNT, count).apply();
        }

        void setPermission(boolean allow) {
            prefs.edit().putBoolean(KEY_PERMISSION, allow).apply();
        }
    }
}
