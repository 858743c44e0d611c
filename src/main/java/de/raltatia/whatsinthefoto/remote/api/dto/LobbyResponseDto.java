/*
 * Holds the lobby data from the API: season id, the next season's start, the user, the friend
 * games, an optional result for the last season, and an optional maxPoolId. Only the presence of
 * maxPoolId is exposed, never its value.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

public class LobbyResponseDto {

    private final int seasonId;
    /**
     * Stored as whole seconds and turned into a Date only in the getter.
     */
    private final int nextSeasonStartTime;
    private final PlayerDto user;
    private final List<FriendGameDto> friendGames;
    @Nullable private final SeasonResultDto lastSeasonResult;
    @Nullable private final Integer maxPoolId;

    public LobbyResponseDto(int seasonId,
                            int nextSeasonStartTime,
                            PlayerDto user,
                            List<FriendGameDto> friendGames,
                            @Nullable Integer maxPoolId,
                            @Nullable SeasonResultDto lastSeasonResult) {
        this.seasonId = seasonId;
        this.nextSeasonStartTime = nextSeasonStartTime;
        this.user = user;
        this.friendGames = friendGames;
        this.lastSeasonResult = lastSeasonResult;
        this.maxPoolId = maxPoolId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public Date getNextSeasonStartTime() {
        // The 1000L operand widens the product to long before multiplying. For example,
        // 1,600,000,000 seconds becomes 1,600,000,000,000 ms, a value that would overflow int
        // arithmetic.
        return new Date(nextSeasonStartTime * 1000L);
    }

    public PlayerDto getUser() {
        return user;
    }

    public List<FriendGameDto> getFriendGames() { return friendGames; }

    @Nullable
    public SeasonResultDto getLastSeasonResult() {
        return lastSeasonResult;
    }

    /**
     * Returns true whenever the response carried any maxPoolId, whatever its value.
     */
    public boolean isDownloadedContentRequired() {
        return maxPoolId != null;
    }

}
