/*
 * A Parcelable action, run by execute against the given Activity.
 */
package de.raltatia.whatsinthefoto.ui.activity.core;

import android.app.Activity;
import android.os.Parcelable;

public interface AutoAction extends Parcelable
{
    void execute(Activity from);
}
