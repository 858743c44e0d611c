/*
 * Fills a ReportUserDialog's sound and userReporter fields from two providers supplied at
 * construction. injectMembers is the only entry point that writes them, and it sets both in one
 * call.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.UserReporter;

import javax.inject.Provider;

public final class ReportUserDialog_MembersInjector implements MembersInjector<ReportUserDialog> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<UserReporter> userReporterProvider;

  public ReportUserDialog_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<UserReporter> userReporterProvider) {  
    // These null checks run only when assertions are enabled.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert userReporterProvider != null;
    this.userReporterProvider = userReporterProvider;
  }

  public static MembersInjector<ReportUserDialog> create(
      Provider<SoundAdapter> soundProvider,
      Provider<UserReporter> userReporterProvider) {  
      return new ReportUserDialog_MembersInjector(soundProvider, userReporterProvider);
  }

  @Override
  public void injectMembers(ReportUserDialog instance) {  
    // A null dialog is rejected before either provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.userReporter = userReporterProvider.get();
  }
}
