package de.raltatia.whatsinthefoto.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Gaussian blur through RenderScript's intrinsic blur.
 */
public class Blur {

	/**
	 * The largest radius the intrinsic blur accepts.
	 */
	private static final float RADIUS = 25f;

	private final Context context;

	public Blur(Context context) {
		this.context = context;
	}

	/**
	 * Returns a new bitmap and leaves the source untouched, so the caller may recycle the source.
	 */
	public Bitmap apply(Bitmap source) {
		// The intrinsic works on 8888 pixels only; other configs are blurred from a copy.
		Bitmap input = source.getConfig() == Bitmap.Config.ARGB_8888 ? source : source.copy(Bitmap.Config.ARGB_8888, false);
		// The same size as the input, because the blur keeps the dimensions.
		Bitmap blurred = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);

		// A new RenderScript context on every call; the finally block destroys it even when the
		// blur throws.
		RenderScript renderScript = RenderScript.create(context);
		try {
			Allocation inAllocation = Allocation.createFromBitmap(renderScript, input);
			Allocation outAllocation = Allocation.createFromBitmap(renderScript, blurred);
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
			script.setRadius(RADIUS);
			script.setInput(inAllocation);
			script.forEach(outAllocation);
			// forEach writes into the allocation, and copyTo brings the pixels back into the
			// bitmap that is returned.
			outAllocation.copyTo(blurred);
		} finally {
			renderScript.destroy();
			// Only the temporary copy is recycled; the caller's bitmap stays usable.
			if (input != source) {
				input.recycle();
			}
		}
		return blurred;
	}
}
