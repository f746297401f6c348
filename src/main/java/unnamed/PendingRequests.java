package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Requests in flight by key; each entry is removed when its task completes. */
public class PendingRequests {
    public final Map<RequestKey, PendingTask> requests = new ConcurrentHashMap<>();
}
