/*
 * Identifies an endpoint by name; equality and hash follow the name, so equal names act as one map
 * key.
 */
package unnamed;

public final class EndpointId {
    public final String name;

    public EndpointId(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EndpointId && ((EndpointId) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
