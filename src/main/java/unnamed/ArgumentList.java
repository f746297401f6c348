/*
 * A mutable ArrayList of type arguments that also serves as a type-argument list reference.
 */
package unnamed;

public class ArgumentList extends java.util.ArrayList<TypeArgumentRef> implements TypeArgumentListRef {}
