/*
 * Builds a key string of KEY_COUNT characters: the solution letters first, then letters drawn at
 * random from the configured alphabet until the count is reached, optionally shuffled. The
 * package-private constructor accepts any Random, so a seeded one gives repeatable keys.
 */
package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.storage.config.KeyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Builds the keys from the solution letters, filled up with random letters of the alphabet.
 */
public final class KeyPermutator {

    public static final int KEY_COUNT = 12;

    private final KeyConfig keys;
    private final Random random;

    public KeyPermutator(KeyConfig keys) {
        this(keys, new Random());
    }

    KeyPermutator(KeyConfig keys, Random random) {
        this.keys = keys;
        this.random = random;
    }

    public String permutate(String solution, boolean enableShuffle) {
        final List<Character> alphabet = Characters.fromString(keys.getAlphabet());
        final List<Character> solutionLetters = Characters.fromString(solution);

        List<Character> letters = new ArrayList<>(KEY_COUNT);
        letters.addAll(solutionLetters);

        // The fill stops at 12 letters, so the solution HOUSE gets 7 random letters, and a
        // solution of 12 or more letters gets none and is returned at its full length.
        while (letters.size() < KEY_COUNT) {
            // Letters are drawn with replacement, so fill letters may repeat each other or the
            // solution letters; an empty alphabet makes nextInt throw IllegalArgumentException.
            letters.add(alphabet.get(random.nextInt(alphabet.size())));
        }

        if (enableShuffle) {
            // The shuffle uses the same Random as the fill, so one seed fixes both the fill
            // letters and their order.
            Collections.shuffle(letters, random);
        }

        return Characters.toString(letters);
    }

    private static class Characters {
        static List<Character> fromString(String characters) {
            List<Character> list = new ArrayList<>(characters.length());

            for (int i = 0; i < characters.length(); i++) {
                list.add(characters.charAt(i));
            }

            return list;
        }

        static String toString(List<Character> letters) {
            StringBuilder builder = new StringBuilder(letters.size());

            for (Character letter : letters) {
                builder.append(letter);
            }

            return builder.toString();
        }
    }
}
