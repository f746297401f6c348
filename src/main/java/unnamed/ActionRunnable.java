/*
 * When run, hands one int action to every listener the registry holds for a single endpoint.
 */
package unnamed;

/** Delivers an action to the listeners of one endpoint. */
public class ActionRunnable implements Runnable {
    private final ListenerRegistry registry;
    private final EndpointId endpoint;
    private final int action;

    public ActionRunnable(ListenerRegistry registry, EndpointId endpoint, boolean unused, int action) {
        this.registry = registry;
        this.endpoint = endpoint;
        this.action = action;
    }

    @Override
    public void run() {
        // The registry is asked at run time, not at construction, so it reflects the listeners
        // present when the runnable executes.
        for (ListenerRegistry.Listener listener : registry.get(endpoint)) {
            listener.onAction(endpoint, action);
        }
    }
}
