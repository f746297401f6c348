package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

// NotificationCompat.Builder filled through fields; notification holds the icon, sound and flags.
public final class NotificationBuilder {
  private static final int MAX_LENGTH = 5 * 1024;
  private final NotificationCompat.Builder builder;
  public final Notification notification = new Notification();
  public CharSequence contentTitle, contentText;
  public PendingIntent contentIntent;
  public int color, priority;
  public String category;
  private ExpandedTextStyle style;

  public NotificationBuilder(Context context, String channelId) {
    builder = new NotificationCompat.Builder(context, channelId);
  }

  public static CharSequence clip(CharSequence text) {
    return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
  }

  public void setStyle(ExpandedTextStyle style) {
    this.style = style;
  }

  public void setFlag(int flag, boolean on) {
    if (on) notification.flags |= flag;
    else notification.flags &= ~flag;
  }

  public Notification build() {
    builder.setSmallIcon(notification.icon).setContentTitle(contentTitle).setContentText(contentText)
        .setContentIntent(contentIntent).setColor(color).setCategory(category).setPriority(priority);
    if (style != null) builder.setStyle(style.bigText(style.bigText));
    Notification built = builder.build();
    built.flags |= notification.flags;
    if (notification.audioAttributes != null) {
      built.sound = notification.sound;
      built.audioStreamType = notification.audioStreamType;
      built.audioAttributes = notification.audioAttributes;
    }
    return built;
  }
}
