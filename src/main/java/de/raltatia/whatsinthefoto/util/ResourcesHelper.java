package de.raltatia.whatsinthefoto.util;

import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.util.TypedValue;

public class ResourcesHelper {
    private ResourcesHelper() {
    }

    /**
     * Reads a dimen resource given as a plain float (format="float").
     */
    public static float getFloatValue(Resources res, @DimenRes int id) {
        final TypedValue value = new TypedValue();
        // true follows a reference to another resource down to the float value itself.
        res.getValue(id, value, true);
        return value.getFloat();
    }
}
