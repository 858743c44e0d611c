/*
 * Shows a cancelable dialog that asks for a username, prefills the stored name and checks each
 * attempt with UsernameValidator. start puts the league flag into the arguments and shows the
 * fragment. onCreate injects dependencies and takes the host activity as the Listener, and
 * createContentView builds the prompt, input field and confirm button from that state. A passing
 * name is saved locally, sent to the server without waiting for the answer, and reported to the
 * listener once the dialog is dismissed. A failing name shows a hint and is re-checked as the user
 * types.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.model.UsernameValidator;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsernameFragment extends DarkAlertFragment {
    private static final String ARG_IS_LEAGUE = "isLeague";

    /**
     * Set in onCreate by casting the host activity; start's generic bound guarantees the activity
     * implements Listener when the dialog is opened through start.
     */
    private Listener listener;

    @Inject UserStorage userStorage;
    @Inject ApiService api;
    @Inject UsernameValidator validator;

    /**
     * Hint label assigned in createContentView; both the watcher and showInvalidReason use it, so
     * neither may run before the content view exists.
     */
    TextView tvUsernameInvalid;

    public interface Listener {
        void onConfirmedName();
    }

    /**
     * The type parameter requires an activity that is both a WhatsInTheFotoActivity and a
     * Listener, which is what the cast in onCreate relies on.
     */
    public static <TActivity extends WhatsInTheFotoActivity & Listener>
    void start(TActivity activity, boolean isLeague) {
        UsernameFragment usernameFragment = new UsernameFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_LEAGUE, isLeague);
        usernameFragment.setArguments(args);
        usernameFragment.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);
        this.listener = (Listener)getActivity();
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
        // Being cancelable lets the user leave with back or an outside touch; in that case nothing
        // is saved and onConfirmedName is not called.
        setCancelable(true);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_title_green, container, false);
        view.setText(R.string.duelYourName);
        view.setTextColor(getResources().getColor(R.color.green));
        return view;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View view = li.inflate(R.layout.view_alert_duel_name_content, container, false);
        TextView tvContent = (TextView)view.findViewById(R.id.tvContent);
        // A missing flag counts as false, which selects the friends prompt instead of the duel
        // prompt.
        boolean isLeague = getArguments().getBoolean(ARG_IS_LEAGUE, false);
        tvContent.setText(isLeague ? R.string.duelRequestName : R.string.friendsRequestName);

        final EditText etName = (EditText)view.findViewById(R.id.etName);
        String oldUserName = getUser().getName();
        if (oldUserName != null) {
            etName.setText(oldUserName);
            // Places the cursor after the prefilled name, for example at 5 for a five-letter name,
            // so typing appends to it.
            etName.setSelection(oldUserName.length());
        }
        tvUsernameInvalid = (TextView)view.findViewById(R.id.tvInvalidHint);

        View btnConfirm = view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newUserName = etName.getText().toString();
                UsernameValidator.CheckResult inputCheck = validator.checkInput(newUserName);
                switch (inputCheck) {
                    case PASSED:
                        // The name is stored and sent before dismissing, and the listener is told
                        // only afterwards, so by the time it runs the new name is already in
                        // userStorage.
                        saveUsername(newUserName);
                        dismiss();
                        listener.onConfirmedName();
                        break;

                    default:
                        // Any result other than PASSED makes the field re-check its text on every
                        // edit and shows why the name was rejected.
                        TextWatcher textWatcher = getTextWatcher();
                        etName.removeTextChangedListener(textWatcher);
                        etName.addTextChangedListener(textWatcher);
                        showInvalidReason(inputCheck);
                        break;
                }
            }
        });

        return view;
    }

    private User getUser() {
        return userStorage.getUser();
    }

    private void saveUsername(String username) {
        // The local name is written first and is never reverted, because the callback ignores both
        // the success and the failure of the request.
        userStorage.setName(username);
        api.setUsername(username).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    @NonNull
    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                UsernameValidator.CheckResult inputCheck = validator.checkInput(s.toString());
                switch (inputCheck) {
                    case PASSED:
                        // INVISIBLE hides the hint but keeps its space, so the layout does not
                        // shift while the user types.
                        tvUsernameInvalid.setVisibility(View.INVISIBLE);
                        break;

                    default:
                        showInvalidReason(inputCheck);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
    }

    private void showInvalidReason(UsernameValidator.CheckResult inputCheck) {
        // The hint is made visible first; for a result not handled below, it keeps whatever text
        // it showed before.
        tvUsernameInvalid.setVisibility(View.VISIBLE);
        switch (inputCheck) {
            case TOO_SHORT:
                // 3 and 12 only fill the placeholders in these messages; the actual limits are
                // decided by UsernameValidator.
                tvUsernameInvalid.setText(getString(R.string.duelUsernameTooShort, 3));
                break;

            case TOO_LONG:
                tvUsernameInvalid.setText(getString(R.string.duelUsernameTooLong, 12));
                break;

            case UNACCEPTED_CHARACTER:
                tvUsernameInvalid.setText(getString(R.string.duelUsernameUnacceptedChars));
                break;

            default:
                break;
        }
    }
}
