/*
 * Fetches a JSON document of interstitial settings over HTTP on a background thread, parses it
 * with Gson on the main thread, and answers queries by layering overrides on top of it. The parsed
 * Config holds base values, an optional map keyed by language code and an optional map keyed by
 * start level. getConfig builds a fresh result on each call by applying these in that order: base,
 * then locale, then level. Until a load succeeds, the empty Config makes every getter return its
 * built-in default. A failed or unparsable download keeps whatever config was there before.
 */
package de.raltatia.whatsinthefoto.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.raltatia.whatsinthefoto.util.ServerUrls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the interstitial configuration from a remote json file, with optional overrides
 * per locale and per level.
 */
public final class RemoteConfig {

    /**
     * Called on the main thread after each load attempt, including one whose download or parse
     * failed; check isLoaded to tell the two apart.
     */
    public interface OnLoadedListener {
        void onLoaded();
    }

    private static final String TAG = "RemoteConfig";

    private static final String DEFAULT_URL = "http://config.example/data/configAndroid.json";
    private final HttpUrl url;
    private Config config;
    /**
     * Becomes true only when a body parses to a non-null Config, and later failures never reset
     * it.
     */
    private boolean isLoaded;

    public RemoteConfig() {
        this(HttpUrl.parse(ServerUrls.rewrite(DEFAULT_URL)));
    }

    /**
     * Takes the endpoint directly, so same-package code can point the loader elsewhere; the empty
     * Config gives getConfig default values before any successful load.
     */
    RemoteConfig(HttpUrl url) {
        this.url = url;
        this.config = new Config();
        this.isLoaded = false;
    }

    /**
     * Each call starts its own download thread, and calls are not merged. Overlapping loads each
     * replace the config in the order their results reach the main thread.
     */
    public void load(@Nullable final OnLoadedListener onLoadedListener) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return downloadJson();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        parseConfig(json);

