/*
 * An enum with three constants: CLASS, PACKAGE and LOCAL.
 */
package unnamed;

public enum NameKind { CLASS, PACKAGE, LOCAL }
