package unnamed;

/** How supertypes of a type are read: a type with arguments needs them substituted. */
public enum SupertypesPolicy { LOWER_IF_FLEXIBLE, SUBSTITUTE_ARGUMENTS }
