/*
 * Identifies a monthly duel season by an id equal to year * 100 + month, with the month from 1 to
 * 12. createCurrentSeason builds this id from the device calendar. getYear and getMonth split it
 * back by division and remainder, and the month selects a display string. Equality, hashing and
 * parceling all use only the id.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.raltatia.whatsinthefoto.R;

import java.util.Calendar;

public class Season implements Parcelable {

    private final int id;

    public Season(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getYear() {
        return id / 100;
    }

    public int getMonth() {
        return id % 100;
    }

    public String getDisplayName(Context context) {
        // Month m reads entry m-1; an id whose last two digits are 0 or above 12 falls outside the
        // array.
        return context.getString(DISPLAY_NAMES[getMonth() - 1]);
    }

    public static Season createCurrentSeason() {
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to keep the months 1 to 12 in the last two
        // digits.
        final int seasonId = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
        return new Season(seasonId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Season season = (Season) other;
        return id == season.id;
    }

    @Override
    public int hashCode() {
        // The id alone identifies a season, so it serves directly as the hash.
        return id;
    }

    public static final Creator<Season> CREATOR = new Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel in) {
            return new Season(in.readInt());
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };

    private static final int[] DISPLAY_NAMES = new int[] {
            R.string.duelSeason1, R.string.duelSeason2, R.string.duelSeason3,
            R.string.duelSeason4, R.string.duelSeason5, R.string.duelSeason6,
            R.string.duelSeason7, R.string.duelSeason8, R.string.duelSeason9,
            R.string.duelSeason10, R.string.duelSeason11, R.string.duelSeason12
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
    }
}
