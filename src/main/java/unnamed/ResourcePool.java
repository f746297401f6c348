package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** Entries no one holds wait in idle, oldest first, up to maxIdle; the oldest beyond that are dropped and closed. */
public class ResourcePool {
    public final LinkedHashMap<Object, PooledEntry> idle = new LinkedHashMap<>();
    public final ArrayList<Runnable> pending = new ArrayList<>();
    public int maxIdle;

    public ResourcePool(int maxIdle) {
        this.maxIdle = maxIdle;
    }

    /** Takes the value of an orphaned entry no one holds any more; the caller closes it. */
    public synchronized CloseableRef detach(PooledEntry entry) {
        if (!entry.orphaned || entry.refCount > 0) {
            return null;
        }
        CloseableRef value = entry.value;
        entry.value = null;
        return value;
    }

    public void trimToSize() {
        ArrayList<CloseableRef> evicted = new ArrayList<>();
        synchronized (this) {
            for (Iterator<PooledEntry> it = idle.values().iterator(); idle.size() > maxIdle; ) {
                PooledEntry entry = it.next();
                it.remove();
                entry.orphaned = true;
                evicted.add(detach(entry));
            }
        }
        for (CloseableRef ref : evicted) {
            CloseableRef.closeSafely(ref);
        }
    }

    /** Runs the work queued while the pool was busy, outside the lock. */
    public void processPending() {
        ArrayList<Runnable> work;
        synchronized (this) {
            work = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : work) {
            r.run();
        }
    }
}
