package unnamed;

import android.net.Uri;

/** The DRM identity of a media format: licence Uri and/or offline key-set ID. */
public class FormatInfo {
    public final Uri drmUri;
    public final byte[] drmKeySetId;

    public FormatInfo(Uri drmUri, byte[] drmKeySetId) {
        this.drmUri = drmUri;
        this.drmKeySetId = drmKeySetId;
    }
}
