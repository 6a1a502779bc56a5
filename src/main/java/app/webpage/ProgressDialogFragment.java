/*
 * Wraps a platform ProgressDialog in a DialogFragment whose title, message and cancellable flag
 * travel in its argument Bundle. The newInstance factories write that Bundle through
 * createArguments, and onCreateDialog reads it back through readArguments before building the
 * dialog, falling back to string resources. The showing flag tracks whether the fragment believes
 * its dialog is visible: the show overloads set it, and the dismiss paths and onCancel clear it.
 */
package app.webpage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.R;

public class ProgressDialogFragment extends DialogFragment {
   private ProgressDialog progressDialog;
   private String title;
   private String message;
   private boolean cancellable = false;
   private boolean showing = false;

   /**
    * Null title or message keys are left out, so readArguments substitutes the default strings;
    * the cancellable flag is always written.
    */
   private static Bundle createArguments(String title, String message, boolean cancellable) {
      Bundle arguments = new Bundle();
      if (title != null) {
         arguments.putString("dialog_title_str", title);
      }

      if (message != null) {
         arguments.putString("dialog_message_str", message);
      }

      arguments.putBoolean("is_cancellable", cancellable);
      return arguments;
   }

   private void readArguments() {
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // The default applies only when the key is absent, which createArguments arranges for
         // null inputs.
         this.title = arguments.getString("dialog_title_str", this.getString(R.string.progressDialogTitle));
         this.message = arguments.getString("dialog_message_str", this.getString(R.string.progressDialogMessage));
         this.cancellable = arguments.getBoolean("is_cancellable", false);
      } else {
         this.title = this.getString(R.string.progressDialogTitle);
         this.message = this.getString(R.string.progressDialogMessage);
         this.cancellable = false;
      }

   }

   /**
    * Same as the three-argument factory with cancellable false.
    */
   public static ProgressDialogFragment newInstance(String title, String message) {
      ProgressDialogFragment instance = new ProgressDialogFragment();
      instance.setArguments(createArguments(title, message, false));
      return instance;
   }

   public static ProgressDialogFragment newInstance(String title, String message, boolean cancellable) {
      ProgressDialogFragment instance = new ProgressDialogFragment();
      instance.setArguments(createArguments(title, message, cancellable));
      return instance;
   }

   @Override
   public void dismiss() {
      this.showing = false;
      super.dismiss();
   }

   @Override
   public void dismissAllowingStateLoss() {
      // The flag is cleared before the call, so it ends false even if the dismissal throws; that
      // exception is logged and not rethrown.
      this.showing = false;

      try {
         super.dismissAllowingStateLoss();
      } catch (Exception e) {
         CrashReporter.logError(e);
      }

   }

   @Override
   public void onCancel(@NonNull DialogInterface dialog) {
      this.showing = false;
   }

   @Override
   @NonNull
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      this.readArguments();
      // DialogFragment reapplies its own cancelable flag to the dialog, so the fragment must carry
      // the same value as the dialog.
      this.setCancelable(this.cancellable);
      this.progressDialog = new ProgressDialog(this.getActivity());
      this.progressDialog.setTitle(this.title);
      this.progressDialog.setMessage(this.message);
      this.progressDialog.setCancelable(this.cancellable);
      return this.progressDialog;
   }

   @Override
   public void show(@NonNull FragmentManager manager, String tag) {
      this.showing = true;
      super.show(manager, tag);
   }

   @Override
   public int show(@NonNull FragmentTransaction transaction, String tag) {
      this.showing = true;
      return super.show(transaction, tag);
   }
}
