/*
 * Builds a styled copy of a text piece by piece. Text between marked parts is copied unchanged,
 * and each marked part is copied without its asterisks and given a fresh span from a
 * SpanFactoryMethod. applyColor and TextSizeFactoryMethod supply colour and absolute-size spans.
 */
package de.raltatia.whatsinthefoto.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Styles the parts of a text that are marked with asterisks, e.g. "solve *3* puzzles"; the
 * asterisks are removed.
 */
public class Spannables {
    /**
     * The match is non-greedy, so "*a* and *b*" gives two marked parts rather than one running
     * from the first to the last asterisk. DOTALL lets a part span line breaks.
     */
    private static final Pattern MARKED = Pattern.compile("\\*(.*?)\\*", Pattern.DOTALL);

    private Spannables() {
    }

    public static Spanned applyColor(CharSequence text, final int color) {
        return apply(text.toString(), new SpanFactoryMethod() {
            @Override
            Object createSpan() {
                return new ForegroundColorSpan(color);
            }
        });
    }

    public static Spanned apply(String text, SpanFactoryMethod spanFactory) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final Matcher m = MARKED.matcher(text);
        int end = 0;
        while (m.find()) {
            builder.append(text, end, m.start());
            // start is taken after the plain text is appended, so the span covers only the marked
            // part's text in the builder.
            final int start = builder.length();
            builder.append(m.group(1));
            builder.setSpan(spanFactory.createSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            end = m.end();
        }
        // The tail after the last match is appended as is, so an unpaired asterisk stays as plain
        // text.
        builder.append(text, end, text.length());
        return builder;
    }

    /**
     * Creates a new span for each marked part, because a span can be set only once.
     */
    public abstract static class SpanFactoryMethod {
        abstract Object createSpan();
    }

    public static class TextSizeFactoryMethod extends SpanFactoryMethod {
        private final int textSizePx;

        public TextSizeFactoryMethod(int textSizePx) {
            this.textSizePx = textSizePx;
        }

        @Override
        Object createSpan() {
            return new AbsoluteSizeSpan(textSizePx);
        }
    }
}
