package unnamed;

/** A DRM session handed out by a DrmSessionSource. */
public interface DrmSessionRef {
}
