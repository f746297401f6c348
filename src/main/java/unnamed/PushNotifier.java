/*
 * Pulls pending notifications from an HTTPS API using the auth record that PushStore returns,
 * shows them, and posts delivery receipts. sendApiRequest builds every call and maps HTTP status
 * codes to exceptions. fetchPendingNotifications pages through the list, and
 * deliverNotificationById fetches a single delivery under a wake lock. Both pass items to
 * showNotification, which filters by session, removes duplicates through a SharedPreferences
 * ledger, picks a channel through ensureChannel and then sends a receipt. The three instance
 * methods lock the instance's monitor, so on one instance they run one at a time.
 * schedulePushCatchup queues a background catch-up worker.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import ir.qualadex.push.PushCatchupWorker;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * دریافت اعلان‌های push از API، نمایش آن‌ها و ارسال رسید به سرور.
 */
public final class PushNotifier {

  public static final PushNotifier INSTANCE = new PushNotifier();

  private static final String PREF_LEDGER_FILE = "qualadex.push.ledger";
  /**
   * A delivery id must be 1 to 19 digits with no leading zero. For example "0", "007" or "abc" is
   * rejected before any request, and a valid id goes straight into the URL path.
   */
  private static final Pattern DELIVERY_ID_PATTERN = Pattern.compile("[1-9][0-9]{0,18}");

  public static volatile boolean active;
  /**
   * Read once into a local in showNotification and called with the delivery id after a new
   * notification is posted.
   */
  public static volatile @Nullable PushServiceLambda pushListener;

  public static final @NonNull OkHttpClient httpClient;

  static {
    // Connect timeout 4 s, read timeout 9 s. Redirects are not followed, so a 3xx is not
    // successful and sendApiRequest turns it into IllegalStateException.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    TimeUnit unit = TimeUnit.SECONDS;
    builder.connectTimeout(4L, unit);
    builder.readTimeout(9L, unit);
    builder.followRedirects(false);
    builder.followSslRedirects(false);
    httpClient = builder.build();
  }

  /**
   * صداهای مجاز چت؛ هر مقدار دیگری ding در نظر گرفته می‌شود.
   */
  private static final String[] CHAT_TONES = {
      "ding", "bell", "chime", "magic", "ping", "silent",
  };
  /**
   * The marketing channel has one id whatever the tone.
   */
  private static final String MARKETING_CHANNEL = "qualadex.marketing.v1";

