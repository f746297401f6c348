/*
 * A captured simple type: its constructor is a CapturedConstructor, it has no type arguments, and
 * it keeps the status telling why it was captured.
 */
package unnamed;

import java.util.List;

public class CapturedTypeImpl extends SimpleType implements CapturedTypeRef, SpecialTypeRef {
    public final CaptureStatus status;

    public CapturedTypeImpl(CaptureStatus status, CapturedConstructor constructor, boolean nullable) {
        super(constructor, nullable, List.of());
        this.status = status;
    }
}
