/*
 * A renderer that only holds the builder it was made from.
 */
package unnamed;

public class VideoRenderer implements Renderer {
    public final VideoRendererBuilder config;

    public VideoRenderer(VideoRendererBuilder config) {
        this.config = config;
    }
}
