/*
 * Dagger members injector for BonusPuzzleTeaser. injectMembers first fills the five base-class
 * fields through WhatsInTheFotoActivity_MembersInjector, then assigns the teaser's own four fields
 * from their providers. Each provider's get is called at injection time, so unscoped bindings give
 * fresh objects. The static inject methods set one field each, for callers that inject
 * selectively.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class BonusPuzzleTeaser_MembersInjector implements MembersInjector<BonusPuzzleTeaser> {

    private final Provider<SoundAdapter> soundProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<ContentViewInjector> contentViewInjectorProvider;
    private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;
    private final Provider<SettingsStorage> settingsProvider;
    private final Provider<EventAdapter> eventAdapterProvider;
    private final Provider<EventAssetLoader> eventAssetLoaderProvider;

    /**
     * Parameter order differs from field order: eventAssetLoader, eventAdapter and settings come
     * last. Their Provider types differ, so passing them in the wrong order fails to compile
     * rather than wiring the wrong field.
     */
    public BonusPuzzleTeaser_MembersInjector(
            Provider<SoundAdapter> soundProvider,
            Provider<Tracker> trackerProvider,
            Provider<Session> sessionProvider,
            Provider<ContentViewInjector> contentViewInjectorProvider,
            Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
            Provider<EventAssetLoader> eventAssetLoaderProvider,
            Provider<EventAdapter> eventAdapterProvider,
            Provider<SettingsStorage> settingsProvider)
    {
        assert soundProvider != null;
        // Assertions run only when enabled on the JVM, so with them off a null provider is noticed
        // only at injection time.
        this.soundProvider = soundProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert contentViewInjectorProvider != null;
        this.contentViewInjectorProvider = contentViewInjectorProvider;
        assert playableFriendGameControllerProvider != null;
        this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
        assert eventAssetLoaderProvider != null;
        this.eventAssetLoaderProvider = eventAssetLoaderProvider;
        assert eventAdapterProvider != null;
        this.eventAdapterProvider = eventAdapterProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Static alternative to the constructor, with the identical parameter order.
     */
    public static MembersInjector<BonusPuzzleTeaser> create(
            Provider<SoundAdapter> soundProvider,
            Provider<Tracker> trackerProvider,
            Provider<Session> sessionProvider,
            Provider<ContentViewInjector> contentViewInjectorProvider,
            Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
            Provider<EventAssetLoader> eventAssetLoaderProvider,
            Provider<EventAdapter> eventAdapterProvider,
            Provider<SettingsStorage> settingsProvider) {
        return new BonusPuzzleTeaser_MembersInjector(
                soundProvider,
                trackerProvider,
                sessionProvider,
                contentViewInjectorProvider,
                playableFriendGameControllerProvider,
                eventAssetLoaderProvider,
                eventAdapterProvider,
                settingsProvider);
    }

    @Override
    public void injectMembers(BonusPuzzleTeaser instance) {
        // Rejects a null target up front with a clear message instead of failing on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are filled first, so the teaser's own assignments run after the
        // inherited ones are in place.
        WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
        WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
        WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
        WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
        WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
        instance.eventAssetLoader = eventAssetLoaderProvider.get();
        instance.eventAdapter = eventAdapterProvider.get();
        // soundProvider.get() runs a second time here, for the teaser's own sound field, which
        // sits alongside the base-class field filled above. Unless the binding is scoped, the two
        // fields may hold different SoundAdapter objects.
        instance.sound = soundProvider.get();
        instance.settings = settingsProvider.get();
    }

    /**
     * Single-field helpers that read the same providers as injectMembers; each get call may build
     * a new instance.
     */
    public static void injectEventAssetLoader(BonusPuzzleTeaser instance, Provider<EventAssetLoader> eventAssetLoaderProvider) {
        instance.eventAssetLoader = eventAssetLoaderProvider.get();
    }

    public static void injectEventAdapter(BonusPuzzleTeaser instance, Provider<EventAdapter> eventAdapterProvider) {
        instance.eventAdapter = eventAdapterProvider.get();
    }

    public static void injectSound(BonusPuzzleTeaser instance, Provider<SoundAdapter> soundProvider) {
        instance.sound = soundProvider.get();
    }

    public static void injectSettings(BonusPuzzleTeaser instance, Provider<SettingsStorage> settingsProvider) {
        instance.settings = settingsProvider.get();
    }
}
