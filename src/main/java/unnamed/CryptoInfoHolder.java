/*
 * Wraps one framework MediaCodec.CryptoInfo, created together with the holder.
 */
package unnamed;

import android.media.MediaCodec;

public class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
}
