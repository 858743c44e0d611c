/*
 * Builds CDN locations for per-event images and sounds from a language and a screen density that
 * are fixed at construction, and loads those images into views. getAssetUri fills the image URL
 * template with language, event id, the asset's name and density, passes the result through
 * ServerUrls.rewrite and parses it into a Uri; loadInto hands that Uri to Picasso. Sound URLs use
 * the same route without a density segment, and getSoundFile only names a local file in the app's
 * private files directory.
 */
package de.raltatia.whatsinthefoto.remote;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import de.raltatia.whatsinthefoto.util.ServerUrls;

import java.io.File;
import java.util.Locale;

public class EventAssetLoader {

    public enum AssetType {

        CURRENCY("currency"),

        HOME("badge_home"),
        EVENT("badge_event"),
        GUESS("badge_guess"),
        TEASER("badge_teaser"),

        STICKER1("sticker_1"),
        STICKER2("sticker_2"),
        STICKER3("sticker_3"),
        STICKER4("sticker_4"),

        STICKER4_1("sticker_4_1"),
        STICKER4_2("sticker_4_2");

        private final String assetName;

        AssetType(String assetName) {
            this.assetName = assetName;
        }

        /**
         * Resolves the constant by building its name, so 3 becomes "STICKER3", which is STICKER3
         * with asset name "sticker_3"; numbers outside 1..4 throw before valueOf runs.
         */
        public static AssetType forSticker(int stickerNr) {
            if (stickerNr < 1 || stickerNr > 4) throw new IllegalArgumentException("invalid sticker");
            return valueOf("STICKER" + stickerNr);
        }

        /**
         * Only 1 and 2 are accepted, giving STICKER4_1 or STICKER4_2; anything else throws
         * IllegalArgumentException.
         */
        public static AssetType forSparkleStickerFrame(int frameNr) {
            if (frameNr < 1 || frameNr > 2) throw new IllegalArgumentException("invalid sticker");
            return valueOf("STICKER4_" + frameNr);
        }

    }

    public enum SoundAssetType {

        LEVEL("level"),

        STICKER("sticker");

        private final String assetName;

        SoundAssetType(String assetName) {
            this.assetName = assetName;
        }
    }

    /**
     * Placeholders in order are language, event id, asset name and density.
     */
    private static final String ASSET_URL_FMT = "http://cdn.example/event/%s/%s/%s/%s.png";

    /**
     * Placeholders in order are language, event id and asset name, with no density segment.
     */
    private static final String SOUND_ASSET_URL_FMT = "http://cdn.example/event/%s/%s/%s.ogg";

    private final String language;

    private final String density;

    public EventAssetLoader(String language, String density) {
        this.language = language;
        this.density = density;
    }

    public Uri getAssetUri(String eventId, AssetType type) {
        // Example: language "en", event "e1", HOME and density "xhdpi" give
        // ".../event/en/e1/badge_home/xhdpi.png" before the rewrite.
        return Uri.parse(ServerUrls.rewrite(String.format(Locale.US, ASSET_URL_FMT, language, eventId, type.assetName, density)));
    }

    public String getSoundAssetUrl(String eventId, SoundAssetType soundAsset) {
        return ServerUrls.rewrite(String.format(Locale.US, SOUND_ASSET_URL_FMT, language, eventId, soundAsset.assetName));
    }

    public File getSoundFile(Context context, String eventId, SoundAssetType soundAsset) {
        // The name joins the event id to the enum constant name, not assetName, with no separator:
        // "e1" and LEVEL give "e1LEVEL". Nothing is downloaded here.
        return new File(context.getFilesDir(), eventId + soundAsset.name());
    }

    public void loadInto(Context context, String eventId, AssetType type, ImageView imageView) {
        // Picasso loads asynchronously and sets the image on the view when the load finishes.
        Picasso.with(context).load(getAssetUri(eventId, type)).into(imageView);
    }

}
