package unnamed;

import android.content.Context;

public final class ConstraintsCommand {
    public static final String TAG = LogTags.tagFor("ConstraintsCmdHandler");
    public final ConstraintsTracker constraintsTracker;
    public final WorkSpec workSpec;
    public final int startId;

    /**
     * The tracker is built from the trackers carried by the start config's components. context is
     * not stored.
     */
    public ConstraintsCommand(Context context, WorkSpec workSpec, int startId, WorkStartConfig startConfig) {
        this.workSpec = workSpec;
        this.startId = startId;
        Trackers trackers = startConfig.components.trackers;
        ConstraintsTracker constraintsTracker = new ConstraintsTracker(trackers);
        this.constraintsTracker = constraintsTracker;
    }
}
