package unnamed;

import android.os.Build;

public final class TraceSupport {
    public static final int sdkLevel = Build.VERSION.SDK_INT;

    private TraceSupport() {}
}
