/*
 * Marker interface for the processors an AudioProcessingHolder chains together.
 */
package unnamed;

public interface AudioProcessor {
}
