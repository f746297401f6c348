package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

import org.json.JSONObject;

// The direct push stream: GET {api}/notifications/stream; each line read runs the pending fetch.
public final class PushConnection {
  // The stream stays open with no read timeout; HTTP/2 pings find a dead connection.
  private static final OkHttpClient STREAM_CLIENT = PushNotifier.httpClient.newBuilder()
      .readTimeout(0, TimeUnit.SECONDS).pingInterval(30, TimeUnit.SECONDS).build();
  private final Context context;
  public volatile @Nullable Response channel;
  private volatile @Nullable Call call;

  public PushConnection(Context context) {
    this.context = context;
  }

  public void open() throws IOException {
    JSONObject store = PushStore.shared.readAuth(context);
    Request request = new Request.Builder().url(store.optString("api") + "/notifications/stream")
        .header("Authorization", "Bearer " + store.optString("token")).build();
    call = STREAM_CLIENT.newCall(request);
    Response response = call.execute();
    channel = response;
    if (!response.isSuccessful()) throw new IOException("stream refused: " + response.code());
  }

  /** Reads until the stream ends. */
  public void read() throws Exception {
    BufferedSource source = channel.body().source();
    while (source.readUtf8Line() != null) PushNotifier.INSTANCE.fetchPendingNotifications(context);
  }

  /** Safe from any thread, even while open() is still connecting; the reading thread then ends. */
  public void cancel() {
    Call pending = call;
    if (pending != null) pending.cancel();
  }

  public void close() {
    cancel();
    Response response = channel;
    if (response != null) response.close();
  }
}
