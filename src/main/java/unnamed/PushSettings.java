package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import kotlin.text.StringsKt;

// Push start-up: Firebase is set up early unless a chat host takes the place of FCM.
public final class PushSettings {
  public static final PushSettings INSTANCE = new PushSettings();

  public static void initialize(Context context) {
    if (StringsKt.isBlank(PushStore.load(context).optString("chat_host"))) INSTANCE.initFirebase(context);
  }

  /** False when Firebase can't be set up. */
  public synchronized boolean initFirebase(Context context) {
    return FirebaseApp.initializeApp(context) != null;
  }
}
