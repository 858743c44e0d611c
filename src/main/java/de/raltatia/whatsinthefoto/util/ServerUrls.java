package de.raltatia.whatsinthefoto.util;

/**
 * Points the app's server URLs at a stand-in server on this machine: with the system property
 * whatsinthefoto.server set (e.g. http://127.0.0.1:8080), http(s)://host/path becomes
 * http://127.0.0.1:8080/host/path. Without it a URL stays as it is.
 */
public final class ServerUrls {

    public static final String PROPERTY = "whatsinthefoto.server";

    private ServerUrls() {}

    public static String rewrite(String url) {
        // Read on every call, so a property set after class loading still takes effect.
        final String server = System.getProperty(PROPERTY);
        return server == null ? url : url.replaceFirst("^https?://", server + "/");
    }
}
