/*
 * Adds a season to a Player, whose id, name and ranking fields are inherited, and makes the result
 * parcelable. Users are not changed in place: withName returns a new user that keeps the other
 * three fields. Equality requires the Player part to match and the seasons to be equal.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.raltatia.whatsinthefoto.R;

public class User extends Player implements Parcelable {

    private final Season season;

    public User(String id, String name, Ranking ranking, Season season) {
        super(id, name, ranking);
        this.season = season;
    }

    public User withName(String name) {
        return new User(id, name, ranking, season);
    }

    public Season getSeason() {
        return season;
    }

    public static User createNew() {
        // A new user has no id or name yet, the starting ranking and the season of the current
        // month.
        return new User(null, null, Ranking.createInitialRanking(), Season.createCurrentSeason());
    }

    @Override
    public String getDisplayName(Context context) {
        // Without a name, the localized default user name is shown instead.
        return name != null
                ? name
                : context.getString(R.string.duelDefaultUsername);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        User user = (User) o;
        return season.equals(user.season);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes in the season hash, just as equals adds the season check on top of the Player
        // check.
        result = 31 * result + season.hashCode();
        return result;
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            // Reads id, name, ranking and season in the order writeToParcel writes them; a null id
            // or name written with writeString comes back as null.
            final String id = in.readString();
            final String name = in.readString();
            final Ranking ranking = in.readParcelable(Ranking.class.getClassLoader());
            final Season season = in.readParcelable(Season.class.getClassLoader());
            return new User(id, name, ranking, season);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeParcelable(ranking, flags);
        parcel.writeParcelable(season, flags);
    }
}
