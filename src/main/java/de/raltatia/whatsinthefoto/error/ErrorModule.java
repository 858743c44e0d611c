/*
 * Dagger module that binds ErrorTranslator around the context qualified as ApplicationContext; the
 * binding is unscoped, so each request builds a new translator.
 */
package de.raltatia.whatsinthefoto.error;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class ErrorModule {

    @Provides
    public ErrorTranslator providesErrorTranslator(@Named("ApplicationContext") Context context) {
        return new ErrorTranslator(context);
    }
}
