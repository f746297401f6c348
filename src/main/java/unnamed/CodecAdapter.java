/*
 * Declares a synchronous interface to one MediaCodec: buffers are dequeued by index, reached
 * through index lookups, then queued or released by that index, alongside surface, parameter,
 * vendor-parameter, flush and release calls; it also inherits listener removal and release
 * observation.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Synchronous view of one MediaCodec. */
public interface CodecAdapter extends ActivityListenerHost, ReleaseObserver {
    ByteBuffer getOutputBuffer(int index);
    void detachOutputSurface();
    void subscribeToVendorParameters(ArrayList names);
    /**
     * This overload passes a render time in nanoseconds; the one-argument overload takes only the
     * index.
     */
    void releaseOutputBuffer(int index, long renderTimeNs);
    int dequeueInputBufferIndex();
    void setOnFrameRenderedListener(FrameRenderedListener listener, Handler handler);
    void unsubscribeFromVendorParameters(ArrayList names);
    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);
    void release();
    void setParameters(Bundle bundle);
    /**
     * Takes the CryptoInfoHolder wrapper rather than a framework CryptoInfo; the holder carries
     * one in frameworkCryptoInfo.
     */
    void queueSecureInputBuffer(int index, CryptoInfoHolder cryptoInfo, long presentationTimeUs, int flags);
    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);
    void flush();
    void releaseOutputBuffer(int index);
    void setVideoScalingMode(int mode);
    ByteBuffer getInputBuffer(int index);
    void setOutputSurface(Surface surface);
    MediaFormat getOutputFormat();
}
