/*
 * Base dialog fragment that builds an AlertDialog around a shared root layout with header, body
 * and footer containers and lets subclasses fill each one. onCreateDialog runs a fixed sequence:
 * bind containers, ask subclasses for title, content and buttons, inflate stubs, bind and init
 * views, wire events, then play the open-layer sound. onDismiss plays the matching close sound.
 * The close button's visibility mirrors the cancelable flag.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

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
import android.widget.RelativeLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public abstract class DarkAlertFragment extends DialogFragment {

    protected FrameLayout flRoot;

    protected RelativeLayout rlDialogWrapper;
    protected FrameLayout flHeaderContainer;
    protected FrameLayout flMainContainer;
    protected FrameLayout flFooterContainer;

    protected ImageButton ibClose;

    /**
     * Injected in onCreate, which runs before onCreateDialog uses it.
     */
    @Inject SoundAdapter sound;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // flRoot must be set before any findById call, since every lookup searches from it.
        flRoot = (FrameLayout) inflater.inflate(R.layout.fragment_alert_dark_root, null);

        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.App_Dialog_Alert).
                setView(flRoot).
                create();

        // Containers are bound before the create hooks because those hooks receive and fill them.
        bindContainers();
        onCreateTitleView(inflater, flHeaderContainer);
        onCreateContentView(inflater, flMainContainer);
        onCreateButtonView(inflater, flFooterContainer);

        inflateViewStubs();
        bindViews();
        // Re-applied here because ibClose is not bound yet when a subclass calls setCancelable in
        // onCreate.
        setCancelable(isCancelable());
        initViews();
        wireEvents();

        // Paired with closeLayer in onDismiss, so each opened dialog is balanced by one close.
        sound.openLayer();

        onDialogCreated(dialog);
        return dialog;
    }

    protected void inflateViewStubs() {

    }

    protected void initViews() {

    }

    /**
     * Subclasses that override this must call super or the close button loses its handler.
     */
    protected void wireEvents() {
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    /**
     * Valid only after onCreateDialog has inflated flRoot.
     */
    protected <T extends View> T findById(int resId) {
        return UiHelper.findById(flRoot, resId);
    }

    protected void bindViews() {
        ibClose = findById(R.id.ibClose);
    }

    private void bindContainers() {
        rlDialogWrapper = findById(R.id.rlDialogWrapper);
        flHeaderContainer = findById(R.id.flHeaderContainer);
        flMainContainer = findById(R.id.flMainContainer);
        flFooterContainer = findById(R.id.flFooterContainer);
    }

    private void onCloseClick() {
        sound.click();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        sound.closeLayer();
        super.onDismiss(dialog);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);

        // ibClose is null before bindViews, so early calls only store the flag; onCreateDialog
        // re-applies it later.
        if (ibClose != null) {
            ibClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
    }

    // override if needed
    protected void onCreateButtonView(LayoutInflater li, FrameLayout container) {
        View v = createButtonView(li, container);

        // Without buttons the footer is hidden and the body gets the rounded background; with
        // buttons it gets the square one so it joins the footer.
        if (v == null) {
            container.setVisibility(View.GONE);
            flMainContainer.setBackgroundResource(R.drawable.lay_bluebig_inlay_round);
        } else if (v != container) {
            container.addView(v);
            flMainContainer.setBackgroundResource(R.drawable.lay_bluebig_inlay_square);
        } else {
            flMainContainer.setBackgroundResource(R.drawable.lay_bluebig_inlay_square);
        }
    }

    @Nullable
    protected abstract View createButtonView(LayoutInflater li, FrameLayout container);

    protected void onCreateContentView(LayoutInflater li, FrameLayout container) {
        View v = createContentView(li, container);

        if (v != container) {
            container.addView(v);
        }
    }

    protected abstract View createContentView(LayoutInflater li, FrameLayout container);

    protected void onCreateTitleView(LayoutInflater li, FrameLayout container) {
        View v = createTitleView(li, container);

        if (v != container) {
            container.addView(v);
        }
    }

    protected abstract View createTitleView(LayoutInflater li, FrameLayout container);

    protected void onDialogCreated(Dialog d) {

    }
}
