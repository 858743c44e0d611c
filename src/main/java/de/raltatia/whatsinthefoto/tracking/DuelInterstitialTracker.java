/*
 * Declares duel interstitial ad events, most reported per duel mode, and inherits the ErrorTracker
 * methods.
 */
package de.raltatia.whatsinthefoto.tracking;

import de.raltatia.whatsinthefoto.entity.Duel;

public interface DuelInterstitialTracker extends ErrorTracker {

    void logDuelInterstitialImpression(Duel.Mode mode);

    void logDuelInterstitialNotReady(Duel.Mode mode);

    void logDuelInterstitialSlot(Duel.Mode mode);

    void logDuelInterstitialReadyButAborted();

}
