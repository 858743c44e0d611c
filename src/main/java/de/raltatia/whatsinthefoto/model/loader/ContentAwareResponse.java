/*
 * Pairs a loaded result with the pool ids that still need downloading. Both are stored exactly as
 * passed, with no copy of the set.
 */
package de.raltatia.whatsinthefoto.model.loader;

import java.util.Set;

public final class ContentAwareResponse<ResultT> {

    private final ResultT apiResponse;
    private final Set<Integer> poolsToDownload;

    public ContentAwareResponse(ResultT apiResponse, Set<Integer> poolsToDownload) {
        this.apiResponse = apiResponse;
        this.poolsToDownload = poolsToDownload;
    }

    public ResultT getResponse() {
        return apiResponse;
    }

    public Set<Integer> getPoolsToDownload() {
        return poolsToDownload;
    }
}
