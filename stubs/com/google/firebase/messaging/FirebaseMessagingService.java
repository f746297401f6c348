// Stand-in for Firebase Cloud Messaging (see the class comment).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

// Stand-in for Firebase Cloud Messaging's service (Google's closed client can't run here): hands the
// intents delivered to the service to onMessageReceived, onNewToken and onDeletedMessages.
public abstract class FirebaseMessagingService extends Service {
  public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
  public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
  /** The GCM broadcast a message arrives as, handed on to the service unchanged. */
  public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

  public void onMessageReceived(RemoteMessage message) {
  }

  public void onNewToken(String token) {
  }

  public void onDeletedMessages() {
  }

  public void handleIntent(Intent intent) {
    if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
      onNewToken(intent.getStringExtra("token"));
    } else if (ACTION_MESSAGE.equals(intent.getAction()) || ACTION_RECEIVE.equals(intent.getAction())) {
      if ("deleted_messages".equals(intent.getStringExtra("message_type"))) onDeletedMessages();
      else onMessageReceived(new RemoteMessage(intent.getExtras()));
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) handleIntent(intent);
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new IntentBinder();
  }

  /** Lets a bound client hand intents to the service. */
  public final class IntentBinder extends Binder {
    public void handle(Intent intent) {
      handleIntent(intent);
    }
  }
}
