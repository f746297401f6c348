package unnamed;

import kotlin.text.StringsKt;

public final class TextUtils2 {
  public static boolean isBlank(CharSequence text) {
    return StringsKt.isBlank(text);
  }
}
