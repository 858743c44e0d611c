package de.raltatia.whatsinthefoto;

import java.io.File;

import org.junit.rules.ExternalResource;

import de.raltatia.whatsinthefoto.util.ServerUrls;
import standin.server.StandInServer;

/**
 * Starts the stand-in server on a free port and points the app's URLs at it through the setting; afterwards the
 * setting is put back. As a @ClassRule the app built by each test of the class reaches it from onCreate on.
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;
    private String setting;

    public StandInServer get() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        // Port 0 takes any free port. Assets are served from a path relative to the test run's
        // working directory.
        server = new StandInServer(0, new File("src/main/assets"));
        server.start();
        // setProperty returns the previous value, which after() puts back.
        setting = System.setProperty(ServerUrls.PROPERTY, server.getUrl());
    }

    @Override
    protected void after() {
        // Cleared rather than set, because System.setProperty throws on a null value.
        if (setting == null) {
            System.clearProperty(ServerUrls.PROPERTY);
        } else {
            System.setProperty(ServerUrls.PROPERTY, setting);
        }
        server.stop();
    }
}
