package de.raltatia.whatsinthefoto.remote.api.dto;

import java.util.List;

/**
 * One puzzle of a duel round.
 */
public class PuzzleDto {

    /**
     * Filled by reflection, so renaming a field changes the key it is read from.
     */
    private int id;
    /**
     * The order in which the four pictures are shown.
     */
    private List<Integer> imageOrder;
    /**
     * The letters of the keyboard, the solution's letters mixed with others.
     */
    private String charSequence;

    public int getId() {
        return id;
    }

    public List<Integer> getImageOrder() {
        return imageOrder;
    }

    public String getCharSequence() {
        return charSequence;
    }

}
