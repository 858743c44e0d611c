package de.raltatia.whatsinthefoto;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Binds the application. The module is built without arguments, so it takes the instance that
 * WhatsInTheFoto.onCreate has set before the component is first asked for.
 */
@Module
public class ApplicationModule {

	/**
	 * Scoped, so the component keeps the first instance returned here and never asks again.
	 */
	@Provides
	@Singleton
	WhatsInTheFoto provideApplication() {
		return WhatsInTheFoto.getInstance();
	}

	/**
	 * Unscoped, so every request calls getInstance anew.
	 */
	@Provides
	@Named("ApplicationContext")
	Context provideApplicationContext() {
		return WhatsInTheFoto.getInstance().getApplicationContext();
	}
}
