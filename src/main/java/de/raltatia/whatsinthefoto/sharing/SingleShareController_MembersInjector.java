/*
 * Fills the three @Inject fields of SingleShareController from providers. The constructor asserts
 * that each provider is non-null, which is checked only when assertions are enabled. injectMembers
 * reads all three providers on every call, and each static inject method sets just one field from
 * its own provider.
 */
package de.raltatia.whatsinthefoto.sharing;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class SingleShareController_MembersInjector 
implements MembersInjector<SingleShareController> {
	private final Provider<SoundAdapter> soundProvider;
  private final Provider<ShareChannelConfig> shareChannelConfigProvider;
  private final Provider<Tracker> trackerProvider;
	
	public SingleShareController_MembersInjector(
			Provider<SoundAdapter> soundProvider, Provider<ShareChannelConfig> shareChannelConfigProvider, Provider<Tracker> trackerProvider  ) {
		assert soundProvider != null;
		this.soundProvider = soundProvider;
		assert shareChannelConfigProvider != null;
		this.shareChannelConfigProvider = shareChannelConfigProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
	}
	
	public static MembersInjector<SingleShareController> create(Provider<SoundAdapter> soundProvider,Provider<ShareChannelConfig> shareChannelConfigProvider, Provider<Tracker> trackerProvider  ) {
		return new SingleShareController_MembersInjector(soundProvider, shareChannelConfigProvider, trackerProvider );
	}

	@Override
	public void injectMembers(SingleShareController instance) {
		// A null instance is rejected before any provider is queried, so no provider work is
		// wasted.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each call invokes get() again. Whether it returns a shared or a new instance depends on
		// how that provider is scoped.
		instance.sound = soundProvider.get();
    instance.shareChannelConfig = shareChannelConfigProvider.get();
    instance.tracker = trackerProvider.get();
	}

	/**
	 * Sets just the sound field and leaves the other two untouched, so it can be used on an
	 * instance whose remaining fields are set elsewhere.
	 */
	public static void injectSound(SingleShareController instance, Provider<SoundAdapter> soundProvider) {
		instance.sound = soundProvider.get();
	}
	
	public static void injectShareChannelConfig(SingleShareController instance, Provider<ShareChannelConfig> shareChannelConfigProvider) {
    instance.shareChannelConfig = shareChannelConfigProvider.get();
  }
	
	public static void injectTracker(SingleShareController instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
