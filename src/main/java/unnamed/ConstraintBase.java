package unnamed;

/** A test on an int state word, tied to one bit of it. */
public abstract class ConstraintBase {
    public final int bitIndex;
    public final int mask;

    protected ConstraintBase(int bitIndex, int mask) {
        this.bitIndex = bitIndex;
        this.mask = mask;
    }

    public abstract Boolean matches(int state);
}
