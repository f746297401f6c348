package unnamed;

/** Delivers an operation to the listeners of one endpoint in the poster's registry. */
public class EventRunnable implements Runnable {
    private final MediaSessionWrapper poster;
    private final EndpointId endpoint;
    private final DecoratedOperation operation;

    public EventRunnable(MediaSessionWrapper poster, EndpointId endpoint, DecoratedOperation operation, int unused) {
        this.poster = poster;
        this.endpoint = endpoint;
        this.operation = operation;
    }

    @Override
    public void run() {
        for (ListenerRegistry.Listener listener : ((ListenerRegistry) poster.impl).get(endpoint)) {
            listener.onEvent(endpoint, operation);
        }
    }
}
