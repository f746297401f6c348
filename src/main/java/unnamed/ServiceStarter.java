package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ServiceStarter {
  /**
   * Starts a service that goes to the foreground (DirectPushService), only with the direct flag and
   * a token: without them the service stops before startForeground, which crashes the app.
   */
  public static void start(Context context, Intent intent) {
    JSONObject settings = PushStore.load(context);
    if (!settings.optBoolean("direct") || StringsKt.isBlank(settings.optString("token"))) return;
    ContextCompat.startForegroundService(context, intent);
  }

  /** A type is an error type when its constructor, or either flexible bound's, is an error constructor. */
  public static boolean isError(UnwrappedType type) {
    if (type instanceof FlexibleType flexible) {
      return isError(flexible.lowerBound) || isError(flexible.upperBound);
    }
    return ((SimpleType) type).constructor.kind == TypeConstructor.ERROR;
  }
}
