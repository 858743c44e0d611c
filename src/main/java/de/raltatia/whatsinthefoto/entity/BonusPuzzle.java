/*
 * Extends the base puzzle with four free-text descriptions and a date, all fixed at construction
 * and exposed only through getters; the remaining puzzle data goes straight to the Puzzle
 * constructor.
 */
package de.raltatia.whatsinthefoto.entity;

import java.util.List;

public class BonusPuzzle extends Puzzle {
    private final String description1;
    private final String description2;
    private final String description3;
    private final String description4;
    /**
     * Kept as the raw string given; nothing here parses or checks its format.
     */
    private final String date;

    public BonusPuzzle(int id,
                       List<Integer> imageOrder,
                       int poolId,
                       String copyright1,
                       String copyright2,
                       String copyright3,
                       String copyright4,
                       String solution,
                       boolean solved,
                       String keyPermutation,
                       String description1,
                       String description2,
                       String description3,
                       String description4,
                       String date) {
        // Two int arguments are fixed at 0, one after poolId and one after keyPermutation, so
        // every bonus puzzle carries 0 in those slots whatever the caller has.
        super(id, imageOrder, poolId, 0, copyright1, copyright2, copyright3, copyright4, solution, solved, keyPermutation, 0);
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.description4 = description4;
        this.date = date;
    }

    public String getDescription1() {
        return description1;
    }

    public String getDescription2() {
        return description2;
    }

    public String getDescription3() {
        return description3;
    }

    public String getDescription4() {
        return description4;
    }

    public String getDate() {
        return date;
    }
}
