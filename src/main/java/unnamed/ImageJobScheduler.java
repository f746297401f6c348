package unnamed;

import java.util.concurrent.Executor;

/** Runs jobRunnable on the executor for the latest pending image, one run at a time. */
public final class ImageJobScheduler {
    public interface JobRunnable {
        void process(ImageData image, int status);
    }

    public final Executor executor;
    public final JobRunnable jobRunnable;
    public final Runnable submitJobRunnable = new BatchRunnable(this, 0);
    public ImageData pendingImage;
    public int pendingStatus;
    // 0 idle, 1 queued, 3 running.
    public int jobState;
    public long jobStartTime;

    public ImageJobScheduler(Executor executor, JobRunnable jobRunnable) {
        this.executor = executor;
        this.jobRunnable = jobRunnable;
    }

    /** A valid image is processed; so is the last status (bit 0), even without an image. */
    public static boolean shouldProcess(ImageData image, int status) {
        return (status & 1) != 0 || (image != null && image.isValid());
    }

    /** Goes idle, or queues another run when work to process arrived while this one ran. */
    public void onJobFinished() {
        synchronized (this) {
            if (!shouldProcess(pendingImage, pendingStatus)) {
                jobState = 0;
                return;
            }
            jobState = 1;
        }
        executor.execute(submitJobRunnable);
    }
}
