/*
 * Dagger module that hands the activity it was built with to anything in the activity graph asking
 * for WhatsInTheFotoActivity.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.Provides;

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

@dagger.Module
public class ActivityModule {
    private final WhatsInTheFotoActivity activity;

    public ActivityModule(WhatsInTheFotoActivity activity) {
        this.activity = activity;
    }

    @Provides
    WhatsInTheFotoActivity providesActivity() {
        return activity;
    }
}
