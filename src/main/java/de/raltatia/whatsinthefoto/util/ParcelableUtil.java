package de.raltatia.whatsinthefoto.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns Parcelables into bytes and back, e.g. to pass them as a byte array extra.
 */
public class ParcelableUtil {
    private ParcelableUtil() {
    }

    public static byte[] marshall(Parcelable parcelable) {
        final Parcel parcel = Parcel.obtain();
        // Flags 0: the object is not being written as a return value.
        parcelable.writeToParcel(parcel, 0);
        // The bytes are copied out before recycle hands the parcel back to the pool.
        final byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * The parcel is positioned at its start; the caller recycles it.
     */
    public static Parcel unmarshall(byte[] bytes) {
        final Parcel parcel = Parcel.obtain();
        // unmarshall leaves the position at the end of the data. It is reset so reading starts at
        // the first field.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        final Parcel parcel = unmarshall(bytes);
        // The creator must read fields in the order writeToParcel wrote them.
        final T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }
}
