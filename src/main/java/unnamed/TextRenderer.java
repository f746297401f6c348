/*
 * Renderer holding an output listener and a Looper, both fixed at construction.
 */
package unnamed;

import android.os.Looper;

public class TextRenderer implements Renderer {
    public final OutputListener output;
    public final Looper outputLooper;

    public TextRenderer(OutputListener output, Looper outputLooper) {
        this.output = output;
        this.outputLooper = outputLooper;
    }
}
