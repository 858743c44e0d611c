/*
 * Classifies a username in a fixed order: too short, then too long, then character set. It returns
 * the first check that fails, or PASSED.
 */
package de.raltatia.whatsinthefoto.model;

import java.util.regex.Pattern;

import javax.inject.Inject;

public final class UsernameValidator {
    /**
     * Allows ASCII digits and letters plus the escaped code points listed here. The trailing star
     * accepts any length, so size is judged only by the length checks.
     */
    private static final String ACCEPTED_REGEX = "[0-9a-zA-Z\\u00C0\\u00E0\\u00C1\\u00E1\\u00C2\\u00E2\\u00C6\\u00E6\\u00C7\\u00E7\\u00C8\\u00E8\\u00C9\\u00E9\\u00CA\\u00EA\\u00CB\\u00EB\\u00CE\\u00EE\\u00CF\\u00EF\\u00D4\\u00F4\\u0152\\u0153\\u00D9\\u00F9\\u00DB\\u00FB\\u0178\\u00FF\\u00C4\\u00E4\\u00D6\\u00F6\\u00DC\\u00FC\\u00DF]*";

    public static final int MIN_CHARS = 3;
    public static final int MAX_CHARS = 12;

    public enum CheckResult {
        TOO_SHORT,
        TOO_LONG,
        UNACCEPTED_CHARACTER,
        PASSED
    }

    /**
     * Compiled once per validator; a new matcher is created from it on every check.
     */
    private final Pattern validationPattern = Pattern.compile(ACCEPTED_REGEX);

    @Inject
    public UsernameValidator() {
    }

    /**
     * Length counts UTF-16 chars. "ab" gives TOO_SHORT, a 13-char name gives TOO_LONG and "abc!"
     * gives UNACCEPTED_CHARACTER, because matches() must cover the whole string. A null name
     * throws NullPointerException.
     */
    public CheckResult checkInput(final String userName) {
        if(userName.length() < MIN_CHARS) {
            return CheckResult.TOO_SHORT;
        } else if(userName.length() > MAX_CHARS) {
            return CheckResult.TOO_LONG;
        } else if(!validationPattern.matcher(userName).matches()) {
            return CheckResult.UNACCEPTED_CHARACTER;
        }

        return CheckResult.PASSED;
    }

}
