/*
 * Common view of a share payload: its text plus an image Uri that may be null.
 */
package de.raltatia.whatsinthefoto.sharing.dto;

import android.net.Uri;
import android.support.annotation.Nullable;

public interface Share {

	String getText();

	@Nullable
	Uri getImage();

}
