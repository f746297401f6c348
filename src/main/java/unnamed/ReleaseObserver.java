package unnamed;

/** Told when a pooled value handed out earlier is given back. */
public interface ReleaseObserver {
    void onReleased(Object result);
}
