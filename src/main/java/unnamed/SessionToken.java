/*
 * Wraps a framework MediaSession.Token in a holder with a final field.
 */
package unnamed;

import android.media.session.MediaSession;

public final class SessionToken {
    public final MediaSession.Token token;

    public SessionToken(MediaSession.Token token) {
        this.token = token;
    }
}
