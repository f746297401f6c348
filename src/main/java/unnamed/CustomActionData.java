/*
 * Mutable fields for a custom action: its ID, label, icon and extras.
 */
package unnamed;

import android.os.Bundle;

public class CustomActionData {
    public String action;
    public CharSequence name;
    public int icon;
    public Bundle extras;
}