  /**
   * کانال اعلان را اگر وجود نداشته باشد می‌سازد و شناسهٔ آن را برمی‌گرداند.
   */
  public static @NonNull String ensureChannel(@NonNull Context app, String tone, boolean marketing) {
    // A tone outside CHAT_TONES, including null, becomes "ding". For example "horn" gives the chat
    // channel id built from "ding".
    String safeTone =
      ArraysKt.toSet(CHAT_TONES).contains(tone) ? tone : "ding";
    final String channel = marketing ? MARKETING_CHANNEL : "qualadex.chat." + safeTone + ".v1";
    // Channels exist only from API 26. Below that the id is still returned, and showNotification
    // sets the sound on the notification itself.
    if (Build.VERSION.SDK_INT >= 26) {
      final NotificationManager manager =
          app.getSystemService(NotificationManager.class);
      // An existing channel is left as it is, so its sound and name stay as first created.
      // Building the tone into the id gives each tone its own channel.
      if (manager.getNotificationChannel(channel) == null) {
        boolean silent = "silent".equals(safeTone);
        final int resourceId = app.getResources().getIdentifier(
          safeTone, "raw", app.getPackageName());
        // Marketing uses the default sound and silent uses none. Otherwise the raw resource named
        // after the tone is used, or the default sound when no such resource exists.
        final Uri sound =
          marketing ? Settings.System.DEFAULT_NOTIFICATION_URI
          : silent ? null
          : resourceId != 0 ? Uri.parse("android.resource://" + app.getPackageName() + "/" +
            resourceId)
          : Settings.System.DEFAULT_NOTIFICATION_URI;
        // Display names per tone; the chosen one is appended to the chat channel's name.
        final Map<String, String> labels = MapsKt.mapOf(
          new Pair<>("ding", "دینگ"),
          new Pair<>("bell", "زنگ"),
          new Pair<>("chime", "آوای زنگ"),
          new Pair<>("magic", "جادویی"),
          new Pair<>("ping", "پینگ"),
          new Pair<>("silent", "بی\u200cصدا")
        );
        final String label = labels.get(safeTone);
        final NotificationChannel created = new NotificationChannel(
          channel,
          marketing ? "خبرها و پیشنهادهای گپیار" : "پیام\u200cهای چت · " + label,
          NotificationManager.IMPORTANCE_HIGH
        );
        created.setSound(sound, new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        manager.createNotificationChannel(created);
      }
    }
    return channel;
  }

  /**
   * درخواست به API با توکن ذخیره‌شده. بیت‌های defaultsMask پیش‌فرض‌ها را اعمال می‌کنند:
   * ۴ بدنه را حذف می‌کند (GET)، ۸ روش POST را به‌جای PATCH برمی‌گزیند و ۱۶ قید نشست را برمی‌دارد.
   */
  public static JSONObject sendApiRequest(PushNotifier registry, @NonNull Context context, @NonNull String endpoint,
  @Nullable JSONObject payload, @Nullable String bindSession, int defaultsMask)
      throws IOException, JSONException, PushForbiddenException, PushUnauthorizedException {
    // Worked masks: 0x1C (4|8|16) sends a GET with no session check, 0x18 sends a POST with a body
    // and no session check, and 0x10 sends a PATCH with a body and no session check.
    if ((defaultsMask & 4) != 0) payload = null;
    final String httpMethod = (defaultsMask & 8) != 0 ? "POST" : "PATCH";
    if ((defaultsMask & 0x10) != 0) bindSession = null;
    final JSONObject store = PushStore.shared.readAuth(context);
    // A given bindSession must equal the stored session, or the call fails as unauthorized before
    // any network use.
    if (bindSession != null && !bindSession.equals(store.optString("session")))
      throw new PushUnauthorizedException();
    final String api = store.optString("api"), token = store.optString("token");
    if (!StringsKt.startsWith(api, "https://", false) || StringsKt.isBlank(token)) {
      throw new IllegalStateException("Check failed.");
    }
    Request.Builder builder = new Request.Builder();
    builder.url(api + endpoint);
    builder.header("Authorization", "Bearer " + token);
    builder.header("Accept", "application/json");
    // A null payload always means a GET with no body, whatever bit 8 says.
    if (payload == null) builder.method("GET", null);
    else {
      String json = payload.toString();
      builder.method(httpMethod,
        RequestBody.create(json,
          MediaType.get("application/json")));
    }
    Request request = builder.build();
    // try-with-resources closes the response. 401 throws unauthorized, and 403 or 404 throws
    // forbidden. Any other status outside 2xx throws IllegalStateException, and a null body parses
    // as "{}", giving an empty object.
    try (Response response = httpClient.newCall(request).execute()) {
      if (response.code() == 401) throw new PushUnauthorizedException();
      if (response.code() == 403 || response.code() == 404) throw new PushForbiddenException();
      if (!response.isSuccessful()) throw new IllegalStateException("Check failed.");
      ResponseBody body = response.body();
      return new JSONObject(body != null ? body.string() : "{}");
    }
  }


  /**
   * Enqueues PushCatchupWorker as unique work named "qualadex-push-catchup", with a network
   * requirement in its constraints.
   */
  public static void schedulePushCatchup(@NonNull Context context) {
    OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(PushCatchupWorker.class);

    request.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
    // With REPLACE, unfinished work under the same name is cancelled and replaced, so at most one
    // catch-up run is pending.
    WorkManager.getInstance(context).enqueueUniqueWork("qualadex-push-catchup", ExistingWorkPolicy.REPLACE, request.build());

  }

  /**
   * اعلان‌های در انتظار را صفحه‌به‌صفحه (حداکثر ۱۰ صفحه) می‌خواند و نمایش می‌دهد.
   * اگر پس از ۱۰ صفحه هنوز صفحهٔ بعدی باشد false برمی‌گرداند.
   */
  public final boolean fetchPendingNotifications(Context context) throws IOException, JSONException, PushForbiddenException, PushUnauthorizedException {
    synchronized (this) {
      String token = PushStore.shared.readAuth(context).optString("token");
      // No token means nothing to fetch, and the call counts as complete.
      if (StringsKt.isBlank(token)) return true;

      if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
        // بدون اجازهٔ اعلان، فقط وضعیت denied به سرور گزارش می‌شود.
        sendApiRequest(
            this, context, "/notifications/device",
            new JSONObject().put("notification_permission", "denied"),
            null, 0x10);
        return true;
      }

      // Every page uses the same endpoint with no page parameter and mask 0x1C. For example, if
      // the third response lacks has_more, the method returns true after three requests.
      for (int page = 0; page < 10; page++) {
        JSONObject response =
            sendApiRequest(
          this, context, "/notifications", null, null,
                    0x1C
            );

        // A missing "data" array throws JSONException. An exception from showNotification also
        // stops the loop, leaving the rest of that page unshown.
        JSONArray array = response.getJSONArray("data");
        int length = array.length();
        for (int index = 0; index < length; index++) {
          JSONObject item = array.getJSONObject(index);
          showNotification(context, item);
        }
        if (!response.optBoolean("has_more")) {
          return true;
        }
      }
      return false;
    }
  }


