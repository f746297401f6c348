/*
 * Work that yields an Object result or throws any Exception.
 */
package unnamed;

public interface Operation {
    Object execute() throws Exception;
}
