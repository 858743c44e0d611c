/*
 * Fills in every abstract getter of FlavorModuleBase for the French build, mostly with anonymous
 * config objects, so the shared bindings there hand out French settings. The flavor config turns
 * on CPS, the daily challenge, daily puzzle time and duels, and uses fr both as language and as
 * push topic. The share channel list is worked out each time getShareChannels is called, by asking
 * the device which apps are installed at that moment.
 */
package de.raltatia.whatsinthefoto.flavor;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfig;
import de.raltatia.whatsinthefoto.tracking.config.AdjustConfigFr;
import de.raltatia.whatsinthefoto.tracking.config.FacebookConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The French flavor.
 */
@dagger.Module
public class FlavorModule extends FlavorModuleBase {

    @Override
    protected FlavorConfig getFlavorConfig() {
        return new FlavorConfig() {
            @Override
            public boolean isCPSEnabled() {
                return true;
            }

            @Override
            public boolean isDailyChallengeEnabled() {
                return true;
            }

            @Override
            public boolean isDailyPuzzleTime() {
                return true;
            }

            // Puzzles and challenges are imported again while the stored revision is lower.
            @Override
            public int getDbRevision() {
                return 1;
            }

            @Override
            public String getLanguage() {
                // Also reaches injection under the app-language name, through
                // FlavorModuleBase.provideAppLanguage.
                return "fr";
            }

            @Override
            public String getPublicLicenseKey() {
                return "YOUR_PLAY_BILLING_PUBLIC_KEY";
            }

            @Override
            public String getFcmTopic() {
                // Topic name for push messages; in this flavor it has the same value as the
                // language.
                return "fr";
            }

            @Override
            public boolean isDuelEnabled() {
                return true;
            }
        };
    }

    /**
     * Facebook is always offered; WhatsApp and Messenger only when installed, Mms only when a
     * messaging app was found.
     */
    @Override
    protected ShareChannelConfig getShareChannelConfig() {
        return new ShareChannelConfig() {
            @Override
            public List<ShareChannel> getShareChannels() {
                // Capacity 5 matches the most channels this method can add: Facebook, WhatsApp,
                // Messenger, Mms and CustomShare.
                List<ShareChannel> shareChannels = new ArrayList<ShareChannel>(5);
                // The install checks need a context, and this config object has none of its own,
                // so the application instance is used.
                WhatsInTheFoto app = WhatsInTheFoto.getInstance();

                // The order of the adds is the order of the list: Facebook first, CustomShare
                // last, the optional ones in between. With only WhatsApp installed and no Mms
                // package name, the result is Facebook, WhatsApp, CustomShare.
                shareChannels.add(ShareChannel.Facebook);
                if (Device.isAppInstalled(app, ShareChannel.WhatsApp.getPackageName()))
                    shareChannels.add(ShareChannel.WhatsApp);
                if (Device.isAppInstalled(app, ShareChannel.FacebookMessenger.getPackageName()))
                    shareChannels.add(ShareChannel.FacebookMessenger);
                if (ShareChannel.Mms.getPackageName() != null)
                    shareChannels.add(ShareChannel.Mms);
                // Added without a condition, so together with Facebook the list always has at
                // least two entries.
                shareChannels.add(ShareChannel.CustomShare);
                return shareChannels;
            }
        };
    }

    @Override
    protected AdjustConfig getAdjustConfig() {
        // Adjust settings come from a French-specific class instead of an anonymous one.
        return new AdjustConfigFr();
    }

    @Override
    protected FacebookConfig getFacebookConfig() {
        // An anonymous subclass with no overrides, so every Facebook setting is whatever
        // FacebookConfig itself defines.
        return new FacebookConfig() {
        };
    }

    @Override
    protected FyberConfig getFyberConfig() {
        return new FyberConfig() {
            @Override
            public String getAppId() {
                return "YOUR_FYBER_APP_ID";
            }

            @Override
            public String getAppToken() {
                return "YOUR_FYBER_SECURITY_TOKEN";
            }
        };
    }

    /**
     * The letters the keyboard fills up with: the French words of the puzzles are written without
     * accents, in capitals.
     */
    @Override
    protected KeyConfig getLetterConfig() {
        return new KeyConfig() {
            @Override
            public String getAlphabet() {
                return "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            }
        };
    }
}
