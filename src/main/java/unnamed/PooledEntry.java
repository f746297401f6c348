package unnamed;

/** A pooled value with the count of users holding it; orphaned once the pool has dropped it. */
public class PooledEntry {
    public final Object key;
    public CloseableRef value;
    public final EntryObserver observer;
    public int refCount;
    public boolean orphaned;

    public PooledEntry(Object key, CloseableRef value, EntryObserver observer) {
        this.key = key;
        this.value = value;
        this.observer = observer;
    }
}
