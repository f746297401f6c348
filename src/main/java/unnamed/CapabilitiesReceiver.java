package unnamed;

import android.content.Context;

/** Source of the device's audio output capabilities. */
public class CapabilitiesReceiver {
    public final Context context;

    public CapabilitiesReceiver(Context context) {
        this.context = context;
    }
}
