package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Runs the inner operation, then passes its result through each decorator in order. */
public class DecoratedOperation implements Operation {
    public final Operation inner;
    private final List decorators;

    public DecoratedOperation(Operation inner, List decorators, int unused, boolean unused2) {
        this.inner = inner;
        this.decorators = decorators;
    }

    @Override
    public Object execute() throws Exception {
        Object result = inner.execute();
        for (Object decorator : decorators) {
            result = ((Function1) decorator).invoke(result);
        }
        return result;
    }
}
