package unnamed;

import android.os.Trace;

public final class DispatchRunnable implements Runnable {
    public final int mode;

    /**
     * Both arguments are ignored and mode is 0, so run does nothing.
     */
    public DispatchRunnable(SuccessListener mappingTableSwitch, int i) {
        mode = 0;
    }

    private final void noOp() {}

    private final void idle() {}

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                return;
            case 1:
                try {
                    int i = TraceSupport.sdkLevel;
                    // The trace section wraps the load, and finally ends it even if the load
                    // throws.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    boolean isConfigured = true;
                    // The load only happens when EmojiSupport.instance is already set.
                    if (EmojiSupport.instance == null) {
                        isConfigured = false;
                    }
                    if (isConfigured) {
                        EmojiSupport.get().load();
                    }
                } finally {
                    int i2 = TraceSupport.sdkLevel;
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
