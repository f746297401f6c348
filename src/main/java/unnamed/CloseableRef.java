/*
 * Wraps one Closeable so that close() reaches it at most once, even across threads; closeSafely
 * also accepts a null ref and logs an IOException instead of throwing it.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Owns a Closeable and closes it once. */
public class CloseableRef implements Closeable {
    private Closeable target;

    public CloseableRef(Closeable target) {
        this.target = target;
    }

    @Override
    public synchronized void close() throws IOException {
        Closeable t = target;
        // Clearing before closing means any later call, including one after a throwing close,
        // finds null and does nothing.
        target = null;
        if (t != null) {
            t.close();
        }
    }

    public static void closeSafely(CloseableRef ref) {
        if (ref != null) {
            try {
                ref.close();
            } catch (IOException e) {
                Errors.logException(e);
            }
        }
    }
}
