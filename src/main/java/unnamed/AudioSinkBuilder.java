/*
 * Mutable settings gathered before an AudioSink is made; AudioSink reads only the processor chain
 * and capabilities provider from them.
 */
package unnamed;

import android.content.Context;

public class AudioSinkBuilder {
    public final Context context;
    public boolean built;
    public AudioProcessingHolder processorChain;
    public CapabilitiesProvider capabilitiesProvider;
    public CapabilitiesReceiver capabilitiesReceiver;
    public OffloadSupport offloadSupport;

    public AudioSinkBuilder(Context context) {
        this.context = context;
    }
}
