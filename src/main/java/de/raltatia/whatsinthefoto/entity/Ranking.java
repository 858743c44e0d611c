/*
 * Represents a duel ranking as a league, from 0 (worst) to 13 (legend), plus a position. The
 * position counts stars in ordinary leagues and gives a place in the legend league. Instances come
 * only from the three factory methods or from a Parcel. They compare by league and then by
 * position, and getStarsDelta uses that order to measure the progress between two rankings.
 * Display names map the league to string resources through two 13-entry arrays, indexed by the
 * reversed display number.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.R;

public class Ranking implements Comparable<Ranking>, Parcelable {

    /**
     * getLeagueDisplayNumber turns this league into display number 0 and league 0 into 13.
     */
    public static final int HIGHEST_LEAGUE_NUMBER = 13;
    /**
     * Star cap for leagues 4 to 12; lower leagues allow fewer stars, see getMaxStars.
     */
    public static final int MAXIMUM_STARS_PER_LEAGUE = 5;

    private final int league;
    private final int position;

    private Ranking(int league, int position) {
        this.league = league;
        this.position = position;
    }

    public static Ranking createInitialRanking() {
        // A fresh player starts in league 0 at position 1.
        return new Ranking(0, 1);
    }

    public static Ranking createLegendRanking(int position) {
        return new Ranking(HIGHEST_LEAGUE_NUMBER, position);
    }

    /**
     * Stars are kept in the position field, so compareTo ranks a ranking with more stars higher
     * within the same league.
     */
    public static Ranking createNonLegendRanking(int league, int stars) {
        return new Ranking(league, stars);
    }

    /**
     * Signed number of stars gained going from this ranking to other; a lower other gives the
     * negative of the reverse delta. Example: going from league 2 with 1 star to league 3 with 2
     * stars gives getMaxStars() 3, minus 1, plus 2, which is 4.
     */
    public int getStarsDelta(Ranking other) {
        if (compareTo(other) > 0) {
            // Swapping keeps the cases below working with this ranking at or below other.
            return -other.getStarsDelta(this);
        }
        if (isLegendLeague() || other.isLegendLeague()) {
            // Here this is not above other, so a legend this means both are legend, which gives 0.
            // Reaching legend from an ordinary league gives the stars still missing in this league
            // plus one; for example league 12 at 3 stars gives 5 + 1 - 3 = 3.
            return isLegendLeague() || !other.isLegendLeague() ? 0 : getMaxStars() + 1 - position;
        } else {
            if (league == other.league) {
                // Same ordinary league: the difference in stars, e.g. 1 star to 3 stars gives 2.
                return other.position - position;
            }
            else {
                // Different ordinary leagues: the stars left to fill in this league plus the stars
                // already held in the other league.
                return getMaxStars() - position + other.position;
            }
        }
    }

    public boolean isLegendLeague() {
        return league == HIGHEST_LEAGUE_NUMBER;
    }

    public boolean isWorstLeague() {
        return league == 0;
    }

    public boolean hasWonOneDuel() {
        return league > 0;
    }

    public int getLeague() {
        return league;
    }

    public int getLeagueDisplayNumber() {
        // Reverses the league: league 0 shows as 13, league 12 as 1 and legend as 0.
        return HIGHEST_LEAGUE_NUMBER - getLeague();
    }

    public int getPosition() {
        return position;
    }

    public CharSequence getDisplayName(Context context) {
        return isLegendLeague()
                ? context.getString(R.string.duelHighestLeague)
                : formatLeague(context, DUEL_LEAGUE_STRINGS);
    }

    public CharSequence getShortDisplayName(Context context) {
        // The legend league has display number 0, which formatLeague would turn into index -1, so
        // it is rejected here.
        if (isLegendLeague())
            throw new IllegalStateException("short display name not supported for highest league");
        return formatLeague(context, DUEL_LEAGUE_SHORT_STRINGS);
    }

    private CharSequence formatLeague(Context context, int[] stringResources) {
        final int leagueDisplayNumber = getLeagueDisplayNumber();
        // Display number n picks entry n-1; for example league 0 has display number 13 and reads
        // index 12, the last string.
        return context.getString(stringResources[leagueDisplayNumber - 1]);
    }

    public int getMaxStars() {
        final int league = getLeague();
        // League 0 allows 1 star, league 1 allows 2, up to league 3 with 4; league 4 and above
        // allow 5.
        return league <= 3 ? (league + 1) : MAXIMUM_STARS_PER_LEAGUE;
    }

    @Override
    public int compareTo(@NonNull Ranking other) {
        // League decides first, and position only breaks ties within one league, so the result is
        // 0 exactly when equals is true.
        final int compareTo;
        if (getLeague() == other.getLeague()) {
            final int otherPosition = other.getPosition();
            compareTo = ((Integer) getPosition()).compareTo(otherPosition);
        } else {
            final int otherLeague = other.getLeague();
            compareTo = ((Integer) getLeague()).compareTo(otherLeague);
        }
        return compareTo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Ranking ranking = (Ranking) other;
        return league == ranking.league && position == ranking.position;
    }

    @Override
    public int hashCode() {
        int result = league;
        result = 31 * result + position;
        return result;
    }

    public static final Parcelable.Creator<Ranking> CREATOR = new Parcelable.Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so league is read before position, in the
            // order writeToParcel writes them.
            return new Ranking(in.readInt(), in.readInt());
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };

    private static final int[] DUEL_LEAGUE_STRINGS = {
            R.string.duelLeague1, R.string.duelLeague2, R.string.duelLeague3,
            R.string.duelLeague4, R.string.duelLeague5, R.string.duelLeague6,
            R.string.duelLeague7, R.string.duelLeague8, R.string.duelLeague9,
            R.string.duelLeague10, R.string.duelLeague11, R.string.duelLeague12,
            R.string.duelLeague13
    };

    private static final int[] DUEL_LEAGUE_SHORT_STRINGS = {
            R.string.duelLeagueShort1, R.string.duelLeagueShort2, R.string.duelLeagueShort3,
            R.string.duelLeagueShort4, R.string.duelLeagueShort5, R.string.duelLeagueShort6,
            R.string.duelLeagueShort7, R.string.duelLeagueShort8, R.string.duelLeagueShort9,
            R.string.duelLeagueShort10, R.string.duelLeagueShort11, R.string.duelLeagueShort12,
            R.string.duelLeagueShort13
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(league);
        parcel.writeInt(position);
    }
}
