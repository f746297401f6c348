/*
 * A SessionCallback that overrides nothing.
 */
package unnamed;

public class DefaultSessionCallback extends SessionCallback {
}
