package de.raltatia.whatsinthefoto.graphics;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads one puzzle picture into an image view.
 */
public interface PuzzleImageLoader {

	void loadImage(Uri uri, ImageView imageView);
}
