/*
 * Records whether a captured type arose for subtyping or from an expression.
 */
package unnamed;

public enum CaptureStatus { FOR_SUBTYPING, FROM_EXPRESSION }
