package unnamed;

// Matches when the bit at bitIndex is set in the given state.
public final class MaskedConstraint extends ConstraintBase {
    @Override
    public final Boolean matches(int state) {
        // With bitIndex 2 and state 5 (binary 101), 4 & 5 is 4, so it matches.
        return (1 << bitIndex & state) != 0;
    }

    public MaskedConstraint(int bit, int mask) {
        super(bit, mask);
    }
}
