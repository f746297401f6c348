/*
 * Registers listeners per endpoint in a concurrent map of copy-on-write lists, so adds can run
 * alongside iteration.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners kept per endpoint. */
public class ListenerRegistry {
    public interface Listener {
        void onEvent(EndpointId endpoint, Operation operation);

        void onAction(EndpointId endpoint, int action);
    }

    private final ConcurrentHashMap<EndpointId, CopyOnWriteArrayList<Listener>> listeners = new ConcurrentHashMap<>();

    public void add(EndpointId endpoint, Listener listener) {
        // computeIfAbsent makes each endpoint's list atomically, and adding one listener twice
        // keeps both entries.
        listeners.computeIfAbsent(endpoint, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public List<Listener> get(EndpointId endpoint) {
        List<Listener> list = listeners.get(endpoint);
        // An endpoint with no listeners yields an empty list, never null.
        return list != null ? list : Collections.emptyList();
    }
}
