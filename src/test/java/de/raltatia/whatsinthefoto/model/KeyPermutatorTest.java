/*
 * Checks KeyPermutator with a key config whose alphabet is XYZ. A four-letter word gives twelve
 * keys that hold each of its letters and fill the rest only from the alphabet.
 */
package de.raltatia.whatsinthefoto.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import de.raltatia.whatsinthefoto.storage.config.KeyConfig;

public class KeyPermutatorTest {
    private final KeyPermutator permutator = new KeyPermutator(new KeyConfig() {
        @Override
        public String getAlphabet() {
            return "XYZ";
        }
    });

    @Test
    public void twelveKeysHoldTheWordFilledUpFromTheAlphabet() {
        String keys = permutator.permutate("CHAT", true);
        assertEquals(12, keys.length());
        List<Character> left = new ArrayList<>();
        for (char c : keys.toCharArray()) {
            left.add(c);
        }
        for (char c : "CHAT".toCharArray()) {
            // remove takes one matching key per letter, so a missing letter fails here. The
            // Character cast selects remove(Object) instead of remove(int index).
            assertTrue(left.remove((Character) c));
        }
        for (char c : left) {
            assertTrue("XYZ".indexOf(c) >= 0);
        }
        // unshuffled (the tutorial) the word comes first
        assertTrue(permutator.permutate("CHAT", false).startsWith("CHAT"));
    }
}
