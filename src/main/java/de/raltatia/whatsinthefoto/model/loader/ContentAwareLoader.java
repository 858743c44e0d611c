/*
 * Wraps an ApiLoader so that each result comes with the ids of content pools still to download.
 * The API result is loaded first. Only if that result says downloaded content is required does the
 * download manager search for missing pools.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.content.Context;

import de.raltatia.whatsinthefoto.entity.manager.DownloadManager;
import de.raltatia.whatsinthefoto.error.ApiException;

import java.util.HashSet;
import java.util.Set;

abstract class ContentAwareLoader<ResultT extends DownloadedContentRequired> {

    private final ApiLoader<?, ResultT> apiLoader;
    private final DownloadManager downloadManager;

    ContentAwareLoader(ApiLoader<?, ResultT> apiLoader, DownloadManager downloadManager) {
        this.apiLoader = apiLoader;
        this.downloadManager = downloadManager;
    }

    ContentAwareResponse<ResultT> load(Context context) throws ApiException {
        final ResultT apiResponse = apiLoader.load();
        final Set<Integer> poolsToDownload;
        // When content is not required, a new empty HashSet is used, so this branch never yields a
        // null set.
        if (apiResponse.isDownloadedContentRequired()) {
            poolsToDownload = downloadManager.findMissingPools();
        } else {
            poolsToDownload = new HashSet<>();
        }

        return new ContentAwareResponse<>(apiResponse, poolsToDownload);
    }

}
