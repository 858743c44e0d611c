package de.raltatia.whatsinthefoto.incentivising;

import android.content.Intent;

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

/**
 * Free coins for the player through an offer wall.
 */
public interface Incentiviser {

    /**
     * The offer wall to start, or null while none is available.
     */
    Intent getOfferwallIntent();

    boolean isIncentivisingAvailable();

    /**
     * Asks for a new offer wall and credits the coins earned since the last refresh.
     */
    void refresh(WhatsInTheFotoActivity activity);

    void showIncentivisingUserInfo(WhatsInTheFotoActivity activity);

}
