/*
 * Returns the user's API token, reusing the stored one or, when none is stored, registering a new
 * user through the API and storing the token it returns. provideToken is synchronized on the
 * instance, so callers sharing it do not run the registration twice.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.remote.api.dto.RegisterResponseDto;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

@Singleton
class UserTokenProvider {

    private final UserTokenStorage storage;
    private final UserApiService api;

    @Inject public UserTokenProvider(UserApiService api, UserTokenStorage storage) {
        this.storage = storage;
        this.api = api;
    }

    @NonNull
    public synchronized String provideToken() throws IOException {
        String token = storage.getToken();

        if (token == null) {
            // execute() runs the request synchronously on the calling thread, and transport
            // failures arrive as IOException.
            Response<RegisterResponseDto> response = api.registerUser().execute();
            if (response.isSuccessful()) {
                token = response.body().getToken();
                storage.setToken(token);
            } else {
                // A non-success response stores nothing, so the next call tries to register again.
                throw new ApiResponseException("failed to register user", response);
            }
        }

        return token;
    }
}
