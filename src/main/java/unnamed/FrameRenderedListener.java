/*
 * Told when a frame renders, with the CodecAdapter in place of the raw MediaCodec.
 */
package unnamed;

public interface FrameRenderedListener {
    void onFrameRendered(CodecAdapter codec, long presentationTimeUs, long nanoTime);
}
