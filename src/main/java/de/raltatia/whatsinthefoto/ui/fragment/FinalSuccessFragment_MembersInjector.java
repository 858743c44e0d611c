/*
 * Copies one value from each of three providers into a FinalSuccessFragment: sound, which the
 * class comment places in LightAlertFragment, then tracker and flavorConfig. injectMembers sets
 * all three after a null check on the target. injectTracker and injectFlavorConfig set one field
 * each, and no static setter for sound is defined here.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

/**
 * Fills sound, declared in LightAlertFragment, and the two fields of FinalSuccessFragment.
 */
public final class FinalSuccessFragment_MembersInjector implements MembersInjector<FinalSuccessFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  public FinalSuccessFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    // Enforced only when assertions are enabled.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  public static MembersInjector<FinalSuccessFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    return new FinalSuccessFragment_MembersInjector(soundProvider, trackerProvider, flavorConfigProvider);
  }

  @Override
  public void injectMembers(FinalSuccessFragment instance) {
    // Checked before any provider is called, so a null target costs no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Makes three separate get calls, one per field, each time injectMembers runs.
    instance.sound = soundProvider.get();
    instance.tracker = trackerProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
  }

  /**
   * There is no null check on the instance here, so a null target throws on the assignment.
   */
  public static void injectTracker(FinalSuccessFragment instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectFlavorConfig(FinalSuccessFragment instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }
}
