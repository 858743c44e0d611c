/*
 * Pairs a season with the ranking reached in it and carries both through a Parcel as nested
 * parcelables.
 */
package de.raltatia.whatsinthefoto.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SeasonResult implements Parcelable {

    private final Season season;
    private final Ranking ranking;

    public SeasonResult(Season season, Ranking ranking) {
        this.season = season;
        this.ranking = ranking;
    }

    public Season getSeason() {
        return season;
    }

    public Ranking getRanking() {
        return ranking;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Season is written before ranking, and the Parcel constructor must read them back in that
        // same order.
        parcel.writeParcelable(season, flag);
        parcel.writeParcelable(ranking, flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SeasonResult(Parcel in) {
        // Each class's own loader is passed so that readParcelable can find that class's CREATOR.
        season = in.readParcelable(Season.class.getClassLoader());
        ranking = in.readParcelable(Ranking.class.getClassLoader());
    }

    public static final Parcelable.Creator<SeasonResult> CREATOR = new Parcelable.Creator<SeasonResult>() {
        @Override
        public SeasonResult createFromParcel(Parcel in) {
            return new SeasonResult(in);
        }

        @Override
        public SeasonResult[] newArray(int size) {
            return new SeasonResult[size];
        }
    };
}
