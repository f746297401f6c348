/*
 * Mutable public playback fields with no synchronisation. frameworkState is only a stored
 * reference, and nothing here rebuilds it when the other fields change.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Playback state; frameworkState caches the PlaybackState built from it. */
public class PlaybackStateData {
    public int stateCode;
    public long position;
    public float speed;
    public long updateTime;
    public long bufferedPosition;
    public long actions;
    public CharSequence errorMessage;
    /**
     * Starts as an empty list rather than null.
     */
    public List<CustomActionData> customActions = new ArrayList<>();
    public long activeQueueItemId = -1;
    public Bundle extras;
    public PlaybackState frameworkState;
}
