/*
 * A Renderer implementation that declares no members of its own.
 */
package unnamed;

public class CameraMotionRenderer implements Renderer {
}
