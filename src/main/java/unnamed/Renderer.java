package unnamed;

/** One track renderer made by the renderers factory. */
public interface Renderer {
}