  /**
   * فقط همان delivery را از سرور می‌گیرد و نمایش می‌دهد، به شرط آنکه نشست با نشست ذخیره‌شده یکی باشد.
   */
  public final synchronized
  void deliverNotificationById(Context context, @NonNull String deliveryId, @NonNull String session) {
    try {
      if (!DELIVERY_ID_PATTERN.matcher(deliveryId).matches()) {
          return;
      }

      final JSONObject store = PushStore.shared.readAuth(context);
      // A session mismatch or a blank token returns quietly with no request.
      if (!session.equals(store.optString("session"))) return;
      String token = store.optString("token");
      if (StringsKt.isBlank(token)) return;
      if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
        // بدون اجازهٔ اعلان، فقط وضعیت denied به سرور گزارش می‌شود.
        sendApiRequest(
            this, context, "/notifications/device",
            new JSONObject().put("notification_permission", "denied"),
            null, 0x10);
        return;
      }
      final PowerManager power =
          (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      final PowerManager.WakeLock wakeLock =
          power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gapyar:delivery");
      // The partial wake lock times out after 20 s. The finally releases it only if still held,
      // because the timeout may already have released it.
      wakeLock.acquire(20_000L);
      try {
        final JSONObject notificationJson;
        try {
          notificationJson = sendApiRequest(
            this, context, "/notifications/" + deliveryId, null,
                      null, 0x1C
          ).getJSONObject("data");
        } catch (PushForbiddenException dropped) {

          return;
        }
        showNotification(context, notificationJson);
      } finally {
        if (wakeLock.isHeld()) wakeLock.release();
      }
    } catch (Throwable thrown) {
      // Checked exceptions are rethrown unchanged even though the method declares none, so callers
      // can still receive IOException or JSONException at runtime.
      throw sneakyThrow(thrown);
    }
  }

