package unnamed;

import androidx.core.app.NotificationCompat;

// Big-text style whose text is set as a field.
public final class ExpandedTextStyle extends NotificationCompat.BigTextStyle {
  public CharSequence bigText;
}
