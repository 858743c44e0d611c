package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.remote.api.dto.RegisterResponseDto;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Calls made without a user token; the client adds only the default parameters.
 */
public interface UserApiService {

    /**
     * Sent without a token. The token in the answer authenticates every later call.
     */
    @POST("user/register")
    Call<RegisterResponseDto> registerUser();

}
