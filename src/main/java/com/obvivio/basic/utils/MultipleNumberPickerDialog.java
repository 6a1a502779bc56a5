/*
 * A two-column NumberPicker dialog in two modes: remind count and time difference. Each show
 * method builds a new Dialog, fills both pickers from string arrays, and records old and new
 * indices through value-change listeners. Save dismisses the dialog and passes the arrays and
 * indices to onSaveClick, an empty hook meant to be overridden. In time-difference mode, changing
 * the second picker rebuilds the first picker's value list.
 */
package com.obvivio.basic.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.ToastUtilsKt;
import com.obvivio.basic.R;

public class MultipleNumberPickerDialog implements View.OnClickListener                        {

    /**
     * Replaced by a new Dialog on every show call, so the view fields always refer to the most
     * recent dialog.
     */
    Dialog dialog;
    private Button btnCancel, btnSave;
    private NumberPicker numberPickerForTimeDiff;
    private TextView tvTitle, tvSubtitle;

    /**
     * The old indices stay 0 until the user moves a picker, so an untouched picker reports 0 as
     * its old index to onSaveClick.
     */
    private int newPrimaryArrayIndex = 0, oldPrimaryArrayIndex = 0;
    private int newSecondaryArrayIndex = 0, oldSecondaryArrayIndex = 0;
    private String[] primaryArray;
    private String[] secondaryArray;


