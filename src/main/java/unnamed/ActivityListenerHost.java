/*
 * Lets an ActivityListener be detached from whatever holds it.
 */
package unnamed;

public interface ActivityListenerHost {
    void removeListener(ActivityListener listener);
}
