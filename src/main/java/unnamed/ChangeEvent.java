package unnamed;

/** A change applied on the poster's handler thread. */
public interface ChangeEvent {
    void apply();
}
