package de.raltatia.whatsinthefoto.entity;

import java.util.List;

/**
 * Read-only view of a puzzle, shared by regular and bonus puzzles.
 */
public interface IPuzzle {
    String getSolution();
    List<Integer> getImageOrder();
    int getId();
    String getKeyPermutation();
    boolean isSolved();
    int getCountHints();
    int getPoolId();
    int getChallengeId();

    String getCopyright1();
    String getCopyright2();
    String getCopyright3();
    String getCopyright4();
}
