/*
 * Builds the low-importance connection channel and switches off its badge, sound and vibration.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

// Channels for the silent ongoing status notifications.
public final class ChannelConfig {
  public static NotificationChannel createConnectionChannel() {
    // The fixed channel ID means registering this again refers to the same channel.
    return new NotificationChannel("qualadex.connection", "اتصال مستقیم", NotificationManager.IMPORTANCE_LOW);
  }

  /**
   * Call before the channel is registered with NotificationManager, since the app can't change its
   * sound or vibration afterwards.
   */
  public static void applyDefaults(NotificationChannel channel) {
    channel.setShowBadge(false);
    channel.setSound(null, null);
    channel.enableVibration(false);
  }
}
