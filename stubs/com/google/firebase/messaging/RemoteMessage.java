// Stand-in for Firebase Cloud Messaging (see the class comment).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Firebase's RemoteMessage (Google's closed client can't run here): the string extras of
// a delivered intent are its data; extra "priority" ("high"/"normal") is its priority.
public final class RemoteMessage {
  public static final int PRIORITY_UNKNOWN = 0, PRIORITY_HIGH = 1, PRIORITY_NORMAL = 2;
  private final Map<String, String> data = new HashMap<>();
  private final int priority;

  public RemoteMessage(Bundle extras) {
    if (extras != null) {
      for (String key : extras.keySet()) {
        Object value = extras.get(key);
        if (value instanceof String && !key.equals("priority")) data.put(key, (String) value);
      }
    }
    String p = extras == null ? null : extras.getString("priority");
    priority = "high".equals(p) ? PRIORITY_HIGH : "normal".equals(p) ? PRIORITY_NORMAL : PRIORITY_UNKNOWN;
  }

  public Map<String, String> getData() {
    return data;
  }

  public int getPriority() {
    return priority;
  }
}
