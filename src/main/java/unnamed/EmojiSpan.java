package unnamed;

/** Marks the text range of one emoji match. */
public class EmojiSpan {
    public final EmojiMatch match;

    public EmojiSpan(EmojiMatch match) {
        this.match = match;
    }
}
