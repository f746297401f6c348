/*
 * Runnable whose behavior depends on mode. Mode 1 loads EmojiSupport inside a trace section when
 * an instance exists. Mode 0 and every other mode return at once.
 */
package unnamed;

import android.os.Trace;

public final class DispatchRunnable implements Runnable {
    public final int mode;

    /**
     * Both arguments are ignored and mode is always 0, so run does nothing for objects built here.
     */
    public DispatchRunnable(SuccessListener listener, int kind) {
        mode = 0;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                return;
            case 1:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    boolean isConfigured = true;
                    // When no instance is set, the trace section still opens and closes but no
                    // load happens.
                    if (EmojiSupport.instance == null) {
                        isConfigured = false;
                    }
                    if (isConfigured) {
                        EmojiSupport.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            default:
                return;
        }
    }

    public DispatchRunnable(int mode) {
        this.mode = mode;
    }
}
