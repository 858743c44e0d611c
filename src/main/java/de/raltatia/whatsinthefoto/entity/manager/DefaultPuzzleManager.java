/*
 * Manages ordinary puzzles, building default metadata from the stored puzzle and paying 4 coins
 * for a solve.
 */
package de.raltatia.whatsinthefoto.entity.manager;

import de.raltatia.whatsinthefoto.entity.IPuzzle;
import de.raltatia.whatsinthefoto.storage.DefaultPuzzleMetadata;
import de.raltatia.whatsinthefoto.storage.PuzzleMetadata;

public class DefaultPuzzleManager extends PuzzleManager {

    public static final int COINS_REWARD = 4;

    public DefaultPuzzleManager(IPuzzle puzzle) {
        super(puzzle);
    }

    @Override
    protected PuzzleMetadata createPuzzleMetadata() {
        // PuzzleManager calls this lazily on the first metadata access.
        return new DefaultPuzzleMetadata(puzzle);
    }

    @Override
    public int getCoinsReward() {
        return COINS_REWARD;
    }
}
