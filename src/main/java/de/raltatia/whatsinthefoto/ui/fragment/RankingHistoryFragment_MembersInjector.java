/*
 * Sets the four injected fields of a RankingHistoryFragment from providers held since
 * construction. injectMembers fills them all at once, including sound declared in a superclass,
 * while the static helpers fill one field each.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class RankingHistoryFragment_MembersInjector implements MembersInjector<RankingHistoryFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Mapper> mapperProvider;

  private final Provider<Tracker> trackerProvider;

  public RankingHistoryFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Mapper> mapperProvider,
      Provider<Tracker> trackerProvider) {  
    // The asserts only check for null when the JVM runs with assertions enabled; otherwise a null
    // provider fails later when get is called.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<RankingHistoryFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Mapper> mapperProvider,
      Provider<Tracker> trackerProvider) {  
      return new RankingHistoryFragment_MembersInjector(soundProvider, apiServiceProvider, mapperProvider, trackerProvider);
  }

  @Override
  public void injectMembers(RankingHistoryFragment instance) {  
    // Rejects null before any field is touched, so no fragment is left half-injected by this
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider's get returns at the time of this call.
    instance.sound = soundProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.mapper = mapperProvider.get();
    instance.tracker = trackerProvider.get();
  }

  public static void injectApiService(RankingHistoryFragment instance, Provider<ApiService> apiServiceProvider) {
    instance.apiService = apiServiceProvider.get();
  }

  public static void injectMapper(RankingHistoryFragment instance, Provider<Mapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }

  public static void injectTracker(RankingHistoryFragment instance, Provider<Tracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
