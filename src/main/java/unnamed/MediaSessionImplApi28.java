/*
 * Keeps the base session behaviour unchanged and only passes its constructor arguments on.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class MediaSessionImplApi28 extends MediaSessionImplBase {
    public MediaSessionImplApi28(Context context, String tag, Bundle sessionInfo) {
        super(context, tag, sessionInfo);
    }
}
