package de.raltatia.whatsinthefoto.entity;

/**
 * One gift of assets/eventNotifications.json: on the given day (yyyy-MM-dd) the player gets the
 * coins, announced with the text, a format string that takes the coins.
 */
public class EventNotification {

    private String date;
    private String text;
    private int coins;

    /**
     * The day as text in yyyy-MM-dd; it is returned as read, without parsing.
     */
    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    /**
     * The number the text's format string is filled with, and the coins given on that day.
     */
    public int getCoins() {
        return coins;
    }
}
