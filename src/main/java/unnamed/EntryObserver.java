package unnamed;

/** Watches a pooled entry; state collects the keys of entries that went idle. */
public class EntryObserver {
    public final ConfigHolder state;

    public EntryObserver(ConfigHolder state) {
        this.state = state;
    }
}
