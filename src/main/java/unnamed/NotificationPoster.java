package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

// Posts notifications by tag; manager tells whether notifications are enabled.
public final class NotificationPoster {
  public final NotificationManagerCompat manager;

  public NotificationPoster(Context context) {
    manager = NotificationManagerCompat.from(context);
  }

  @SuppressLint("MissingPermission")
  public void post(String tag, Notification notification) {
    manager.notify(tag, 0, notification);
  }
}
