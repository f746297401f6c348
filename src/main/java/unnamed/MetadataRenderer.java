/*
 * A renderer holding only the output listener and the Looper passed to its constructor.
 */
package unnamed;

import android.os.Looper;

public class MetadataRenderer implements Renderer {
    public final OutputListener output;
    public final Looper outputLooper;

    public MetadataRenderer(OutputListener output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
