/*
 * Lobby-specific loader that plugs LobbyApiLoader and DownloadManager into ContentAwareLoader. It
 * adds no behaviour: load only forwards to the parent implementation.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.content.Context;

import de.raltatia.whatsinthefoto.entity.manager.DownloadManager;
import de.raltatia.whatsinthefoto.error.ApiException;

import javax.inject.Inject;

public class LobbyLoader extends ContentAwareLoader<LobbyResponse> {

	@Inject
	LobbyLoader(LobbyApiLoader apiLoader, DownloadManager downloadManager) {
		super(apiLoader, downloadManager);
	}

	@Override
	public ContentAwareResponse<LobbyResponse> load(Context context) throws ApiException {
		return super.load(context);
	}

}
