/*
 * Wraps the Context passed to it for codec selection.
 */
package unnamed;

import android.content.Context;

public class CodecSelector {
    public final Context context;

    public CodecSelector(int unused, Context context) {
        this.context = context;
    }
}
