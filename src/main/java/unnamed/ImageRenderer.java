/*
 * A renderer holding only the decoder factory passed to its constructor.
 */
package unnamed;

public class ImageRenderer implements Renderer {
    public final ImageDecoderFactory decoderFactory;

    public ImageRenderer(ImageDecoderFactory decoderFactory) {
        this.decoderFactory = decoderFactory;
    }
}
