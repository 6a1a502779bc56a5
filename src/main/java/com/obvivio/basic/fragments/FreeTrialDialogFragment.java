/*
 * Shows a free-trial notice with the trial length and the days still left, each number highlighted
 * and followed by its plural-correct day word. newInstance packs the counts into the arguments,
 * and onCreate reads them back through handleArguments before setupViews renders them. On creation
 * the dialog also clears the profile's first-time-eligible flag and, when the feature flag allows,
 * reports an ad conversion. The single OK button dismisses the dialog and is wired to a listener
 * only while the fragment is resumed.
 */
package com.obvivio.basic.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvivio.base.utils.ToastUtilsKt;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.BaseDialogFragment;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.Profile;

import app.featureflags2.FeatureFlagPreferences;

public class FreeTrialDialogFragment extends BaseDialogFragment implements
  View.OnClickListener {
  private TextView freeTrialDaysText;
  private TextView remainingDaysText;
  private Button dismissButton;

  private int noDays;
  private int remDays;

  /**
   * The counts are stored in the arguments Bundle so the fragment can be re-created by the
   * framework with the same values.
   */
  public static DialogFragment newInstance(int noDays, int remDays, boolean showDialog) {
    FreeTrialDialogFragment fragment = new FreeTrialDialogFragment();

    Bundle args = new Bundle();
    args.putInt("no_days", noDays);
    args.putInt("rem_days", remDays);
    args.putBoolean("show_dialog", showDialog);

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void handleArguments(Bundle arguments) {
    // Missing keys read as 0, which renders as "0" with the zero-quantity plural form.
    noDays = arguments.getInt("no_days");
    remDays = arguments.getInt("rem_days");
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.free_trial_info_fragment, container, false);
  }

  @Override
  protected void setupViews() {
    View view = getView();
    // setupViews only binds views once the content view exists; with no view the labels stay
    // unset.
    if(view == null)
      return;
    freeTrialDaysText = view.findViewById(R.id.tv_days_free_trial);
    remainingDaysText = view.findViewById(R.id.tv_dayst_remaining);
    dismissButton = view.findViewById(R.id.b_positive);
    dismissButton.setText(getString(R.string.btn_ok_title));
    Button negativeButton = view.findViewById(R.id.b_negative);
    negativeButton.setVisibility(View.GONE);
    // Example: noDays 7 gives "7" plus the quantity string for 7 wrapped in a font tag, which is
    // inserted into the dialog string and parsed as HTML.
    String dayHighlightedText = String.format("<font color='#FA7B48'>%d %s</font>",
      noDays, getResources().getQuantityString(R.plurals.day, noDays));
    freeTrialDaysText.setText(HtmlUtils.fromHtml(getString(R.string.dialog_free_trial_days,
      dayHighlightedText)));
    dayHighlightedText = String.format("<font color='#FA7B48'>%d %s</font>",
      remDays, getResources().getQuantityString(R.plurals.day, remDays));
    remainingDaysText.setText(HtmlUtils.fromHtml(getString(R.string.dialog_trial_remaining,
      dayHighlightedText)));
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.b_positive) {
      dismiss();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    try{
      // Done before the content view is set; a failure at this point is caught, logged and
      // reported in a toast.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    } catch (Exception e) {
      CrashReporter.logException(e);
      ToastUtilsKt.showToastMessage(requireContext(), "requestWindowFeature: FEATURE_NO_TITLE failed");
    }
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Arguments are read here, before any view setup, so the counts are ready when setupViews
    // formats them.
    handleArguments(getArguments());
    Profile profile = ObvivioApp.getInstance().getProfile();
    if (profile.isFirstTimeFreeTrialEligible()) {
      // The flag is cleared before reporting, so the conversion is sent only on the first creation
      // while the profile is eligible.
      profile.setFirstTimeFreeTrialEligible(false);
      // google ads tracking
      boolean adwordsInappTracking = FeatureFlagPreferences.getInstance().getAdwordsInappConversionTracking();
      if (adwordsInappTracking) {
        com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(getActivity().getApplicationContext(), "YOUR_CONVERSION_ID",
          "YOUR_CONVERSION_LABEL", "0.00", true);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Removing the listener while paused ignores taps until onResume re-attaches it; this assumes
    // setupViews has already bound the button.
    dismissButton.setOnClickListener(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    dismissButton.setOnClickListener(this);
  }
}
