/*
 * An opponent player that crosses Parcel boundaries as one Gson JSON string and shows a default
 * name from resources when its name is null. Because the fields are final, withName builds a new
 * Opponent with the same id and ranking instead of changing this one.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.R;

public final class Opponent extends Player implements Parcelable {
    public static final Creator<Opponent> CREATOR = new Creator<Opponent>() {
        @Override
        public Opponent createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Opponent.class);
        }

        @Override
        public Opponent[] newArray(int size) {
            return new Opponent[size];
        }
    };

    public Opponent(String id, String name, Ranking ranking) {
        super(id, name, ranking);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getDisplayName(Context context) {
        return name != null ? name : context.getString(R.string.duelDefaultOpponentName);
    }

    public Opponent withName(String name) {
        // Player.equals compares names too, so the renamed copy is not equal to the original.
        return new Opponent(getId(), name, getRanking());
    }
}
