/*
 * Builds a single-choice dialog listing ten labels from 100 to 1000, preselected from the snap box
 * preference. Tapping a row only records its position in selectedValue; OK writes that position to
 * the preference and dismisses, while Cancel dismisses without saving.
 */
package app.webpage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.R;

public class SnapLauncher {
   public static int[] choiceValues = new int[]{100, 200, 300, 400, 500, 600, 700, 800, 900, 1000};
   private static String[] choiceLabels = new String[]{"100", "200", "300", "400", "500", "600", "700", "800", "900", "1000"};
   private Dialog dialog;
   private int selectedValue;

   public SnapLauncher(Context context) {
      // The preference holds a list position, not one of the choiceValues: choosing the third row,
      // labelled 300, stores 2.
      this.selectedValue = AppConfigPreference.getInstance().getSnapBoxConfig();
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(R.string.snapBoxDialogTitle);
      SnapLauncher launcher = this;
      builder.setSingleChoiceItems(choiceLabels, this.selectedValue, (dialog, which) -> {
         launcher.onItemSelected(dialog, which);
      });
      builder.setNegativeButton(context.getString(R.string.negativeButtonText), (dialog, which) -> {
         launcher.onCancelClicked(dialog, which);
      });
      builder.setPositiveButton(context.getString(R.string.positiveButtonText), (dialog, which) -> {
         launcher.onOkClicked(dialog, which);
      });
      this.dialog = builder.create();
   }

   private void onItemSelected(DialogInterface dialog, int which) {
      this.selectedValue = which;
   }

   private void onCancelClicked(DialogInterface dialog, int which) {
      this.dismiss();
   }

   private void onOkClicked(DialogInterface dialog, int which) {
      AppConfigPreference.getInstance().setSnapBoxConfig(this.selectedValue).applyChanges();
      this.dismiss();
   }

   public void dismiss() {
      try {
         // Dismiss and show swallow any exception, so callers never see a failure from them.
         if (this.dialog != null) {
            this.dialog.dismiss();
         }
      } catch (Exception e) {
      }

   }

   public Dialog show() {
      try {
         // Showing an already visible dialog is skipped; the dialog is returned either way.
         if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
         }
      } catch (Exception e) {
      }

      return this.dialog;
   }
}
