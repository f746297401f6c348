package unnamed;

/** Required by the emoji span callback; it makes EmojiSpans. */
public interface SpanFactory {
}
