/*
 * Shows a dark alert with a title, a message and one button that dismisses it. The factory writes
 * the three texts into a single Parcel and stores its bytes in the arguments. onCreate reads them
 * back in the same order, so the texts survive fragment recreation and keep their styling. The
 * create*View methods then put each text into its inflated view.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.ParcelableUtil;

public final class SimpleAlertFragment extends DarkAlertFragment {

    /**
     * Argument key for the marshalled bytes of title, content and button, in that order.
     */
    private static final String CONTENT_PARCEL = "content_parcel";
    private CharSequence title;
    private CharSequence content;
    private CharSequence button;

    public static SimpleAlertFragment newInstance(Context context, @StringRes int title, @StringRes int content) {
        // Resolves both string resources at once and uses the standard OK label for the button.
        return newInstance(context.getString(title), context.getString(content), context.getString(R.string.btnOk));
    }

    public static SimpleAlertFragment newInstance(CharSequence title, CharSequence content, CharSequence button) {
        Bundle args = new Bundle();

        Parcel parcel = Parcel.obtain();
        try {
            // TextUtils.writeToParcel keeps spans, so styled CharSequences come back with their
            // formatting.
            TextUtils.writeToParcel(title, parcel, 0);
            TextUtils.writeToParcel(content, parcel, 0);
            TextUtils.writeToParcel(button, parcel, 0);
            args.putByteArray(CONTENT_PARCEL, parcel.marshall());
        } finally {
            // The parcel is returned to the pool even if writing fails; only its marshalled byte
            // copy is kept.
            parcel.recycle();
        }

        SimpleAlertFragment fragment = new SimpleAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        byte[] byteArray = getArguments().getByteArray(CONTENT_PARCEL);
        if (byteArray != null) {
            Parcel parcel = ParcelableUtil.unmarshall(byteArray);
            try {
                // Reads must follow the write order of newInstance: title, content, button.
                title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                content = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                button = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        } else {
            // Raised when the fragment was built without newInstance, since then no texts exist.
            throw new IllegalArgumentException("missing CONTENT_PARCEL parameter");
        }
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, FrameLayout container) {
        TextView view = (TextView) inflater.inflate(R.layout.view_alert_title_green, container, false);
        view.setText(title);
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, FrameLayout container) {
        TextView view = (TextView) inflater.inflate(R.layout.view_alert_content, container, false);
        view.setText(content);
        return view;
    }

    @Override
    @Nullable
    protected View createButtonView(LayoutInflater inflater, FrameLayout container) {
        TextView view = (TextView) inflater.inflate(R.layout.view_alert_footer, container, false);
        view.setText(button);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                // The only way out offered by the alert's own views.
                dismiss();
            }
        });
        return view;
    }
}
