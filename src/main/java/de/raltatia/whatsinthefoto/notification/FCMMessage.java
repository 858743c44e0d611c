/*
 * Holds a push message's text and an optional friend game. It moves that data between Firebase,
 * intents and parcels. fromMessage reads the "notification" and "game" entries from the remote
 * data. addToIntent and fromIntent store the message as a marshalled byte array under one extra.
 * The parcel form is a single Gson JSON string of the whole object, which the CREATOR parses back.
 */
package de.raltatia.whatsinthefoto.notification;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.remote.api.dto.FriendGameDto;
import de.raltatia.whatsinthefoto.util.ParcelableUtil;

import java.util.Map;

public class FCMMessage implements Parcelable {

  private static final String EXTRA_FCM_MESSAGE = "fcm_message";

  public static final Creator<FCMMessage> CREATOR = new Creator<FCMMessage>() {
		@Override
		public FCMMessage createFromParcel(Parcel in) {
			// This reads exactly one string, matching writeToParcel, which writes the whole object
			// as one JSON string.
			return new Gson().fromJson(in.readString(), FCMMessage.class);
		}

		@Override
		public FCMMessage[] newArray(int size) {
			return new FCMMessage[size];
		}
	};

  @Nullable
  public static FCMMessage fromMessage(RemoteMessage remoteMessage) {
    Map<String, String> data = remoteMessage.getData();

    // This returns null when there is no data map or no "notification" entry, so callers must
    // handle a missing message.
    if (data == null) return null;

    String message = data.get("notification");
    if (message == null) return null;

    String game = data.get("game");
    FriendGameDto friendGameDto = null;
    // The "game" entry is optional. When present it is parsed as JSON into a FriendGameDto, and
    // otherwise friendGame stays null.
    if (game != null) {
      friendGameDto = new Gson().fromJson(game, FriendGameDto.class);
    }
    return new FCMMessage(message, friendGameDto);
  }

  public static FCMMessage fromIntent(Intent intent) {
    byte[] messageBytes = intent.getByteArrayExtra(EXTRA_FCM_MESSAGE);
    // This reverses addToIntent: the byte extra is unmarshalled and passed to CREATOR, which
    // parses the JSON back into a message.
    return ParcelableUtil.unmarshall(messageBytes, CREATOR);
  }

  private final String text;
  @Nullable private final FriendGameDto friendGame;

  public FCMMessage(String text, @Nullable FriendGameDto friendGame) {
    this.text = text;
    this.friendGame = friendGame;
  }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    // Gson serializes the instance fields text and friendGame. Static constants such as CREATOR
    // are excluded by Gson by default.
    String json = new Gson().toJson(this);
		dest.writeString(json);
	}

	@Override
	public int describeContents() {
		return 0;
	}

  public Intent addToIntent(Intent intent) {
    intent.putExtra(EXTRA_FCM_MESSAGE, ParcelableUtil.marshall(this));
    return intent;
  }

  public String getText() {
    return text;
  }

  @Nullable
  public FriendGameDto getFriendGame() {
    return friendGame;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FCMMessage that = (FCMMessage) o;

    if (!text.equals(that.text)) return false;
    // This is a null-safe comparison: two messages with null friend games count as equal, and a
    // null against a non-null value does not.
    return !(friendGame != null ? !friendGame.equals(that.friendGame) : that.friendGame != null);

  }

  @Override
  public int hashCode() {
    // text must not be null here, or equals and hashCode throw a NullPointerException. fromMessage
    // always passes a non-null text.
    int result = text.hashCode();
    result = 31 * result + (friendGame != null ? friendGame.hashCode() : 0);
    return result;
  }
}
