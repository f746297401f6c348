package unnamed;

import android.net.Uri;

/** The one cached session and the Uri or key-set ID it was looked up by. */
public class CachedDrmSession {
    public final Uri uri;
    public final byte[] keySetId;
    public final DrmSessionRef session;

    public CachedDrmSession(Uri uri, DrmSessionRef session) {
        this(uri, null, session);
    }

    public CachedDrmSession(byte[] keySetId, DrmSessionRef session) {
        this(null, keySetId, session);
    }

    public CachedDrmSession(FormatInfo format, DrmSessionRef session) {
        this(format.drmUri, format.drmKeySetId, session);
    }

    private CachedDrmSession(Uri uri, byte[] keySetId, DrmSessionRef session) {
        this.uri = uri;
        this.keySetId = keySetId;
        this.session = session;
    }
}
