package unnamed;

import java.io.IOException;

// A network failure the push workers drop rather than retry.
public final class PushNetworkException extends IOException {
}
