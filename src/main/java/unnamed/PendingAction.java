package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

// Edits the pending FCM token: kind 3 sets it, kind 2 clears it while it still holds this token.
public final class PendingAction implements Function1<JSONObject, Unit> {
  private final String token;
  private final int kind;

  public PendingAction(String token, int kind) {
    this.token = token;
    this.kind = kind;
  }

  @Override
  public Unit invoke(JSONObject state) {
    if (kind == 3) {
      try {
        state.put("fcm_pending", token);
      } catch (JSONException e) {
        throw new IllegalStateException(e);
      }
    } else if (token.equals(state.optString("fcm_pending"))) {
      state.remove("fcm_pending");
    }
    return Unit.INSTANCE;
  }
}
