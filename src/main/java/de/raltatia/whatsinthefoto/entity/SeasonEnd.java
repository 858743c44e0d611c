package de.raltatia.whatsinthefoto.entity;

import java.util.Date;

/**
 * The season that is running and the time it ends.
 */
public class SeasonEnd {

    private final Season season;
    private final Date date;

    public SeasonEnd(Season season, Date date) {
        this.season = season;
        // Stored and returned as passed, so changing the Date outside also moves this end.
        this.date = date;
    }

    public Season getSeason() {
        return season;
    }

    public Date getDate() {
        return date;
    }
}
