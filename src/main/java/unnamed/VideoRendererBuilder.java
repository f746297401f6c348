/*
 * Mutable settings for a video renderer. Only the context is fixed at construction; the other
 * public fields keep Java defaults (null, zero, false) until they are assigned.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class VideoRendererBuilder {
    public final Context context;
    public CodecSelector codecSelector;
    public long joiningTimeMs;
    public Handler eventHandler;
    public OutputListener eventListener;
    public int maxDroppedFrames;
    public boolean built;

    public VideoRendererBuilder(Context context) {
        this.context = context;
    }
}
