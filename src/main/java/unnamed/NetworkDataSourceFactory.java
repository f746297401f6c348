/*
 * Builds sources that open a URL stream for each Uri, retrying on IOException until the attempts
 * run out.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

/** Makes sources reading http(s) Uris, trying each open up to attempts times. */
public class NetworkDataSourceFactory implements DataSourceFactory {
    private final int attempts;

    public NetworkDataSourceFactory(int attempts) {
        this.attempts = attempts;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> {
            for (int i = 1; ; i++) {
                try {
                    return new URL(uri.toString()).openStream();
                } catch (IOException e) {
                    // Rethrows the last failure once i reaches attempts. Attempts 3 gives three
                    // opens, and 0 or 1 gives one.
                    if (i >= attempts) throw e;
                }
            }
        };
    }
}
