/*
 * Bundles one work item's spec and start id with a WorkConstraintsTracker built over the Trackers
 * carried in the start configuration's components.
 */
package unnamed;

import android.content.Context;
import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

public final class ConstraintsCommand {
    public static final String TAG = Logger.tagWithPrefix("ConstraintsCmdHandler");
    public final WorkConstraintsTracker constraintsTracker;
    public final WorkSpec workSpec;
    public final int startId;

    /**
     * startConfig and its components must be non-null, since their trackers are read during
     * construction.
     */
    public ConstraintsCommand(Context context, WorkSpec workSpec, int startId, WorkStartConfig startConfig) {
        this.workSpec = workSpec;
        this.startId = startId;
        Trackers trackers = startConfig.components.trackers;
        this.constraintsTracker = new WorkConstraintsTracker(trackers);
    }
}
