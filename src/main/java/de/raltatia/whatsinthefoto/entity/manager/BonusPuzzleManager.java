/*
 * Wraps a bonus puzzle for the shared PuzzleManager logic. It adds access to the puzzle's four
 * descriptions and its date, builds bonus-specific metadata and pays 16 coins, against 4 in
 * DefaultPuzzleManager.
 */
package de.raltatia.whatsinthefoto.entity.manager;

import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.storage.BonusPuzzleMetadata;
import de.raltatia.whatsinthefoto.storage.PuzzleMetadata;

public class BonusPuzzleManager extends PuzzleManager {

    public static final int COINS_REWARD = 16;
    public static final String TUTORIAL_DATE = "ZZZZ-ZZ-ZZ";
    public static final int MINIMUM_LEVEL_FOR_DAILY_PUZZLE = 10;

    private final BonusPuzzle bonusPuzzle;

    public BonusPuzzleManager(BonusPuzzle bonusPuzzle) {
        super(bonusPuzzle);
        // The superclass stores the same object as an IPuzzle; this typed reference serves the
        // bonus-only getters. It is assigned only after super returns, which works because
        // metadata is created lazily on first use.
        this.bonusPuzzle = bonusPuzzle;
    }

    public String getDescription1() {
        return bonusPuzzle.getDescription1();
    }

    public String getDescription2() {
        return bonusPuzzle.getDescription2();
    }

    public String getDescription3() {
        return bonusPuzzle.getDescription3();
    }

    public String getDescription4() {
        return bonusPuzzle.getDescription4();
    }

    public String getDate() {
        return bonusPuzzle.getDate();
    }

    @Override
    public PuzzleMetadata createPuzzleMetadata() {
        return new BonusPuzzleMetadata(bonusPuzzle);
    }

    @Override
    public int getCoinsReward() {
        return COINS_REWARD;
    }
}
