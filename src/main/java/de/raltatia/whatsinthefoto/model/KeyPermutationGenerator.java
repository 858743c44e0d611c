/*
 * Makes the key string for a puzzle and checks whether a stored key string still covers its
 * solution. generate hands the solution to a KeyPermutator and shuffles the keys unless tutorial
 * mode is on, the puzzle is not a bonus puzzle and no shuffle is forced. The static check strips
 * the keys removed by jokers and then consumes one key per solution letter. A static flag shared
 * by all instances can force one false result from the check.
 */
package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class KeyPermutationGenerator {

    /**
     * This flag is shared by all instances; while it is true, the next hasValidKeyPermutation call
     * returns false and clears it.
     */
    private static boolean hasTutorialModeChanged = false;

    private final KeyPermutator permutator;
    private final TutorialModeCondition tutorialModeCondition;

    @Inject
    public KeyPermutationGenerator(KeyConfig keyConfig, TutorialModeCondition tutorialModeCondition) {
        permutator = new KeyPermutator(keyConfig);
        this.tutorialModeCondition = tutorialModeCondition;
    }

    public String generate(Puzzle puzzle, boolean forceShuffle) {
        // Only a non-bonus puzzle in tutorial mode without forceShuffle skips the shuffle, so its
        // keys begin with the solution letters in order, e.g. solution CAT gives keys starting
        // with CAT.
        boolean shuffle = forceShuffle || puzzle instanceof BonusPuzzle || !tutorialModeCondition.isEnabled();
        return permutator.permutate(puzzle.getSolution(), shuffle);
    }

    public String generate(Puzzle puzzle) {
        return generate(puzzle, false);
    }

    public static boolean hasValidKeyPermutation(Puzzle p, List<Integer> removeJokerIndices) {
        return hasValidKeyPermutation(p.getKeyPermutation(), p.getSolution(), removeJokerIndices);
    }

    public static boolean hasValidKeyPermutation(String keyPermutation, String solution, List<Integer> removeJokerIndices) {
        boolean result = false;

        // valid only if every solution letter is still among the keys not removed by a joker
        if(keyPermutation != null && keyPermutation.length() == 12 && !hasTutorialModeChanged) {
            result = true;

            ArrayList<Character> keyLetters = new ArrayList<>();
            for (int i = 0; i < keyPermutation.toCharArray().length; i++) {
                // The int index is boxed to Integer, so contains matches joker positions by value.
                if (!removeJokerIndices.contains(i)) {
                    keyLetters.add(keyPermutation.charAt(i));
                }
            }

            for (int i = 0; i < solution.toCharArray().length && result; i++) {
                // The cast makes this remove(Object), which deletes one matching letter rather
                // than the element at an index. Each key is used only once, so keys with one A
                // fail the solution AA: the second remove returns false and the loop stops.
                result = keyLetters.remove((Character) solution.charAt(i));
            }
        } else {
            // Any rejected input (null, a length other than 12, or the flag set) clears the flag,
            // so a set flag causes exactly one false result.
            hasTutorialModeChanged = false;
        }

        return result;
    }
}
