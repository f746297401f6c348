/*
 * Single-method callback that receives a PendingTask when it completes.
 */
package unnamed;

public interface TaskCompleteListener {
    void onComplete(PendingTask task);
}
