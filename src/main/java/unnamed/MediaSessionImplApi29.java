package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

/** From API 29 the session info bundle is handed to the framework session. */
public class MediaSessionImplApi29 extends MediaSessionImplApi28 {
    public MediaSessionImplApi29(Context context, String tag, Bundle sessionInfo) {
        super(context, tag, sessionInfo);
    }

    @Override
    MediaSession createSession(Context context, String tag, Bundle sessionInfo) {
        return new MediaSession(context, tag, sessionInfo);
    }
}
