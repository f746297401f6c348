package unnamed;

import java.util.concurrent.Callable;

/** Process-wide emoji support: set up once with a metadata loader, which load() runs once. */
public final class EmojiSupport {
    public static volatile EmojiSupport instance;

    private final Callable<?> loader;
    public Object metadata;

    public EmojiSupport(Callable<?> loader) {
        this.loader = loader;
    }

    public static EmojiSupport get() {
        return ArgumentChecks.checkNotNull(instance);
    }

    public synchronized void load() {
        if (metadata != null) {
            return;
        }
        try {
            metadata = loader.call();
        } catch (Exception e) {
            throw new IllegalStateException("emoji metadata failed to load", e);
        }
    }
}