    /**
     * requestWindowFeature has to run before setContentView, because Android rejects feature
     * requests once content is added. A failure is logged and shown as a toast, and the dialog is
     * still built.
     */
    private void getReferenceOfDialog(Context context) {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            CrashReporter.logException(e);
            ToastUtilsKt.showToastMessage(context,"requestWindowFeature: FEATURE_NO_TITLE failed");

        }
        dialog.setContentView(R.layout.numberPickerDialog);
        btnCancel = (Button) dialog.findViewById(R.id.cancelButton);
        btnSave = (Button) dialog.findViewById(R.id.saveButton);
        tvTitle = (TextView) dialog.findViewById(R.id.titleText);
        tvSubtitle = (TextView) dialog.findViewById(R.id.subtitleText);
        initialiseListeners();
    }

    private void initialiseListeners() {
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * A secondary index of 0 loads the three-entry time-difference resource array; any other value
     * shows the numbers "1" to "24", so index 5 displays "6". The max is lowered to 2 before the
     * short array is set, and the 24-entry array is set before the max is raised to 23, so the
     * displayed values always cover the picker's range.
     */
    private void updateNumberPicker(Context context, int primaryNewVal, int secondaryNewVal) {
        // Only the new primary index is reset; the old primary index keeps its previous value.
        newPrimaryArrayIndex = primaryNewVal;
        if (secondaryNewVal == 0) {
            numberPickerForTimeDiff = (NumberPicker) dialog.findViewById(R.id.numberPickerPrimary);
            numberPickerForTimeDiff.setMinValue(0);
            numberPickerForTimeDiff.setMaxValue(2);
            primaryArray = context.getResources().getStringArray(R.array.timeDifferencePrimaryValues);
            numberPickerForTimeDiff.setDisplayedValues(primaryArray);
            numberPickerForTimeDiff.setValue(primaryNewVal);
            // With a minimum of 0 the picker value equals the array index, so the formatter can
            // index the array directly.
            numberPickerForTimeDiff.setFormatter(index -> primaryArray[index]);
        }
        else {
            // values 1..24
            numberPickerForTimeDiff = (NumberPicker) dialog.findViewById(R.id.numberPickerPrimary);
            primaryArray  = new String[24];
            for (int i = 0; i < 24; i++) {
                primaryArray[i] = String.valueOf(i + 1);
            }
            numberPickerForTimeDiff.setDisplayedValues(primaryArray);
            numberPickerForTimeDiff.setMinValue(0);
            numberPickerForTimeDiff.setMaxValue(23);
            numberPickerForTimeDiff.setValue(primaryNewVal);
            numberPickerForTimeDiff.setFormatter(index -> primaryArray[index]);
        }
    }

    /**
     * Save dismisses the dialog before calling the hook, and Cancel simply dismisses it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.saveButton) {
            dialog.dismiss();
            onSaveClick(primaryArray, secondaryArray,
                    oldPrimaryArrayIndex, newPrimaryArrayIndex,
                    oldSecondaryArrayIndex, newSecondaryArrayIndex);
        }
        else if (id == R.id.cancelButton) {
            dialog.dismiss();
        }
    }

    /**
     * The arrays passed in are the ones currently displayed, so a subclass can turn the indices
     * into text.
     */
    public void onSaveClick(String[] primaryValue, String[] secondaryValue, int oldPrimaryArrVal, int newPrimaryArrVal, int oldSecondaryArrVal, int newSecondaryArrVal){

    }

    /**
     * The primary picker spans 0 to 9 and so needs at least ten entries in the remind-count array.
     * The secondary picker's min and max are both 1, so it stays fixed at 1 whatever
     * newArrayIdSecondary is.
     */
    public void showRemindCountDialog(Context context, int newArrayIdPrimary, int newArrayIdSecondary, String titleVal, String subtitleVal ) {
        newPrimaryArrayIndex = newArrayIdPrimary;

        getReferenceOfDialog(context);

        tvTitle.setText(titleVal);
        tvSubtitle.setText(subtitleVal);

        NumberPicker numberPickerPrimary = (NumberPicker) dialog.findViewById(R.id.numberPickerPrimary);
        numberPickerPrimary.setMinValue(0);
        numberPickerPrimary.setMaxValue(9);
        primaryArray = context.getResources().getStringArray(R.array.remindCountPrimaryValues);
        numberPickerPrimary.setDisplayedValues(primaryArray);
        numberPickerPrimary.setValue(newArrayIdPrimary);
        numberPickerPrimary.setFormatter(index -> primaryArray[index]);

        NumberPicker numberPickerSecondary = (NumberPicker) dialog.findViewById(R.id.numberPickerSecondary);
        numberPickerSecondary.setMinValue(1);
        numberPickerSecondary.setMaxValue(1);
        secondaryArray = context.getResources().getStringArray(R.array.remindCountSecondaryValues);
        numberPickerSecondary.setDisplayedValues(secondaryArray);
        numberPickerSecondary.setValue(newArrayIdSecondary);
        // Read back after setValue, so the field holds the value the picker actually accepted
        // within its range.
        newSecondaryArrayIndex = numberPickerSecondary.getValue();
        numberPickerSecondary.setFormatter(index -> secondaryArray[index]);

        numberPickerPrimary.setOnValueChangedListener((numPicker, oldVal, newVal) -> {
            oldPrimaryArrayIndex = oldVal;
            newPrimaryArrayIndex = newVal;
        });
        numberPickerSecondary.setOnValueChangedListener((numPicker, oldVal, newVal) -> {
            oldSecondaryArrayIndex = oldVal;
            newSecondaryArrayIndex = newVal;
        });

        UIUtils.setSaveEnabledForNumberPicker(numberPickerPrimary);
        UIUtils.setSaveEnabledForNumberPicker(numberPickerSecondary);
        dialog.show();
    }

    /**
     * Both new indices start from the arguments, and the secondary index decides which list
     * updateNumberPicker puts in the primary picker.
     */
    public void showTimeDifferenceDialog(Context context, int newArrayIdPrimary, int newArrayIdSecondary, String titleVal, String subtitleVal ) {
        newPrimaryArrayIndex = newArrayIdPrimary;
        newSecondaryArrayIndex = newArrayIdSecondary;

        getReferenceOfDialog(context);

        tvTitle.setText(titleVal);
        tvSubtitle.setText(subtitleVal);

        updateNumberPicker(context, newArrayIdPrimary, newArrayIdSecondary);

        NumberPicker numberPickerSecondary = (NumberPicker) dialog.findViewById(R.id.numberPickerSecondary);
        numberPickerSecondary.setMinValue(0);
        numberPickerSecondary.setMaxValue(1);
        secondaryArray = context.getResources().getStringArray(R.array.timeDifferenceSecondaryValues);
        numberPickerSecondary.setDisplayedValues(secondaryArray);
        numberPickerSecondary.setValue(newArrayIdSecondary);
        numberPickerSecondary.setFormatter(index -> secondaryArray[index]);

        // updateNumberPicker always finds the same view by id, so this listener stays in place
        // when the primary list is rebuilt.
        numberPickerForTimeDiff.setOnValueChangedListener((numPicker, oldVal, newVal) -> {
            oldPrimaryArrayIndex = oldVal;
            newPrimaryArrayIndex = newVal;
        });
            numberPickerSecondary.setOnValueChangedListener((numPicker, oldVal, newVal) -> {
                oldSecondaryArrayIndex = oldVal;
                newSecondaryArrayIndex = newVal;
                // Switching units resets the primary picker to index 0 and its new index to 0. The
                // picker's setValue does not fire the value-change listener, so
                // oldPrimaryArrayIndex is left as it was.
                if(oldVal != newVal) {
                    updateNumberPicker(context, 0, newVal);
                }
            });

        UIUtils.setSaveEnabledForNumberPicker(numberPickerSecondary);
        dialog.show();
    }
}
