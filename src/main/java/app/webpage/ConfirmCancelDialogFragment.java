/*
 * Shows a confirm/cancel alert dialog; confirm calls the registered ConfirmListener and then
 * dismisses, while cancel only dismisses.
 */
package app.webpage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.obvivio.basic.R;


public class ConfirmCancelDialogFragment extends DialogFragment {
   private ConfirmCancelDialogFragment.ConfirmListener listener;

   /**
    * With no listener set, confirm behaves like cancel. The listener sits only in a field, so a
    * fragment the framework recreates starts without one.
    */
   private void onConfirmClicked(DialogInterface dialog, int which) {
      if (this.listener != null) {
         this.listener.onConfirmed();
      }

      this.dismiss();
   }

   private void onCancelClicked(DialogInterface dialog, int which) {
      this.dismiss();
   }

   public void setListener(ConfirmCancelDialogFragment.ConfirmListener listener) {
      this.listener = listener;
   }

   @Override
   @NonNull
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
      builder.setTitle(R.string.confirmCancelDialogTitle);
      builder.setMessage(R.string.confirmCancelDialogMessage);
      // The lambdas route button clicks to the private handlers through this captured reference.
      ConfirmCancelDialogFragment fragment = this;
      builder.setPositiveButton(R.string.confirmButtonText, (dialog, which) -> {
         fragment.onConfirmClicked(dialog, which);
      });
      builder.setNegativeButton(R.string.negativeButtonText, (dialog, which) -> {
         fragment.onCancelClicked(dialog, which);
      });
      return builder.create();
   }

   /**
    * Callback fired only by the positive button, before the dialog is dismissed.
    */
   public interface ConfirmListener {
      void onConfirmed();
   }
}
