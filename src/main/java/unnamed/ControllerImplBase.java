package unnamed;

import android.content.Context;
import android.media.session.MediaController;

/** A framework controller bound to the session's token. */
public class ControllerImplBase {
    public final MediaController controller;

    public ControllerImplBase(Context context, SessionToken token) {
        controller = new MediaController(context, token.token);
    }
}
