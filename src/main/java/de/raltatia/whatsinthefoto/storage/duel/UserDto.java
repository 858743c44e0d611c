/*
 * Stores a User as id, name, ranking and season id, and rebuilds it; the season is kept only as
 * its int id and wrapped in a new Season on load.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.User;

final class UserDto extends PlayerDto {

    /**
     * Package-visible, so code in this package can read the season id without rebuilding the User.
     */
    final int season;

    private UserDto(String id, String name, RankingDto rankingDto, int season) {
        super(id, name, rankingDto);
        this.season = season;
    }

    public User toUser() {
        return new User(getId(), getName(), getRankingDto().toRanking(), new Season(season));
    }

    public static UserDto create(User user) {
        return new UserDto(user.getId(), user.getName(), RankingDto.create(user.getRanking()), user.getSeason().getId());
    }

}
