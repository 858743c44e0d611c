/*
 * Wires the graphics objects: one shared quiz Picasso, a new Blur per request, and a
 * PuzzleImageLoader that loads images without blurring.
 */
package de.raltatia.whatsinthefoto.graphics;

import android.content.Context;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executors;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class GraphicsModule {

	@Provides
	@Named("picasso-quiz")
	@Singleton
	Picasso provideQuizPicasso(@Named("ApplicationContext") Context context) {
		// The single-thread executor runs image requests one at a time, and Cache.NONE keeps
		// decoded bitmaps out of memory, so each load decodes again.
		return new Picasso.Builder(context).executor(Executors.newSingleThreadExecutor()).memoryCache(Cache.NONE).build();
	}

	@Provides
	Blur provideBlur(@Named("ApplicationContext") Context context) {
		return new Blur(context);
	}

	@Provides
	PuzzleImageLoader provideImageLoader(@Named("picasso-quiz") Picasso picasso) {
		return new PicassoPuzzleImageLoader(picasso);
	}
}
