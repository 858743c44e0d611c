/*
 * Fills the flavorConfig and settingsStorage fields of a FacebookNative object from two Dagger
 * providers. The static create factory builds the injector, and injectMembers asks each provider
 * for a value on every call and assigns it, config first. The two static inject methods each set
 * one field on their own, without the null check on the instance.
 */
package com.mopub.nativeads;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class FacebookNative_MembersInjector implements MembersInjector<FacebookNative> {
    private final Provider<FlavorConfig> flavorConfigProvider;
    private final Provider<SettingsStorage> settingsStorageProvider;

    public FacebookNative_MembersInjector(Provider<FlavorConfig> flavorConfigProvider, Provider<SettingsStorage>
            settingsStorageProvider) {
        // These asserts only run when Java assertions are enabled, so otherwise a null provider is
        // stored here and fails only later, at get().
        assert flavorConfigProvider != null;
        this.flavorConfigProvider = flavorConfigProvider;
        assert settingsStorageProvider != null;
        this.settingsStorageProvider = settingsStorageProvider;
    }

    public static MembersInjector<FacebookNative> create(Provider<FlavorConfig> flavorConfigProvider, Provider<SettingsStorage>
            settingsStorageProvider) {
        return new FacebookNative_MembersInjector(flavorConfigProvider, settingsStorageProvider);
    }

    @Override
    public void injectMembers(FacebookNative instance) {
        // A null target is rejected before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.flavorConfig = this.flavorConfigProvider.get();
        instance.settingsStorage = this.settingsStorageProvider.get();
    }

    public static void injectFlavorConfig(FacebookNative instance, Provider<FlavorConfig> flavorConfigProvider) {
        instance.flavorConfig = flavorConfigProvider.get();
    }

    public static void injectSettingsStorage(FacebookNative instance, Provider<SettingsStorage> settingsStorageProvider) {
        instance.settingsStorage = settingsStorageProvider.get();
    }
}
