/*
 * Dagger module supplying three UI helpers: an injector that leaves the content view unchanged, a
 * tutorial-mode condition tied to the stored level, and a duel debug adapter that does nothing.
 */
package de.raltatia.whatsinthefoto.ui;

import dagger.Provides;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.debug.DuelDebugAdapter;
import de.raltatia.whatsinthefoto.debug.NoopDuelDebugAdapter;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

@dagger.Module
public class WidgetModule {
    @Provides
    ContentViewInjector provideWrapper(final WhatsInTheFoto app) {
        return new ContentViewInjector() {
            @Override
            public void inject(final WhatsInTheFotoActivity activity) {
                // no modifications to the content view
            }
        };
    }

    @Provides
    TutorialModeCondition provideTutorialModeCondition(final WhatsInTheFoto app) {
        return new TutorialModeCondition() {
            @Override
            public boolean isEnabled() {
                // Read on every isEnabled call rather than at provision time, so the result
                // becomes false once the stored level is no longer 1.
                return app.getDatabaseAdapter().getLevel() == 1;
            }
        };
    }

    @Provides
    DuelDebugAdapter provideDuelDebugAdapter() {
        return new NoopDuelDebugAdapter();
    }
}
