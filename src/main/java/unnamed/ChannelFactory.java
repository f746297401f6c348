package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

// A channel for chat and marketing notifications, which alert.
public final class ChannelFactory {
  public static NotificationChannel create(String id, CharSequence name) {
    return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
  }
}
