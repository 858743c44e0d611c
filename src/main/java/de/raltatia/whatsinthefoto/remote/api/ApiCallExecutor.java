/*
 * Runs a Retrofit call synchronously on the calling thread and turns both transport failures and
 * non-2xx responses into ApiException.
 */
package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.error.ApiException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ApiCallExecutor {

    public static <T> Response<T> execute(final Call<T> call) throws ApiException {
        final Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw ApiException.createFromIOException(e);
        }

        // A non-2xx response is wrapped in ApiResponseException before conversion, so the status
        // code and body text stay inside the ApiException.
        if (!response.isSuccessful()) {
            throw ApiException.createFromIOException(new ApiResponseException("failed to load from api", response));
        }

        return response;
    }
}
