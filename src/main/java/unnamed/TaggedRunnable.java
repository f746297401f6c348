package unnamed;

import android.app.Activity;

/** mode 0: tells listener first about activity second; mode 5: applies change event second posted by first. */
public class TaggedRunnable implements Runnable {
    private final Object first;
    private final int mode;
    private final Object second;

    public TaggedRunnable(Object first, int mode, Object second) {
        this.first = first;
        this.mode = mode;
        this.second = second;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ((ActivityListener) first).onActivityAvailable((Activity) second);
        } else {
            ((ChangeEvent) second).apply();
        }
    }
}
