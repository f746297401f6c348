package unnamed;

import android.media.session.MediaSession;
import android.os.Handler;

import java.lang.ref.WeakReference;

/** Session callback: the framework callback it registers, and the handler and session it is bound to. */
public class SessionCallback {
    public final MediaSession.Callback frameworkCallback = new MediaSession.Callback() {};
    public final Object lock = new Object();
    public WeakReference<MediaSessionImplBase> sessionImpl;
    public Handler handler;
}
