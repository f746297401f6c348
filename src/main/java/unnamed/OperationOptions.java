/*
 * An options type with no members of its own.
 */
package unnamed;

public class OperationOptions {
}
