/*
 * Shows a single-button informational alert whose button only dismisses; onDismiss forwards every
 * dismissal to an optional listener once the base class has handled it.
 */
package app.webpage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.obvivio.basic.R;


public class ConfirmDialogFragment extends DialogFragment {
   private DialogInterface.OnDismissListener dismissListener;

   private void onPositiveClicked(DialogInterface dialog, int which) {
      this.dismiss();
   }

   @Override
   @NonNull
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // requireActivity throws IllegalStateException when the fragment is not attached, instead of
      // passing null to the builder.
      AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
      ConfirmDialogFragment confirmDialogFragment = this;
      builder.setTitle(R.string.confirmDialogTitle).setMessage(R.string.confirmDialogMessage).setPositiveButton(R.string.positiveButtonText, (dialog, which) -> {
         confirmDialogFragment.onPositiveClicked(dialog, which);
      });
      return builder.create();
   }

   @Override
   public void onDismiss(@NonNull DialogInterface dialog) {
      // The base class runs first, then the listener, which may be null.
      super.onDismiss(dialog);
      if (this.dismissListener != null) {
         this.dismissListener.onDismiss(dialog);
      }

   }
}
