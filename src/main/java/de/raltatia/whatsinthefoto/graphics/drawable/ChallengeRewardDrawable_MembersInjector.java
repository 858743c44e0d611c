/*
 * Dagger wires ChallengeRewardDrawable through this injector. The drawable's constructor calls the
 * application component's inject before it calls setChallengeId, and setChallengeId may log
 * through the tracker, so the field has to be set by then.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

/**
 * Fills the tracker field of ChallengeRewardDrawable from its provider.
 */
public final class ChallengeRewardDrawable_MembersInjector implements MembersInjector<ChallengeRewardDrawable> {
  private final Provider<Tracker> trackerProvider;

  /**
   * The provider is only stored here. Each injection calls get again, so the provider's scope
   * decides whether drawables share one tracker.
   */
  public ChallengeRewardDrawable_MembersInjector(Provider<Tracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(ChallengeRewardDrawable instance) {
    // A null instance fails with this NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  public static MembersInjector<ChallengeRewardDrawable> create(Provider<Tracker> trackerProvider) {
    return new ChallengeRewardDrawable_MembersInjector(trackerProvider);
  }

  /**
   * Sets only the tracker and skips the null check that injectMembers makes.
   */
  public static void injectTracker(ChallengeRewardDrawable instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
