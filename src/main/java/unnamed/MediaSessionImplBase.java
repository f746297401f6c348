/*
 * Creates the framework MediaSession through the overridable createSession while constructing,
 * then wraps its token. This base version drops the sessionInfo bundle.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.RemoteCallbackList;

/** Holds the framework session, its token and the remote controllers to notify. */
public class MediaSessionImplBase {
    public final MediaSession mediaSession;
    public final SessionToken token;
    public final Object lock = new Object();
    public final RemoteCallbackList<ControllerCallback> controllerCallbacks = new RemoteCallbackList<>();
    public SessionCallback callback;
    public PlaybackStateData currentState;

    public MediaSessionImplBase(Context context, String tag, Bundle sessionInfo) {
        // Called from the constructor, so an override runs before the subclass's own fields are
        // initialised.
        mediaSession = createSession(context, tag, sessionInfo);
        // Needs mediaSession assigned on the line before, since the token is read from it.
        token = new SessionToken(mediaSession.getSessionToken());
    }

    MediaSession createSession(Context context, String tag, Bundle sessionInfo) {
        return new MediaSession(context, tag);
    }
}
