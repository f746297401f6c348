/*
 * Runs one of two jobs for an ImageJobScheduler, chosen by the mode fixed at construction. Mode 0
 * takes the scheduler's pending image and status under its monitor, then marks the job started
 * with state 3 and the current uptime. It processes the image only if shouldProcess accepts it,
 * and always closes the image and reports the job finished. Any other mode hands the scheduler's
 * submitJobRunnable to its executor.
 */
package unnamed;

import android.os.SystemClock;

public final class BatchRunnable implements Runnable {
    public final int mode;
    public final ImageJobScheduler owner;

    public BatchRunnable(ImageJobScheduler scheduler, int mode) {
        this.mode = mode;
        this.owner = scheduler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ImageJobScheduler scheduler = this.owner;
                long uptimeMillis = SystemClock.uptimeMillis();
                ImageData image;
                int status;
                // Reading and clearing the pending fields in one synchronized block hands each
                // pending image to a single run, and records the state change at the same moment.
                synchronized (scheduler) {
                    image = scheduler.pendingImage;
                    status = scheduler.pendingStatus;
                    scheduler.pendingImage = null;
                    scheduler.pendingStatus = 0;
                    scheduler.jobState = 3;
                    scheduler.jobStartTime = uptimeMillis;
                }
                try {
                    if (ImageJobScheduler.shouldProcess(image, status)) {
                        scheduler.jobRunnable.process(image, status);
                    }
                } finally {
                    ImageData.closeSafely(image);
                    scheduler.onJobFinished();
                }
                return;
            }
            default: {
                ImageJobScheduler scheduler = this.owner;
                scheduler.executor.execute(scheduler.submitJobRunnable);
                return;
            }
        }
    }
}
