/*
 * Checks that Spannables.applyColor drops each pair of asterisks, colours the part between them,
 * and leaves unmarked text without any spans.
 */
package de.raltatia.whatsinthefoto.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Texts mark their highlighted parts with asterisks, e.g. "Révéler une lettre pour *60 pièces* ?". */
@RunWith(RobolectricTestRunner.class)
public class SpannablesTest {

    @Test
    public void eachMarkedPartIsColouredAndLosesItsAsterisks() {
        // 0xff0000ff is opaque blue in ARGB.
        Spanned text = Spannables.applyColor("*3 défis* réussis sur *5*", 0xff0000ff);
        assertEquals("3 défis réussis sur 5", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // Span positions refer to the text without asterisks, so "3 défis" spans 0 to 7.
        assertEquals("3 défis", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("5", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        assertEquals(0xff0000ff, spans[1].getForegroundColor());

        Spanned plain = Spannables.applyColor("Pas de défi", 0xff0000ff);
        assertEquals("Pas de défi", plain.toString());
        // Object.class counts spans of every type.
        assertEquals(0, plain.getSpans(0, plain.length(), Object.class).length);
    }
}
