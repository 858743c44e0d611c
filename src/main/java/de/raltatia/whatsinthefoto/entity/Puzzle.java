/*
 * Holds the data of one puzzle as the IPuzzle that PuzzleManager reads. Every field is final and
 * set once by the constructor, and each getter returns its field unchanged. The imageOrder list is
 * stored as it is passed in, so later changes the caller makes to that list show through
 * getImageOrder.
 */
package de.raltatia.whatsinthefoto.entity;

import java.util.List;

public class Puzzle implements IPuzzle {

    private final int id;
    private final List<Integer> imageOrder;
    private final int poolId;
    private final int challengeId;
    /**
     * PuzzleManager.getCopyright returns these four strings for indexes 0 to 3, in this order.
     */
    private final String copyright1;
    private final String copyright2;
    private final String copyright3;
    private final String copyright4;
    private final String solution;
    private final boolean solved;
    private final String keyPermutation;
    private final int countHints;

    /**
     * Takes twelve arguments in field order and checks none of them, so null strings or a null
     * list are kept as given.
     */
    public Puzzle(int id, List<Integer> imageOrder, int poolId, int challengeId, String copyright1, String copyright2, String copyright3, String copyright4, String solution, boolean solved, String keyPermutation, int countHints) {
        this.id = id;
        this.imageOrder = imageOrder;
        this.poolId = poolId;
        this.challengeId = challengeId;
        this.copyright1 = copyright1;
        this.copyright2 = copyright2;
        this.copyright3 = copyright3;
        this.copyright4 = copyright4;
        this.solution = solution;
        this.solved = solved;
        this.keyPermutation = keyPermutation;
        this.countHints = countHints;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public List<Integer> getImageOrder() {
        return imageOrder;
    }

    @Override
    public int getPoolId() {
        return poolId;
    }

    @Override
    public int getChallengeId() {
        return challengeId;
    }

    @Override
    public String getCopyright1() {
        return copyright1;
    }

    @Override
    public String getCopyright2() {
        return copyright2;
    }

    @Override
    public String getCopyright3() {
        return copyright3;
    }

    @Override
    public String getCopyright4() {
        return copyright4;
    }

    @Override
    public String getSolution() {
        return solution;
    }

    @Override
    public boolean isSolved() {
        return solved;
    }

    @Override
    public String getKeyPermutation() {
        return keyPermutation;
    }

    @Override
    public int getCountHints() {
        return countHints;
    }
}