                        if (onLoadedListener != null) {
                            onLoadedListener.onLoaded();
                        }
                    }
                });
    }

    /**
     * Performs blocking i/o, so it must not run on the main thread.
     *
     * @return json string or null if loading goes wrong
     */
    @Nullable
    private String downloadJson() {
        String json = null;
        // A new client with five-second connect, read and write timeouts, so a stalled connection
        // ends in an IOException and a null result instead of waiting indefinitely.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();
        Response response;

        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            Log.e(TAG, "could not load remote config", e);
            return json;
        }

        // Any status outside 200 to 299 is logged and yields null, leaving the current config
        // untouched.
        if (!response.isSuccessful()) {
            Log.e(TAG, "could not load remote config: http status " + response.code());
        } else {
            try {
                json = response.body().string();
            } catch (IOException e) {
                Log.e(TAG, "could not load remote config", e);
            }
        }

        return json;
    }

    /**
     * Parse Json String to config object.
     */
    private void parseConfig(String json) {

        if (json != null) {
            Config config;

            try {
                config = (new Gson()).fromJson(json, Config.class);
            }
            catch (JsonSyntaxException e) {
                Log.e(TAG, "parse error in remote exception", e);
                return;
            }

            // Swaps config and sets isLoaded under the same lock that getConfig's override steps
            // hold; a null result from Gson is ignored.
            synchronized (this) {
                if (config != null) {
                    this.config = config;
                    this.isLoaded = true;
                }
            }
        }
    }

    @Nullable
    private static ConfigData getLevelDependentConfigData(HashMap<Integer, ConfigData> levelProgress, int level) {
        if (levelProgress == null) {
            return null;
        }

        int maxPossibleStartLevel = 0;

        for (int startLevel : levelProgress.keySet()) {
            if (startLevel > maxPossibleStartLevel && startLevel <= level) {
                maxPossibleStartLevel = startLevel;
            }
        }

        if (levelProgress.containsKey(maxPossibleStartLevel)) {
            return levelProgress.get(maxPossibleStartLevel);
        }

        return null;
    }

    /**
     * Example: the base JSON lacks adInterstitialInterval, giving 3, and the "de" locale entry
     * sets 5. If its levelProgress maps 1 to an entry with interval 4, level 2 yields 4. Level 0
     * finds no key 0 and keeps 5. The level step uses whichever levelProgress map survived the
     * locale step.
     */
    public ConfigData getConfig(Locale locale, int level) {
        String userLanguage = locale.getLanguage();

        // The copy starts from resolved getter values, so the stored config itself is never
        // changed by the overrides below.
        LevelConfigData result = LevelConfigData.createFrom(config);

        synchronized (this) {

            // First override config by locale
            if (config.locales != null && config.locales.containsKey(userLanguage)) {
                LevelConfigData localeConfig = config.locales.get(userLanguage);
                overrideLevelConfigData(result, localeConfig);
            }

            // Second override config with level dependent config
            ConfigData levelDependentConfig = getLevelDependentConfigData(result.getLevelProgress(), level);

            if (levelDependentConfig != null) {
               overrideConfigData(result, levelDependentConfig);
            }

            return result;
        }
    }

    /**
     * Copies only the fields present in the override, reading raw fields rather than getters.
     * Otherwise a default in the override would mask a value already set by the base or the
     * locale.
     */
    private static void overrideConfigData(ConfigData resultConfig, ConfigData specialConfig) {
        if (specialConfig.adInterstitialInterval != null) {
            resultConfig.setAdInterstitialInterval(specialConfig.getAdInterstitialInterval());
        }

        if (specialConfig.premiumInterstitialPercent != null) {
            resultConfig.setPremiumInterstitialPercent(specialConfig.getPremiumInterstitialPercent());
        }

        if (specialConfig.adInterstitialSessionLevelOffset != null) {
            resultConfig.setAdInterstitialSessionLevelOffset(specialConfig.getAdInterstitialSessionLevelOffset());
        }

        if (specialConfig.minLevelForInterstitial != null) {
            resultConfig.setMinLevelForInterstitial(specialConfig.getMinLevelForInterstitial());
        }
    }

    /**
     * A locale's levelProgress replaces the base map as a whole rather than merging with it, so a
     * locale that defines level entries must repeat every level it wants.
     */
    private void overrideLevelConfigData(LevelConfigData resultConfig, LevelConfigData specialConfig) {

        if (specialConfig.getLevelProgress() != null) {
            resultConfig.setLevelProgress(specialConfig.getLevelProgress());
        }

        overrideConfigData(resultConfig, specialConfig);
    }

    public static class ConfigData
    {
        /**
         * Fallbacks returned by the getters when neither the JSON nor an override supplied a
         * value.
         */
        private static final int DEFAULT_AD_INTERSTITIAL_INTERVAL = 3;
        private static final int DEFAULT_PREMIUM_INTERSTITIAL_PERCENT = 15;
        private static final int DEFAULT_AD_INTERSTITIAL_SESSION_LEVEL_OFFSET = 1;
        private static final int DEFAULT_MIN_LEVEL_FOR_INTERSTITIAL = 6;

        /**
         * Null means the key was absent from the JSON; Gson fills these fields directly, without
         * the setters.
         */
        @Nullable
        private Integer adInterstitialInterval = null;

        @Nullable
        private Integer premiumInterstitialPercent = null;

        @Nullable
        private Integer adInterstitialSessionLevelOffset = null;

        @Nullable
        private Integer minLevelForInterstitial = null;

        public int getAdInterstitialInterval() {
            return (adInterstitialInterval != null) ? adInterstitialInterval : DEFAULT_AD_INTERSTITIAL_INTERVAL;
        }

        void setAdInterstitialInterval(int adInterstitialInterval) {
            this.adInterstitialInterval = adInterstitialInterval;
        }

        /**
         * An interval of zero or below turns ad interstitials off.
         */
        public boolean isAdInterstitialEnabled() {
            return getAdInterstitialInterval() > 0;
        }

        public int getPremiumInterstitialPercent() {
            return (premiumInterstitialPercent != null) ? premiumInterstitialPercent : DEFAULT_PREMIUM_INTERSTITIAL_PERCENT;
        }

        void setPremiumInterstitialPercent(int premiumInterstitialPercent) {
            this.premiumInterstitialPercent = premiumInterstitialPercent;
        }

        public int getAdInterstitialSessionLevelOffset() {
            return (adInterstitialSessionLevelOffset != null) ? adInterstitialSessionLevelOffset : DEFAULT_AD_INTERSTITIAL_SESSION_LEVEL_OFFSET;
        }

        void setAdInterstitialSessionLevelOffset(int adInterstitialSessionLevelOffset) {
            this.adInterstitialSessionLevelOffset = adInterstitialSessionLevelOffset;
        }

        public int getMinLevelForInterstitial() {
            return (minLevelForInterstitial != null) ? minLevelForInterstitial : DEFAULT_MIN_LEVEL_FOR_INTERSTITIAL;
        }

        void setMinLevelForInterstitial(int minLevelForInterstitial) {
            this.minLevelForInterstitial = minLevelForInterstitial;
        }

    }

    private static class LevelConfigData extends ConfigData {
        @Nullable
        private HashMap<Integer, ConfigData> levelProgress = null;

        /**
         * Every field of the copy is non-null even when the source lacked it, while the
         * levelProgress map is shared with the source rather than copied.
         */
        public static LevelConfigData createFrom(LevelConfigData levelConfigData) {
            LevelConfigData result = new LevelConfigData();
            result.setAdInterstitialInterval(levelConfigData.getAdInterstitialInterval());
            result.setPremiumInterstitialPercent(levelConfigData.getPremiumInterstitialPercent());
            result.setAdInterstitialSessionLevelOffset(levelConfigData.getAdInterstitialSessionLevelOffset());
            result.setMinLevelForInterstitial(levelConfigData.getMinLevelForInterstitial());
            result.levelProgress = levelConfigData.levelProgress;
            return result;
        }

        @Nullable
        public HashMap<Integer, ConfigData> getLevelProgress() {
            return levelProgress;
        }

        public void setLevelProgress(@NonNull HashMap<Integer, ConfigData> levelProgress) {
            this.levelProgress = levelProgress;
        }
    }

    /**
     * Root of the JSON document: the inherited fields and levelProgress form the base. The locales
     * map takes language codes to overrides that may carry their own levelProgress.
     */
    private static class Config extends LevelConfigData {
        @Nullable
        private HashMap<String, LevelConfigData> locales = null;
    }

    /**
     * Set on the main thread inside load's callback, once any load has parsed successfully.
     */
    public boolean isLoaded() {
        return isLoaded;
    }

}
