package unnamed;

import android.app.Activity;

/** The activity that activity listeners are told about. */
public class HostActivity extends Activity {
}
