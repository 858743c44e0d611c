/*
 * Dagger module that supplies one shared EventAssetLoader and pulls in the flavor and storage
 * modules for its inputs.
 */
package de.raltatia.whatsinthefoto.remote;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.StorageModule;

import javax.inject.Singleton;

@Module(includes = {
    FlavorModule.class,
    StorageModule.class
})
public class RemoteModule {

    @Provides @Singleton
    EventAssetLoader provideEventAssetLoader(WhatsInTheFoto app, FlavorConfig fc) {
        // Density is read from a string resource, so it follows the resource qualifiers chosen for
        // the device; the language comes from FlavorConfig.
        final String densitiy = app.getResources().getString(R.string.density);
        return new EventAssetLoader(fc.getLanguage(), densitiy);
    }

}
