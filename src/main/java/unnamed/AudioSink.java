/*
 * Audio output whose processor chain and capabilities provider are copied from a builder once, at
 * construction.
 */
package unnamed;

public class AudioSink {
    public final AudioProcessingHolder processorChain;
    public final CapabilitiesProvider capabilitiesProvider;

    public AudioSink(AudioSinkBuilder builder) {
        processorChain = builder.processorChain;
        capabilitiesProvider = builder.capabilitiesProvider;
    }
}
