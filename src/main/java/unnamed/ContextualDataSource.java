/*
 * Opens a Uri as an InputStream by its scheme: file Uris, and those with no scheme, through
 * FileInputStream; content and android.resource Uris through the ContentResolver; every other
 * scheme through the wrapped network source.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Local Uris (file, content, android.resource) are read through the context; others go to the network source. */
public class ContextualDataSource implements DataSource {
    private final Context context;
    private final DataSource network;

    public ContextualDataSource(Context context, DataSource network) {
        this.context = context;
        this.network = network;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as a bare /sdcard/a.mp3, is read as a plain file path.
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            return context.getContentResolver().openInputStream(uri);
        }
        return network.open(uri);
    }
}
