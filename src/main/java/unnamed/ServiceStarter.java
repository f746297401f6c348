package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class ServiceStarter {
  /** Starts a service that goes to the foreground (DirectPushService). */
  public static void start(Context context, Intent intent) {
    ContextCompat.startForegroundService(context, intent);
  }
}
