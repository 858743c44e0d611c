/*
 * Shows an error message in an alert dialog whose single OK button calls back into the hosting
 * activity. showThrowable hands over a raw throwable, which onCreate turns into text through the
 * injected ErrorTranslator and writes into the fragment's arguments; showMessage puts ready text
 * into the arguments directly. onCreateDialog reads only that argument, so both paths end in the
 * same dialog, and so does a fragment rebuilt from its arguments.
 */
package de.raltatia.whatsinthefoto.error;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;

import javax.inject.Inject;

/**
 * Tells the player that something went wrong. It can only be closed by confirming, and the
 * activity, which must implement Listener, decides what happens then.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Tag under which both show methods add the fragment to the activity's support fragment
     * manager.
     */
    private static final String TAG = "ErrorDialogFragment";
    private static final String ARG_MESSAGE = "message";

    @Inject ErrorTranslator errorTranslator;

    /**
     * Set by showThrowable only; it is turned into the message argument in onCreate, so a
     * recreated fragment has the message and no longer needs it.
     */
    private Throwable throwable;

    public static void showThrowable(FragmentActivity activity, Throwable throwable) {
        final ErrorDialogFragment fragment = new ErrorDialogFragment();
        // An empty bundle is set so that onCreate has arguments to write the translated message
        // into; without it getArguments() would return null there.
        fragment.setArguments(new Bundle());
        fragment.throwable = throwable;
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    public static void showMessage(FragmentActivity activity, String message) {
        final Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);

        final ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the translation below, which uses errorTranslator.
        Components.getApplicationComponent().inject(this);

        if (throwable != null) {
            getArguments().putString(ARG_MESSAGE, errorTranslator.translate(throwable));
            throwable = null;
        }
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with the app's alert dialog style; the text comes from the message argument only.
        return new AlertDialog.Builder(getActivity(), R.style.App_Dialog_Alert)
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
                    // The activity is cast at click time, so an activity that does not implement
                    // Listener fails with a ClassCastException on the click, not when the dialog
                    // is shown.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Listener) getActivity()).onConfirmError();
                    }
                })
                .create();
    }

    public interface Listener {

        void onConfirmError();

    }
}
