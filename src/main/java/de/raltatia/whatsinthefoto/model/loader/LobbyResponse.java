/*
 * Immutable holder for one lobby result: the next season start time, the friend games, the user,
 * an optional last-season result, and whether downloaded content is needed. It implements
 * DownloadedContentRequired, and the flag given to the constructor is what
 * isDownloadedContentRequired reports. The constructor is package-private, so only classes in this
 * loader package create it.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.entity.User;

import java.util.Date;
import java.util.List;

public final class LobbyResponse implements DownloadedContentRequired {

	private final Date nextSeasonStartTime;
	private final List<FriendGame> friendGames;
	private final User user;
	/**
	 * May be null, so callers of getLastSeasonResult must check before use.
	 */
	@Nullable private final SeasonResult lastSeasonResult;
	private final boolean isDownloadedContentRequired;

	LobbyResponse(Date nextSeasonStartTime, List<FriendGame> friendGames, User user,
								@Nullable SeasonResult lastSeasonResult, boolean isDownloadedContentRequired) {
		this.nextSeasonStartTime = nextSeasonStartTime;
		this.friendGames = friendGames;
		this.user = user;
		this.lastSeasonResult = lastSeasonResult;
		this.isDownloadedContentRequired = isDownloadedContentRequired;
	}

	public Date getNextSeasonStartTime() {
		return nextSeasonStartTime;
	}

	/**
	 * This returns the stored list reference itself, so a caller that changes the list changes it
	 * for every other holder of this response.
	 */
	public List<FriendGame> getFriendGames() {
		return friendGames;
	}

	public User getUser() {
		return user;
	}

	@Nullable
	public SeasonResult getLastSeasonResult() {
		return lastSeasonResult;
	}

	@Override
	public boolean isDownloadedContentRequired() {
		return isDownloadedContentRequired;
	}
}
