/*
 * DialogFragment whose onCreateDialog returns a preset customDialog when one is set. Otherwise it
 * lazily builds an empty AlertDialog from the host activity and caches it for reuse. Cancellation
 * is forwarded to cancelListener when one is set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class CustomDialogFragment extends DialogFragment {
   public Dialog customDialog;
   public DialogInterface.OnCancelListener cancelListener;
   public AlertDialog alertDialog;

   public CustomDialogFragment() {
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
      if (onCancelListener != null) {
         onCancelListener.onCancel(dialog);
      }
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      // With no customDialog, showsDialog is switched off first. The fallback AlertDialog is built
      // only once and kept in alertDialog, so later calls return the same instance.
      if (this.customDialog == null) {
         this.setShowsDialog(false);
         if (this.alertDialog == null) {
            Activity activity = this.getActivity();
            // The activity is checked before the builder uses it, so this path needs the fragment
            // to be attached.
            ArgumentChecks.checkNotNull(activity);
            this.alertDialog = (new AlertDialog.Builder(activity)).create();
         }

         return this.alertDialog;
      } else {
         return this.customDialog;
      }
   }

   public CustomDialogFragment(int unused) {
   }
}
