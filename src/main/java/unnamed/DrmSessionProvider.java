package unnamed;

/** The uncached source a caching DrmSessionSource asks on a miss. */
public interface DrmSessionProvider extends DrmSessionSource {
}
