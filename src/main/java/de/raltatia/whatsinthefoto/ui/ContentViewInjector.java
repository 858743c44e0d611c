/*
 * A callback that receives an activity so it can adjust the activity's content view; the provided
 * implementation changes nothing.
 */
package de.raltatia.whatsinthefoto.ui;

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

public interface ContentViewInjector {
    void inject(final WhatsInTheFotoActivity activity);
}
