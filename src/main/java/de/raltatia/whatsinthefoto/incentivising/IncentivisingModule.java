package de.raltatia.whatsinthefoto.incentivising;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Singleton;

/**
 * FyberConfig is an interface, so some other module of the component has to bind it for this one
 * to work.
 */
@Module
public class IncentivisingModule {

    /**
     * One instance, so the offer wall fetched in one activity is still there in the next.
     */
    @Provides @Singleton
    public Incentiviser provideIncentiviser(FyberConfig config, DatabaseAdapter database, SettingsStorage settings) {
        return new FyberIncentiviser(config, database, settings);
    }

}
