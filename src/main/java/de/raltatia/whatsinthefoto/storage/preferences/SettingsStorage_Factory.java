/*
 * Dagger factory that builds SettingsStorage through its injected constructor, taking the
 * application from a provider on each get() call.
 */
package de.raltatia.whatsinthefoto.storage.preferences;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import javax.inject.Provider;

public final class SettingsStorage_Factory implements Factory<SettingsStorage> {
  private final Provider<WhatsInTheFoto> appProvider;

  public SettingsStorage_Factory(Provider<WhatsInTheFoto> appProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public SettingsStorage get() {  
    return new SettingsStorage(appProvider.get());
  }

  public static Factory<SettingsStorage> create(Provider<WhatsInTheFoto> appProvider) {  
    return new SettingsStorage_Factory(appProvider);
  }

  /**
   * Builds an instance straight from an application object, without any provider.
   */
  public static SettingsStorage newSettingsStorage(WhatsInTheFoto app) {  
    return new SettingsStorage(app);
  }
}
