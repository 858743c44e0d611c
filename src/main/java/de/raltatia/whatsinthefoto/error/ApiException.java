package de.raltatia.whatsinthefoto.error;

import de.raltatia.whatsinthefoto.remote.api.ApiResponseException;

import java.io.IOException;

/**
 * A failed call to the game's API, either because the server could not be reached or because it
 * answered with an error code.
 */
public class ApiException extends Exception {

    private final boolean networkError;
    private final boolean clientVersionOutdated;
    private final boolean inMaintenance;

    /**
     * Private so the flags only come from createFromIOException, where a network error never has
     * the other two flags set.
     */
    private ApiException(IOException cause, boolean networkError, boolean clientVersionOutdated, boolean inMaintenance) {
        super(cause);
        this.networkError = networkError;
        this.clientVersionOutdated = clientVersionOutdated;
        this.inMaintenance = inMaintenance;
    }

    /**
     * An error answer of the server comes as ApiResponseException; any other IOException means no
     * answer came at all.
     */
    public static ApiException createFromIOException(IOException e) {
        if (e instanceof ApiResponseException) {
            final ApiResponseException responseException = (ApiResponseException) e;
            // The server answered, so this is never a network error; both flags come from the
            // answer.
            return new ApiException(e, false, responseException.isClientVersionOutdated(), responseException.isInMaintenance());
        }
        // No answer came at all, so only the network flag is set.
        return new ApiException(e, true, false, false);
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public boolean isClientVersionOutdated() {
        return clientVersionOutdated;
    }

    public boolean isInMaintenance() {
        return inMaintenance;
    }
}
