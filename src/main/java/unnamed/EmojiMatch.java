package unnamed;

/** One emoji found in text; flag bit 4 means it needs no span. */
public class EmojiMatch {
    public final int flags;

    public EmojiMatch(int flags) {
        this.flags = flags;
    }
}
