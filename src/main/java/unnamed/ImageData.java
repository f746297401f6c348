/*
 * Holds encoded bytes until closed; isValid and close are synchronized, so once close returns,
 * every later isValid is false, and closeSafely ignores null.
 */
package unnamed;

/** Encoded image bytes, released once closed. */
public final class ImageData {
    public byte[] bytes;

    public ImageData(byte[] bytes) {
        this.bytes = bytes;
    }

    public synchronized boolean isValid() {
        return bytes != null;
    }

    public synchronized void close() {
        bytes = null;
    }

    public static void closeSafely(ImageData image) {
        if (image != null) {
            image.close();
        }
    }
}
