/*
 * Stores the settings as a JSON string under the key "state" in a private preferences file,
 * reached through INSTANCE, which the static load and save also use. Read, update and clear lock
 * that instance, so one update's read, edit and synchronous write cannot interleave with
 * another's.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

// The push settings: one JSON object (api, token, session, chat_host, direct, fcm_pending) kept in preferences.
public final class PushStore {
  public static final PushStore INSTANCE = new PushStore();
  public static final PushStore shared = INSTANCE;

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("qualadex.push.settings", Context.MODE_PRIVATE);
  }

  public static JSONObject load(Context context) {
    return INSTANCE.read(context);
  }

  public static void save(Context context, PendingAction action) {
    INSTANCE.update(context, action);
  }

  public synchronized JSONObject read(Context context) {
    try {
      return new JSONObject(prefs(context).getString("state", "{}"));
    } catch (JSONException e) {
      // Stored text that fails to parse reads as an empty object instead of throwing, and the next
      // update overwrites it.
      return new JSONObject();
    }
  }

  public JSONObject readAuth(Context context) {
    return read(context);
  }

  /** Atomic read-modify-write: edit changes the object in place, then it is stored. */
  public synchronized void update(Context context, Function1<JSONObject, ?> edit) {
    JSONObject state = read(context);
    edit.invoke(state);
    prefs(context).edit().putString("state", state.toString()).commit();
  }

  public synchronized void clear(Context context) {
    prefs(context).edit().clear().commit();
  }
}
