package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import java.util.HashSet;

/** An audio processor chain; as loudness holder it also tracks the codecs under loudness control. */
public class AudioProcessingHolder {
    public final AudioProcessor[] processors;
    public Object controller;
    public final HashSet<MediaCodec> codecs = new HashSet<>();

    public AudioProcessingHolder(AudioProcessor[] processors) {
        this.processors = processors;
    }

    public void removeCodec(MediaCodec codec) {
        if (codecs.remove(codec) && controller != null) {
            ((LoudnessCodecController) controller).removeMediaCodec(codec);
        }
    }
}
