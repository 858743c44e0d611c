/*
 * Loads puzzle images into an ImageView through the quiz Picasso instance, passing each decoded
 * bitmap through a Blur before it is displayed.
 */
package de.raltatia.whatsinthefoto.graphics;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import javax.inject.Inject;
import javax.inject.Named;

public class BlurringPuzzleImageLoader implements PuzzleImageLoader {

	private final Picasso picasso;
	private final Blur blur;
	private final Transformation transformation = new Transformation() {

		@Override
		public Bitmap transform(Bitmap source) {
			Bitmap blurred = blur.apply(source);
			// The input bitmap is recycled here, so blur.apply must neither return it nor keep
			// using it.
			source.recycle();
			return blurred;
		}

		@Override
		public String key() {
			// Picasso folds this key into its cache keys, which keeps blurred results apart from
			// untransformed ones.
			return "blur";
		}
	};

	@Inject
	public BlurringPuzzleImageLoader(@Named("picasso-quiz") Picasso picasso, Blur blur) {
		this.picasso = picasso;
		this.blur = blur;
	}

	@Override
	public void loadImage(Uri uri, ImageView imageView) {
		picasso.load(uri).transform(transformation).into(imageView);
	}
}
