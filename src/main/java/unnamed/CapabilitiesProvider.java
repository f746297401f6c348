/*
 * Holds the ConfigHolder an AudioSink reaches through its capabilitiesProvider field.
 */
package unnamed;

public class CapabilitiesProvider {
    public final ConfigHolder config;

    public CapabilitiesProvider(ConfigHolder config) {
        this.config = config;
    }
}
