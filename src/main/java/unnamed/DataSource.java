package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Reads the bytes a Uri names. */
public interface DataSource {
    InputStream open(Uri uri) throws IOException;
}
