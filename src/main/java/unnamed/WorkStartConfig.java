/*
 * Reads the running WorkManager's constraint trackers once, at construction, and keeps them in a
 * nested Components holder.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

/** What work starts from: the running WorkManager's components. */
public final class WorkStartConfig {
    public static final class Components {
        public final Trackers trackers;

        /**
         * The constructor is package-private, so Components can be built only inside this package.
         */
        Components(Trackers trackers) {
            this.trackers = trackers;
        }
    }

    public final Components components;

    public WorkStartConfig(WorkManagerImpl workManager) {
        this.components = new Components(workManager.getTrackers());
    }
}
