package de.raltatia.whatsinthefoto.entity;

/**
 * How a challenge measures progress. The id is the value stored in the Challenge table.
 */
public enum ChallengeType {

    /** Progress is the player's level. */
    MinLevel(1),

    /** Progress is the number of solved puzzles that carry the challenge's id. */
    SolvedPuzzles(2);

    /**
     * Stored in the Challenge table, so existing ids must not change.
     */
    private final int id;

    ChallengeType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Any id other than 1 or 2 throws instead of returning null.
     */
    public static ChallengeType fromId(int id) {
        for (ChallengeType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown challenge type " + id);
    }
}
