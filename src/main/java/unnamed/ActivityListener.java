/*
 * Callback told when an Activity becomes available to a listener.
 */
package unnamed;

import android.app.Activity;

public interface ActivityListener {
    void onActivityAvailable(Activity activity);
}
