/*
 * Base Dagger module that wires the HTTP API clients. Subclasses supply the environment, the token
 * storage prefix and how each service is built, while this class supplies the shared plumbing. The
 * env string picks the base URL, which is then passed with the app language into createApiService
 * and createUserApiService. Those are expected to use createOkHttpClient or its token variant
 * together with createRetrofit. Requests through these clients carry app version, os and language
 * query parameters, and the token variant also adds the user token, which is read again for every
 * request.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.util.ServerUrls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

@Module
public abstract class AbstractApiModule {

    /**
     * The constructor is package-private, so only classes in this package can subclass the module.
     */
    AbstractApiModule() {}

    abstract protected ApiService createApiService(@Named("pvp-api-base-url") String baseUrl, String appLanguage, UserTokenProvider tokenProvider);
    abstract protected UserApiService createUserApiService(@Named("pvp-api-base-url") String baseUrl, String appLanguage);
    abstract protected String getEnv();
    abstract protected String getTokenStoragePrefix();

    /**
     * Unlike the other service providers this one is not final, so a subclass may override it.
     */
    @Provides @Singleton
    public ApiService provideApiService(@Named("pvp-api-base-url") String baseUrl, @Named("app-language") String appLanguage, UserTokenProvider tokenProvider) {
        return createApiService(baseUrl, appLanguage, tokenProvider);
    }

    @Provides @Singleton
    public final UserApiService providesUserApiService(@Named("pvp-api-base-url") String baseUrl, @Named("app-language") String appLanguage) {
        return createUserApiService(baseUrl, appLanguage);
    }

    @Provides @Singleton
    public final UserTokenStorage providesUserTokenStorage(@Named("ApplicationContext") Context context) {
        return new UserTokenStorage(context, getTokenStoragePrefix());
    }

    /**
     * Only "prod" selects the live backend, and every other env value selects staging. Both
     * results go through ServerUrls.rewrite. env must be non-null because equals is called on it.
     */
    @Provides
    @Named("pvp-api-base-url")
    protected String providesBaseUrl(@Named("pvp-api-env") String env) {
        return ServerUrls.rewrite(env.equals("prod")
            ? "https://backend-live.example/"
            : "https://backend-staging.example/");
    }

    @Provides
    @Named("pvp-api-env")
    protected String providesEnv() {
        return getEnv();
    }

    /**
     * Gson converts response bodies, and the RxJava adapter subscribes Observable-returning calls
     * on Schedulers.io(). Retrofit requires baseUrl to end with "/", which both URLs in
     * providesBaseUrl do.
     */
    protected final Retrofit createRetrofit(OkHttpClient client, final String baseUrl) {
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build();
    }

    @NonNull
    protected final OkHttpClient createOkHttpClient(String appLanguage) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureOkHttpClient(builder, appLanguage);
        return builder.build();
    }

    /**
     * This is an overridable hook, so a subclass can add to or change the builder. All three
     * timeouts are 15 seconds.
     */
    protected void configureOkHttpClient(OkHttpClient.Builder builder, String appLanguage) {
        builder
            .addInterceptor(new DefaultParamInterceptor(appLanguage))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS);
    }

    /**
     * Same client as createOkHttpClient(), additionally sending the user token as query parameter.
     */
    @NonNull
    protected final OkHttpClient createOkHttpClientWithUserTokenInterceptor(
        UserTokenProvider tokenProvider, String appLanguage) {
        // The default client is built first and then extended, so the token interceptor is
        // registered after the default parameter interceptor and runs after it, adding its
        // parameter last.
        return createOkHttpClient(appLanguage)
            .newBuilder()
            .addInterceptor(new TokenParamInterceptor(tokenProvider))
            .build();
    }

    private static final class DefaultParamInterceptor implements Interceptor {

        private final String appLanguage;

        DefaultParamInterceptor(String appLanguage) {
            this.appLanguage = appLanguage;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The parameters are appended to any query the request already has; addQueryParameter
            // adds a value even when a parameter of the same name exists. Example:
            // "pvp/lobby?name=x" becomes "...?name=x&appVersion=124&os=android&appLanguage=de".
            final HttpUrl url = chain.request().url()
                .newBuilder()
                .addQueryParameter("appVersion", String.valueOf(124))
                .addQueryParameter("os", "android")
                .addQueryParameter("appLanguage", appLanguage)
                .build();
            final Request request = chain.request().newBuilder().url(url).build();

            return chain.proceed(request);
        }
    }

    private static final class TokenParamInterceptor implements Interceptor {

        private final UserTokenProvider tokenProvider;

        private TokenParamInterceptor(UserTokenProvider tokenProvider) {
            this.tokenProvider = tokenProvider;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The token is fetched on every request, so a changed token applies to the next call
            // without rebuilding the client.
            String userToken = tokenProvider.provideToken();
            final HttpUrl url = chain.request().url()
                .newBuilder()
                .addQueryParameter("token", userToken)
                .build();
            final Request request = chain.request().newBuilder().url(url).build();

            return chain.proceed(request);
        }
    }

}
