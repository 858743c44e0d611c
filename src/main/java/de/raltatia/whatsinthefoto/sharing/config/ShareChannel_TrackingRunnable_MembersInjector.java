/*
 * Injects the tracker field of the nested ShareChannel.TrackingRunnable and resolves the provider
 * on each injection. injectMembers adds a null check that the static injectTracker lacks.
 */
package de.raltatia.whatsinthefoto.sharing.config;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class ShareChannel_TrackingRunnable_MembersInjector
    implements MembersInjector<ShareChannel.TrackingRunnable> {
  /**
   * Kept as a provider, so each runnable gets the tracker the provider yields at its own
   * injection.
   */
  private final Provider<Tracker> trackerProvider;

  public ShareChannel_TrackingRunnable_MembersInjector(Provider<Tracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ShareChannel.TrackingRunnable> create(
      Provider<Tracker> trackerProvider) {
    return new ShareChannel_TrackingRunnable_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(ShareChannel.TrackingRunnable instance) {
    // Rejects a null runnable before the tracker is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  /**
   * Without the null check, the provider is asked before a null instance fails on the field write.
   */
  public static void injectTracker(
      ShareChannel.TrackingRunnable instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
