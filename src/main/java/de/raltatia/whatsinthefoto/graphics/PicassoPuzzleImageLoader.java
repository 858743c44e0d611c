/*
 * Loads a puzzle image from a Uri straight into an ImageView with the given Picasso, applying no
 * transformation.
 */
package de.raltatia.whatsinthefoto.graphics;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import javax.inject.Named;

public class PicassoPuzzleImageLoader implements PuzzleImageLoader {

	private final Picasso picasso;

	public PicassoPuzzleImageLoader(@Named("picasso-quiz") Picasso picasso) {
		this.picasso = picasso;
	}

	@Override
	public void loadImage(Uri uri, ImageView imageView) {
		picasso.load(uri).into(imageView);
	}
}
