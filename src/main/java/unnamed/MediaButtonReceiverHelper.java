package unnamed;

/** Marker read before the media-button receiver lookup. */
public final class MediaButtonReceiverHelper {
    public static int marker;
}
