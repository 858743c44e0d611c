/*
 * Holds the app's custom push-messaging permission name as a constant.
 */
package de.raltatia.whatsinthefoto;

public final class Manifest {
  public static final class permission {
    /**
     * For push notifications
     */
    public static final String C2D_MESSAGE = "de.raltatia.whatsinthefoto.fr.permission.C2D_MESSAGE";
  }
}
