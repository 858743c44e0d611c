package de.raltatia.whatsinthefoto.remote.api.dto;

public class RegisterResponseDto {

    /**
     * The user token, sent with every later call.
     */
    private String token;

    /**
     * Null when the response carried no token.
     */
    public String getToken() {
        return token;
    }

}