  public final void showNotification(@NonNull Context context, @NonNull JSONObject data) throws IOException, JSONException, PushForbiddenException, PushUnauthorizedException {
    synchronized (this) {
      final JSONObject store = PushStore.shared.readAuth(context);
      final String activeSession = store.optString("session");
      // Items from another session, or any item while no session is stored, are ignored with no
      // receipt.
      if (StringsKt.isBlank(activeSession) || !Intrinsics.areEqual(data.optString("session_id"), activeSession)) return;

      // getString throws JSONException when event_id or id is missing.
      final String eventId = data.getString("event_id"), id = data.getString("id");
      final SharedPreferences ledger =
          context.getSharedPreferences(PREF_LEDGER_FILE, Context.MODE_PRIVATE);
      // The key combines session and event; for example "s1" and "e9" give "s1:e9". It also serves
      // as the notification tag and, through hashCode, as the PendingIntent request code, so the
      // same event replaces its notification instead of stacking.
      final String key = activeSession + ":" + eventId;
      // رویدادی که در این نشست قبلاً نمایش داده شده دوباره نمایش داده نمی‌شود، ولی رسید آن باز هم ارسال می‌شود.
      if (!ledger.contains(key)) {
        boolean notificationsDisabled =
            !NotificationManagerCompat.from(context)
                .areNotificationsEnabled();
        // This return comes before the receipt code, so no receipt is sent while notifications are
        // off.
        if (notificationsDisabled) return;
        final String tone = data.optString("tone", "ding");
        final String channel =
            ensureChannel(context, tone, Intrinsics.areEqual(data.optString("kind"), "marketing"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          NotificationChannel notificationChannel =
              context
                  .getSystemService(NotificationManager.class)
                  .getNotificationChannel(channel);
          // No ledger entry is written for a blocked channel, so the same event is checked again
          // on a later call.
          if (notificationChannel != null &&
              notificationChannel.getImportance() ==
              NotificationManager.IMPORTANCE_NONE) {
            // کانال مسدود شده است؛ به‌جای نمایش، رسید blocked ارسال می‌شود.
            JSONObject body = new JSONObject().put("state", "blocked");
            sendApiRequest(
              this, context, "/notifications/" + id + "/receipt", body, null, 0x18
            );
            return;
          }
        }

        Uri deepLink = Uri.parse(
            "qualadex://notification?delivery=" + id + "&session=" + activeSession);
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request code. The
        // intent is limited to this app's package.
        PendingIntent content =
            PendingIntent.getActivity(
                context,
                key.hashCode(),
                new Intent(Intent.ACTION_VIEW, deepLink)
                    .setPackage(
                        context.getPackageName())
                    .addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
        builder.setSmallIcon(R.drawable.tag);
        builder.setContentTitle(
                            data.optString(
                                "title",
                                "گپیار"));
        builder.setContentText(
                            data.optString("body"));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(
                            data.optString(
                                "body"));
        builder.setStyle(style);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(content);
        builder.setColor(0xFF8B1A7C);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          // پیش از کانال‌ها، صدا مستقیم روی خود اعلان تنظیم می‌شود.
          final int resourceId = context.getResources().getIdentifier(
            data.optString("tone", "ding"), "raw", context.getPackageName());
          final Uri soundUri = Intrinsics.areEqual(data.optString("tone"), "silent") ? null
            : resourceId != 0 ? Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId)
            : Settings.System.DEFAULT_NOTIFICATION_URI;
          builder.setSound(soundUri);
        }
        Notification notification = builder.build();
        NotificationManagerCompat.from(context).notify(key, 0, notification);
        // commit writes synchronously. If it fails, the notification is already shown but the
        // listener and the receipt are skipped.
        if (!ledger.edit().putLong(key, System.currentTimeMillis()).commit())
          throw new IllegalStateException("Check failed.");
        final @Nullable PushServiceLambda listener = PushNotifier.pushListener;
        if (listener != null) listener.invoke(id);
      }
      // This receipt is sent both for new events and for events already in the ledger. 403 or 404
      // is ignored, while 401 and other errors propagate.
      try {
        sendApiRequest(
          this, context, "/notifications/" + id + "/receipt",
            new JSONObject()
          .put("state", "received"), null, 0x18);
      } catch (PushForbiddenException dropped) {

      }
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
