package unnamed;

import android.media.MediaCodec;

/** Hands the framework's frame-rendered callback on with the adapter in place of the codec. */
public class FrameRenderedAdapter implements MediaCodec.OnFrameRenderedListener {
    private final CodecAdapter adapter;
    private final FrameRenderedListener listener;

    public FrameRenderedAdapter(MediaSessionWrapper adapter, FrameRenderedListener listener, int unused) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        listener.onFrameRendered(adapter, presentationTimeUs, nanoTime);
    }
}
