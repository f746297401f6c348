package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;

/** Audio capabilities configuration; as an entry observer's state, the keys of entries that went idle. */
public class ConfigHolder {
    public final Context context;
    public LinkedHashSet<Object> entries = new LinkedHashSet<>();
    public CapabilitiesReceiver source;
    public OffloadSupport policy;

    public ConfigHolder(Context context) {
        this.context = context;
    }
}
