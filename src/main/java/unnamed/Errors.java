/*
 * Shared throw and log helpers; logException logs at error level with a fixed tag and message,
 * whatever the cause.
 */
package unnamed;

import android.util.Log;

public final class Errors {
    private Errors() {}

    public static void logException(Throwable e) {
        Log.e("Qualadex", "Startup failed", e);
    }

    public static void fail() {
        throw new IllegalStateException("Unsupported release level");
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
