/*
 * Maps each raw variance constant to the matching Variance. As a switch expression without a
 * default, the switch must name every RawVariance constant.
 */
package unnamed;

public final class VarianceConverter {
    private VarianceConverter() {}

    public static Variance convert(RawVariance variance) {
        return switch (variance) {
            case INVARIANT -> Variance.INV;
            case IN_VARIANCE -> Variance.IN;
            case OUT_VARIANCE -> Variance.OUT;
        };
    }
}
