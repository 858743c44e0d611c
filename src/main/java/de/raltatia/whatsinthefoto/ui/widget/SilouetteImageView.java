/*
 * Shows a sprite as a black silhouette.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.util.AttributeSet;

public class SilouetteImageView extends SpriteView {

    public SilouetteImageView(Context context) {
        this(context, null);
    }

    public SilouetteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multiplying every color channel by zero and adding zero turns each pixel black while
        // keeping its alpha.
        setColorFilter(new LightingColorFilter(0x000000, 0));
        setAlpha(66);
    }
}
