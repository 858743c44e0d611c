/*
 * Holds the file names of three typeface weights as shared constants, and the class has no
 * instances.
 */
package de.raltatia.whatsinthefoto.util;

public class Fonts {
    private Fonts() {

    }

    public static final String BLACK_MONO = "Geomanist-Black-Mono.otf";
    public static final String BOLD = "Geomanist-Bold.otf";
    public static final String MEDIUM = "Geomanist-Medium.otf";
}
