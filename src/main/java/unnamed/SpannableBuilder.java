/*
 * Delegates each Spanned and CharSequence method it overrides to the wrapped Spannable without
 * copying, so spans set through it land on that same object and show to any other holder of it.
 */
package unnamed;

import android.text.Spannable;

/** Adds emoji spans straight onto the wrapped text. */
public class SpannableBuilder implements Spannable {
    private final Spannable text;

    public SpannableBuilder(Spannable text) {
        this.text = text;
    }

    /**
     * Bounds and flag checks are left to the wrapped text.
     */
    @Override public void setSpan(Object span, int start, int end, int flags) { text.setSpan(span, start, end, flags); }
    @Override public void removeSpan(Object span) { text.removeSpan(span); }
    @Override public <T> T[] getSpans(int start, int end, Class<T> type) { return text.getSpans(start, end, type); }
    @Override public int getSpanStart(Object span) { return text.getSpanStart(span); }
    @Override public int getSpanEnd(Object span) { return text.getSpanEnd(span); }
    @Override public int getSpanFlags(Object span) { return text.getSpanFlags(span); }
    @Override public int nextSpanTransition(int start, int limit, Class type) { return text.nextSpanTransition(start, limit, type); }
    @Override public int length() { return text.length(); }
    @Override public char charAt(int index) { return text.charAt(index); }
    /**
     * The result is the wrapped text's own sub-sequence, not a SpannableBuilder, so span calls on
     * it bypass this wrapper.
     */
    @Override public CharSequence subSequence(int start, int end) { return text.subSequence(start, end); }
    @Override public String toString() { return text.toString(); }
}
