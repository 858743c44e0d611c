/*
 * Base dialog fragment that assembles an AlertDialog from a fixed root layout with a header area,
 * a main area and a close button. onCreateDialog asks subclasses for the title and content views
 * and hooks the close button to play a click and dismiss. It then passes the built dialog to
 * onDialogCreated. The close button's visibility follows setCancelable, and every dismissal plays
 * the close-layer sound.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public abstract class LightAlertFragment extends DialogFragment {

    /**
     * Injected in onCreate. Subclasses use it in click handlers, so they must call super.onCreate
     * first.
     */
    @Inject SoundAdapter sound;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);
    }

    /**
     * Null until onCreateDialog runs, so a setCancelable call before then only changes the
     * DialogFragment flag.
     */
    private ImageButton ibClose;

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_alert_light_root, null);
        FrameLayout flHeaderContainer = UiHelper.findById(view, R.id.flHeaderContainer);
        FrameLayout flMainContainer = UiHelper.findById(view, R.id.flMainContainer);
        ibClose = UiHelper.findById(view, R.id.ibClose);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        // Reapplies the flag now that ibClose exists, so a setCancelable(false) made in a
        // subclass's onCreate also hides the button.
        setCancelable(isCancelable());

        View v = createTitleView(inflater, flHeaderContainer);
        // A title view equal to the container means the subclass filled the container directly, so
        // only a separate view gets added to it.
        if (v == null) {
            // Remove title container, if there is no title view
            flHeaderContainer.setVisibility(View.GONE);
        } else if (v != flHeaderContainer) {
            flHeaderContainer.addView(v);
        }

        v = createContentView(inflater, flMainContainer);
        // Unlike the title there is no null branch here, so subclasses must return a content view.
        if (v != flMainContainer) {
            flMainContainer.addView(v);
        }

        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.App_Dialog_Alert)
                .setView(view)
                .create();

        onDialogCreated(dialog);
        return dialog;
    }

    private void onCloseClick() {
        sound.click();
        dismiss();
    }

    protected void onDialogCreated(Dialog d) {}

    @Nullable
    protected abstract View createTitleView(LayoutInflater li, FrameLayout container);

    protected abstract View createContentView(LayoutInflater li, FrameLayout container);

    @Override
    public void onDismiss(DialogInterface dialog) {
        sound.closeLayer();
        super.onDismiss(dialog);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);

        if(ibClose != null) {
            ibClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
    }
}
