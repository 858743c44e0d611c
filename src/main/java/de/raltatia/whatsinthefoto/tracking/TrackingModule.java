package de.raltatia.whatsinthefoto.tracking;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.BuildConfig;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;

import javax.inject.Singleton;

/**
 * The trackers are package-private, so they are put together here.
 */
@Module
public class TrackingModule {

    /**
     * Flurry and Adjust receive every event; debug builds also write them to logcat.
     */
    @Provides @Singleton
    public Tracker provideTracker(WhatsInTheFoto app, AdjustConfig adjustConfig, FacebookConfig facebookConfig) {
        // @Singleton keeps one composite, so every injection shares the same Flurry and Adjust
        // trackers.
        final TrackerComposite tracker = new TrackerComposite(new FlurryTracker(app), new AdjustTracker(app, adjustConfig));
        if (BuildConfig.DEBUG) {
            tracker.addTracker(new LoggingTracker());
        }
        return tracker;
    }

    /**
     * Unscoped, so each receiver injection builds a new delegate.
     */
    @Provides
    public InstallReceiverDelegate provideInstallReceiverDelegate(AdjustConfig adjustConfig, FyberConfig fyberConfig) {
        return new InstallReceiverDelegate();
    }

}
