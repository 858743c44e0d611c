/*
 * A Parcelable auto action that starts a stored Intent from the given activity the first time it
 * runs and does nothing afterwards. The done flag is parceled along with the Intent, so an
 * instance restored from saved state or from an extra still knows that it already fired.
 */
package de.raltatia.whatsinthefoto.ui.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class RedirectOnceAutoAction implements AutoAction
{
    public static final Parcelable.Creator<RedirectOnceAutoAction> CREATOR = new Creator<RedirectOnceAutoAction>() {
        @Override
        public RedirectOnceAutoAction createFromParcel(Parcel in) {
            RedirectOnceAutoAction action = new RedirectOnceAutoAction((Intent)in.readParcelable(Intent.class.getClassLoader()));
            // Reads in the same order writeToParcel writes: the Intent first, then the flag as 1
            // or 0.
            action.done = in.readInt() == 1;
            return action;
        }

        @Override
        public RedirectOnceAutoAction[] newArray(int size) {
            return new RedirectOnceAutoAction[size];
        }
    };

    private final Intent intent;
    private boolean      done;

    public RedirectOnceAutoAction(Intent intent)
    {
        this.intent = intent;
    }

    @Override
    public void execute(Activity from)
    {
        if (!done) {
            from.startActivity(intent);
            done = true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(intent, flags);
        parcel.writeInt(done ? 1 : 0);
    }
}
