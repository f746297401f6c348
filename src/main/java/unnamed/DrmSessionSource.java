/*
 * Finds DRM sessions by licence Uri, by media format or by offline key-set ID.
 */
package unnamed;

import android.net.Uri;

public interface DrmSessionSource {
    DrmSessionRef getByUri(Uri uri);

    DrmSessionRef getForFormat(FormatInfo format);

    DrmSessionRef getByKeySetId(byte[] keySetId);
}
