/*
 * Fed each emoji match found in text, then asked for the result it built up.
 */
package unnamed;

public interface EmojiSpanProcessor {
    boolean handleMetadata(CharSequence text, int start, int end, EmojiMatch match);

    Object getResult();
}
