package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The handler a SessionCallback's work is queued on; kind is the caller's tag. */
public class CallbackHandler extends Handler {
    public CallbackHandler(SessionCallback callback, Looper looper, int kind) {
        super(looper);
    }
}
