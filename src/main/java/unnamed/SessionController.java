/*
 * Holds a ControllerImplBase in a public field that starts null.
 */
package unnamed;

public class SessionController {
    public ControllerImplBase impl;
}
