package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

// Channel for the delivery worker's foreground notification.
public final class SyncChannelConfig {
  public static NotificationChannel createChannel() {
    return new NotificationChannel("qualadex.sync", "دریافت پیام‌ها", NotificationManager.IMPORTANCE_LOW);
  }
}
