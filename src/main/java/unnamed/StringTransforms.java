package unnamed;

import kotlin.jvm.functions.Function1;

public final class StringTransforms {
    private StringTransforms() {}

    /** A parameter's descriptor: a class name becomes Lname;, a one-letter primitive stays as is. */
    public static final Function1<String, String> PARAMETER = descriptor -> descriptor.length() > 1 ? "L" + descriptor + ";" : descriptor;
}
