package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/** Collects emoji spans over a copy of the text. */
public class SpannableBuilder extends SpannableStringBuilder {
    public SpannableBuilder(Spannable text) {
        super(text);
    }
}
