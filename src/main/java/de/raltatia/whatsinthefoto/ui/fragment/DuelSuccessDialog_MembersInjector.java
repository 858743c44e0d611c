/*
 * Fills the service fields of a DuelSuccessDialog from six providers: sound, user storage,
 * friend-game connector, duel storage, tracker and user reporter. create() and the constructor
 * only store the providers. injectMembers() then asks each provider for a value and writes it
 * straight into the dialog's package-visible fields. The static inject methods do the same for one
 * field at a time. A value is fetched on every injection, so whether dialogs share an instance
 * depends on each provider's own scoping.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.FriendGameConnector;
import de.raltatia.whatsinthefoto.model.UserReporter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class DuelSuccessDialog_MembersInjector implements MembersInjector<DuelSuccessDialog> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<FriendGameConnector> friendGameConnectorProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UserReporter> userReporterProvider;

  public DuelSuccessDialog_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<FriendGameConnector> friendGameConnectorProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<Tracker> trackerProvider,
      Provider<UserReporter> userReporterProvider) {  
    // Each assert runs only when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently and fails later, with a NullPointerException when injecting.
    assert soundProvider != null;
    this.soundProvider = soundProvider;  
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;  
    assert friendGameConnectorProvider != null;
    this.friendGameConnectorProvider = friendGameConnectorProvider;  
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;  
    assert userReporterProvider != null;
    this.userReporterProvider = userReporterProvider;
  }

  /**
   * A static factory equivalent to the constructor, returning the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<DuelSuccessDialog> create(
      Provider<SoundAdapter> soundProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<FriendGameConnector> friendGameConnectorProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<Tracker> trackerProvider,
      Provider<UserReporter> userReporterProvider) {  
    return new DuelSuccessDialog_MembersInjector(
        soundProvider, userStorageProvider, friendGameConnectorProvider, duelStorageProvider, trackerProvider, userReporterProvider);
  }

  /**
   * Rejects a null dialog up front, then assigns the six fields in declaration order. Each
   * provider's get() is called once per injected instance.
   */
  @Override
  public void injectMembers(DuelSuccessDialog instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.userStorage = userStorageProvider.get();
    instance.friendGameConnector = friendGameConnectorProvider.get();
    instance.duelStorage = duelStorageProvider.get();
    instance.tracker = trackerProvider.get();
    instance.userReporter = userReporterProvider.get();
  }

  /**
   * This and the following per-field injectors set one dependency without touching the others.
   * Unlike injectMembers, they do not check the instance for null, so a null dialog fails on the
   * assignment with a NullPointerException.
   */
  public static void injectSound(DuelSuccessDialog instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }

  public static void injectUserStorage(DuelSuccessDialog instance, Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }

  public static void injectFriendGameConnector(DuelSuccessDialog instance, Provider<FriendGameConnector> friendGameConnectorProvider) {
    instance.friendGameConnector = friendGameConnectorProvider.get();
  }

  public static void injectDuelStorage(DuelSuccessDialog instance, Provider<DuelStorage> duelStorageProvider) {
    instance.duelStorage = duelStorageProvider.get();
  }

  public static void injectTracker(DuelSuccessDialog instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectUserReporter(DuelSuccessDialog instance, Provider<UserReporter> userReporterProvider) {
    instance.userReporter = userReporterProvider.get();
  }
}
