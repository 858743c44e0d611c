package de.raltatia.whatsinthefoto.storage.database;

import java.io.IOException;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;

/** For tests that need a current puzzle: imports the bundled puzzles as Splash does. */
public final class TestPuzzles {
    private TestPuzzles() {
    }

    public static DatabaseAdapter imported(WhatsInTheFoto app) throws IOException {
        // A database already at revision 1 or later is left as it is.
        new PuzzleImporter(app, app.getDatabaseAdapter()).importIfOutdated(1);
        return app.getDatabaseAdapter();
    }
}
