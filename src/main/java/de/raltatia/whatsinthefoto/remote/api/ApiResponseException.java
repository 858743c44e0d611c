/*
 * IOException raised for an unsuccessful HTTP response. It keeps the status code and derives two
 * flags from it: 450 means the client version is outdated, and 503 means maintenance. The message
 * includes the code and the error body text.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.support.annotation.NonNull;

import java.io.IOException;

import retrofit2.Response;

public class ApiResponseException extends IOException {

    private final static int VERSION_OUTDATED_CODE = 450;
    private final static int MAINTENANCE_CODE = 503;

    private final boolean versionOutdated;
    private final boolean maintenance;
    private final int code;

    public ApiResponseException(Response response) {
        this("ApiResponseException", response);
    }

    public ApiResponseException(String message, Response response) {
        // super must run first, so the detail text is built by a static helper before any field is
        // set. Example: a 503 with body "down" and the message from ApiCallExecutor gives "failed
        // to load from api (code: 503 message: down)".
        super(message + " " + getDetailMessage(response));
        code = response.code();
        versionOutdated = response.code() == VERSION_OUTDATED_CODE;
        maintenance = response.code() == MAINTENANCE_CODE;
    }

    @NonNull
    private static String getDetailMessage(final Response response) {
        final int code = response.code();
        String message = null;

        try {
            // string() reads and consumes the error body, so it cannot be read again from this
            // response afterwards. On an IOException the message stays null and is printed as
            // "null".
            message = response.errorBody().string();
        } catch (IOException e) {
            // ignore
        }

        return "(" +
            "code: " + code +
            " message: " + message +
            ")";
    }

    public boolean isClientVersionOutdated() {
        return versionOutdated;
    }

    public boolean isInMaintenance() {
        return maintenance;
    }

    public int getCode() {
        return code;
    }
}
