/*
 * A key compared and hashed by its id string alone. A null id makes equals and hashCode throw.
 */
package unnamed;

public final class PoolKey {
    public final String id;

    public PoolKey(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PoolKey && ((PoolKey) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
