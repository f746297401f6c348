/*
 * Adds nothing to the base controller; it passes context and token straight through.
 */
package unnamed;

import android.content.Context;

public class ControllerImplApi29 extends ControllerImplBase {
    public ControllerImplApi29(Context context, SessionToken token) {
        super(context, token);
    }
}
