/*
 * A Renderer that only holds what audio rendering needs: the context, a codec selector, the
 * handler and listener for events, and the sink audio is written to.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class AudioRenderer implements Renderer {
    public final Context context;
    public final CodecSelector codecSelector;
    public final Handler eventHandler;
    public final OutputListener eventListener;
    public final AudioSink sink;

    /**
     * Stores each argument as given, with no other work done at construction.
     */
    public AudioRenderer(Context context, CodecSelector codecSelector, Handler eventHandler, OutputListener eventListener, AudioSink sink) {
        this.context = context;
        this.codecSelector = codecSelector;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.sink = sink;
    }
}
