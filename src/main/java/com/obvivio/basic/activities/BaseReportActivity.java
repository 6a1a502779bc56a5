/*
 * Base screen for a report with three preset reasons plus a free-text reason. A radio group picks
 * the reason, and the submit button passes it to the subclass's sendReport. onContentViewSet binds
 * the views, loads the preset strings and makes the third preset the default reason. Choosing a
 * preset hides the text input; any other checked id shows it. For the free-text option, the text
 * is read at submit time and must not be empty.
 */
package com.obvivio.basic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;

import com.obvivio.basic.BaseActivityV3;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.R;

public abstract class BaseReportActivity extends BaseActivityV3 {

    public RadioGroup optionsGroup;
    public EditText otherReasonInput;
    public Button submitButton;
    /**
     * Stays 0 until a radio button is checked, so submitting with nothing checked sends the
     * default third reason.
     */
    public int selectedOptionId;
    public String firstOption;
    public String secondOption;
    public String otherOption;
    /**
     * Empty only until onContentViewSet sets the default.
     */
    public String selectedReason = "";

    /**
     * A true otherCheckbox means a preset was chosen and the input is hidden. For example,
     * checking report_option_second sets the second reason and hides the input.
     */
    public final RadioGroup.OnCheckedChangeListener optionChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            selectedOptionId = id;
            boolean otherCheckbox = false;
            if (id == R.id.report_option_first) {
                otherCheckbox = true;
                selectedReason = firstOption;
            } else if (id == R.id.report_option_second) {
                otherCheckbox = true;
                selectedReason = secondOption;
            } else if (id == R.id.report_option_third) {
                otherCheckbox = true;
                selectedReason = otherOption;
            } else {
                // Any other id, including the free-text option or a cleared group (-1), takes the
                // current text, which may be empty; submitReport reads it again.
                selectedReason = otherReasonInput.getText().toString();
            }
            updateOtherInputVisibility(!otherCheckbox);
        }
    };

    private void setupActionBar() {
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.report_title);
        }
    }

    @Override
    public void onContentViewSet() {
        // Runs after the content view is set, so the layout must contain these ids.
        optionsGroup = findViewById(R.id.report_options_group);
        optionsGroup.setOnCheckedChangeListener(optionChangeListener);
        otherReasonInput = findViewById(R.id.report_other_reason_input);
        submitButton = findViewById(R.id.report_submit_button);
        firstOption = getString(R.string.report_reason_first);
        secondOption = getString(R.string.report_reason_second);
        otherOption = getString(R.string.report_reason_third);
        selectedReason = otherOption;
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    public final void hideOtherInput() {
        // Early return skips a redundant visibility change; INVISIBLE keeps the input's space in
        // the layout.
        if (otherReasonInput.getVisibility() == View.INVISIBLE) {
            return;
        }
        otherReasonInput.setVisibility(View.INVISIBLE);
    }

    public final void onSubmitClicked(View view) {
        submitReport();
    }

    /**
     * Presets send their stored string. For the free-text option the text is read again: empty
     * text shows a toast and sends nothing, while " " counts as non-empty and is sent.
     */
    public final void submitReport() {
        if (selectedOptionId == R.id.report_option_other) {
            selectedReason = otherReasonInput.getText().toString();
            if (TextUtils.isEmpty(selectedReason)) {
                ToastUtils.showMessage(getString(R.string.report_reason_empty));
                return;
            }
        }

        sendReport(selectedReason);
    }

    public final void updateOtherInputVisibility(boolean shouldBeVisible) {
        if (shouldBeVisible) {
            showOtherInput();
        } else {
            hideOtherInput();
        }
    }

    public final void showOtherInput() {
        if (otherReasonInput.getVisibility() == View.VISIBLE) {
            return;
        }
        otherReasonInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return (super.onOptionsItemSelected(item));
    }

    /**
     * Receives the chosen reason, a preset string or the user's non-empty text.
     */
    public abstract void sendReport(String reason);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_report;
    }
}
