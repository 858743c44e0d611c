/*
 * Concrete API module that targets the "prod" environment and builds both Retrofit services from
 * the base plumbing. ApiService is built on a client that adds the user token, while
 * UserApiService is built on the default client without it.
 */
package de.raltatia.whatsinthefoto.remote.api;

import dagger.Module;

import de.raltatia.whatsinthefoto.error.ErrorModule;

import javax.inject.Named;

import okhttp3.OkHttpClient;

@Module(includes = ErrorModule.class)
public class ApiModule extends AbstractApiModule {

    @Override
    protected String getTokenStoragePrefix() {
        return "";
    }

    @Override
    protected String getEnv() {
        // providesBaseUrl maps "prod" to the live backend URL.
        return "prod";
    }

    @Override
    protected ApiService createApiService(
        @Named("pvp-api-base-url") String baseUrl, String appLanguage, UserTokenProvider tokenProvider) {
        // This client appends the user token to every request, on top of the default parameters.
        final OkHttpClient client = createOkHttpClientWithUserTokenInterceptor(tokenProvider, appLanguage);
        return createRetrofit(client, baseUrl).create(ApiService.class);
    }

    @Override
    protected UserApiService createUserApiService(
        @Named("pvp-api-base-url") String baseUrl, String appLanguage) {
        // This client has only the default version, os and language parameters, with no token.
        final OkHttpClient client = createOkHttpClient(appLanguage);
        return createRetrofit(client, baseUrl).create(UserApiService.class);
    }
}
