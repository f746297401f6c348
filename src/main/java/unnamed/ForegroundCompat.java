package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import androidx.core.app.ServiceCompat;

// API 34+ foreground start under id 42 with the type the manifest declares for DirectPushService.
public final class ForegroundCompat {
  public static void startForeground(Service service, Notification notification) {
    ServiceCompat.startForeground(service, 42, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
  }
}
