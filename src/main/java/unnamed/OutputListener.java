package unnamed;

/** Receives a renderer's output and events. */
public interface OutputListener {
}
