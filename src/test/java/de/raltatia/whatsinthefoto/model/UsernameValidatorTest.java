/*
 * Checks the result of UsernameValidator.checkInput for input that is too short, too long, holds a
 * rejected character, or passes.
 */
package de.raltatia.whatsinthefoto.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import de.raltatia.whatsinthefoto.model.UsernameValidator.CheckResult;

public class UsernameValidatorTest {
    private final UsernameValidator validator = new UsernameValidator();

    @Test
    public void checksLengthBeforeCharacters() {
        // "a!" also holds a rejected character, yet TOO_SHORT is expected, so length must be
        // judged first.
        assertEquals(CheckResult.TOO_SHORT, validator.checkInput("a!"));
        assertEquals(CheckResult.TOO_LONG, validator.checkInput("abcdefghijklm"));
        assertEquals(CheckResult.UNACCEPTED_CHARACTER, validator.checkInput("joe_1"));
    }

    @Test
    public void acceptsFrenchLettersWithinBounds() {
        assertEquals(CheckResult.PASSED, validator.checkInput("Cœur2Françoi"));
    }
}
