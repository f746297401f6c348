/*
 * Holds one Context given at construction.
 */
package unnamed;

import android.content.Context;

public class ImageDecoderFactory {
    public final Context context;

    public ImageDecoderFactory(Context context) {
        this.context = context;
    }
}
