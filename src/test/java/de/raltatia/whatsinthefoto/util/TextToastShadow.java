package de.raltatia.whatsinthefoto.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's text toasts have no view; on the API level the app targets (25) they have one, and
 * {@link Toasts} styles it. Use with {@code @Config(shadows = TextToastShadow.class)}.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        // Without this, getView() on a text toast is null under Robolectric, so nothing can be
        // styled.
        toast.setView(view);
        return toast;
    }
}
