/*
 * Shows a dialog that asks for a phone number and a country calling code, validates them together,
 * and saves the result to the user's profile or only hands it to a listener. onCreate loads the
 * profile. initViews binds the views, fills the field from the profile, applies the title, hint,
 * button text, color and cancel options set beforehand, and focuses the field; it also requests a
 * location when the profile has no number. The spinner helper reports the chosen code through
 * onCountrySelected, and submit joins that code with the typed digits, validates the result and
 * reports it. Click listeners are attached in onResume and removed in onPause.
 */
package com.obvivio.basic.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obvivio.auth.CountryCodeSpinnerHelper;
import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.PhoneNumberUtilsKt;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseKotlinDialogFragment;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.helpers.LocationHelper;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.services.ProfileSaveService;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

public class DialogRequestPhoneNumberPrompt extends BaseKotlinDialogFragment implements View.OnClickListener {

    /**
     * Set by setListener or taken from the parent fragment or activity in onAttach; it may stay
     * null, in which case submit only saves.
     */
    public PhoneNumberListener listener;
    /**
     * When false, the number goes only to the listener and is neither written to the profile nor
     * passed to ProfileSaveService.
     */
    public boolean saveInProfile = true;
    public Profile profile;
    /**
     * The calling code chosen in the spinner; submit is refused while it is empty.
     */
    public String isdCode;
    public Spinner countrySpinner;
    public Button cancelBtn;
    public Button submitBtn;
    public EditText input;
    public CountryCodeSpinnerHelper mCountryPair;
    /**
     * Title, hint, button text, text color and the cancel flag must be set before initViews,
     * because applyViewState reads them only there.
     */
    public String hint;
    public String positiveText;
    public TextView text;
    public String title;
    public int textColor;
    public TextView title_tv;
    public TextView isdTextView;
    /**
     * The last location received from the helper; when it is null, the lookup falls back to the
     * device's last known location.
     */
    public Location location;
    /**
     * Loaded only when the profile has no phone number; detectCountryInBackground does nothing
     * while it is null.
     */
    public List<String> countryCodes;
    public boolean mShowCancel = false;
    public LocationHelper locationSettingsHelper;

    /**
     * saveInProfile is kept in the arguments so it survives re-creation; readArguments defaults it
     * to true when missing.
     */
    public static DialogRequestPhoneNumberPrompt newInstance(boolean saveInProfile) {
        DialogRequestPhoneNumberPrompt dialog = new DialogRequestPhoneNumberPrompt();
        Bundle args = new Bundle();
        args.putBoolean("should_save_in_profile", saveInProfile);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void readArguments(Bundle args) {
        saveInProfile = args.getBoolean("should_save_in_profile", true);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_phone_number_prompt, container, false);
    }

    /**
     * Country detection is skipped when the profile already has a number to prefill from. A
     * location is requested only when none is known yet, and the result arrives in
     * onLocationReceived.
     */
    private void prepareCountryDetection() {
        if (!TextUtils.isEmpty(profile.getPhoneNumber())) return;

        countryCodes = Arrays.asList(getResources().getStringArray(com.obvivio.auth.R.array.country_codes));
        if (location == null) {
            locationSettingsHelper = new LocationHelper(getActivity());
            locationSettingsHelper.requestLocation(this::onLocationReceived, true, 1001);
        }
    }

    /**
     * Returns early when the platform has no geocoder backend, when the spinner is not bound or
     * when the code list is not loaded.
     */
    public final void detectCountryInBackground() {
        Context context = getActivity();
        if (!Geocoder.isPresent() || countrySpinner == null || countryCodes == null) {
            return;
        }
        Single.fromCallable(() -> resolveCountryIndex(context)).d(RxSchedulers.applySchedulers()).a(
                new SingleObserverAdapter<Integer>() {
                    @Override
                    public void onSuccess(@NonNull Integer index) {
                        // The detected index is not used
                    }
                }
        );
    }

    /**
     * Finds the position in countryCodes of the country code from one reverse-geocoded address.
     * For example, if that code sits at position 5 of the list, 5 is returned. It returns -1 when
     * there is no context, no location or no address, when the code is not in the list, or when
     * the lookup throws; thrown exceptions are logged.
     */
    public final Integer resolveCountryIndex(Context context) throws Exception {
        try {
            if (context == null) {
                return -1;
            }
            // A location received from the helper takes precedence over the device's last known
            // one.
            Location local = location != null ? location : ObvivioUtils.getLastKnownLocation(context);
            if (null == local) {
                return -1;
            }
            double lat = local.getLatitude();
            double lng = local.getLongitude();
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> results = geocoder.getFromLocation(lat, lng, 1);
            int index = -1;
            for (Address address : results) {
                String countryCode = address.getCountryCode();
                index = countryCodes.indexOf(countryCode);
            }
            return index;
        } catch (Exception e) {
            CrashReporter.logException(e);
            return -1;
        }
    }

    /**
     * Stores the location, starts the lookup, and stops updates so that no further locations
     * arrive.
     */
    public final void onLocationReceived(Location location) {
        this.location = location;
        detectCountryInBackground();
        locationSettingsHelper.stopLocationUpdates();
    }

    /**
     * The spinner helper calls this with the chosen code, which submit uses and the label
     * displays.
     */
    public final void onCountrySelected(String codeStr) {
        isdCode = codeStr;
        isdTextView.setText(codeStr);
    }

    /**
     * Fills only an empty field, so typed text is never replaced. The profile number is split into
     * two parts: one goes into the field and the other is selected as the calling code in the
     * spinner. The cursor then moves to the end of the field.
     */
    private void prefillPhone() {
        if (ObvivioUtils.isEmpty(input.getText())) {
            if (!ObvivioUtils.isEmpty(profile.getPhoneNumber())) {
                Pair<String, String> pair = PhoneNumberUtilsKt.splitPhoneNumber(profile.getPhoneNumber(), "");
                if (pair != null) {
                    input.setText(pair.d());
                    if (mCountryPair != null) {
                        mCountryPair.selectIsdCode(pair.c());
                    }
                }
            }
            input.setSelection(input.getText().length());
        }
    }

    /**
     * Skipped once the activity is finishing, since the posted call can run after that.
     */
    private void focusInput() {
        if (ObvivioUtils.isFinished(getActivity())) return;
        BaseUiUtils.showKeyboard(input);
    }

    @Override
    public void initViews() {
        View view = getView();
        if (view == null) return;
        cancelBtn = view.findViewById(R.id.btn_prompt_cancel);
        submitBtn = view.findViewById(R.id.btn_submit);
        input = view.findViewById(R.id.et_phone_number);
        countrySpinner = view.findViewById(R.id.spinner_country);
        text = view.findViewById(R.id.tv_text);
        title_tv = view.findViewById(R.id.tv_prompt_title);
        isdTextView = view.findViewById(R.id.isd_code_text);
        isdTextView.setOnClickListener(this);
        mCountryPair = new CountryCodeSpinnerHelper(countrySpinner, this::onCountrySelected);

        // Focus and prefill happen before the posted focusInput, so the keyboard opens on a filled
        // field with the cursor at its end.
        input.requestFocus();
        prefillPhone();
        applyViewState();
        input.post(this::focusInput);
        prepareCountryDetection();
    }

    private void applyViewState() {
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            submitBtn.setText(positiveText);
        }
        if (textColor != 0) {
            text.setTextColor(textColor);
        }
        if (mShowCancel) {
            cancelBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setListener(PhoneNumberListener listener) {
        this.listener = listener;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void showCancelButton() {
        mShowCancel = true;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof PhoneNumberListener) {
                this.listener = (PhoneNumberListener) getParentFragment();
            }
        } else if (activity instanceof PhoneNumberListener) {
            this.listener = (PhoneNumberListener) activity;
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_submit) {
            // normalizeNumber drops formatting characters such as spaces, dashes and brackets from
            // the typed text.
            String phoneNumber = PhoneNumberUtils.normalizeNumber(input.getText().toString());
            if (ObvivioUtils.isEmpty(isdCode)) {
                ToastUtils.showMessage(getString(R.string.country_code_error));
                return;
            }
            // The calling code is saved to the profile even when the number then fails validation.
            profile.setIsdCode(isdCode).commit();
            // The code is prefixed directly; for example, +1 and 5550100 give +15550100, which is
            // validated against the country the helper maps +1 to.
            phoneNumber = isdCode + phoneNumber;
            if (!PhoneNumberUtilsKt.isValidPhoneNumber(phoneNumber, mCountryPair.getCountryCode(isdCode))) {
                ObvivioUtils.showToast(com.obvivio.common_res.R.string.invalid_phone_number);
                return;
            }

            phoneNumber = phoneNumber.replaceAll("-", "");
            BaseUiUtils.hideKeyboard(input);

            // The number is committed to the profile and ProfileSaveService is started before the
            // listener hears about it.
            if (saveInProfile) {
                profile.setPhoneNumber(phoneNumber).commit();
                ProfileSaveService.startSave(getActivity());
            }
            if (listener != null) {
                listener.onPhoneNumberSaved(phoneNumber);
            }
            dismiss();
        } else if (id == R.id.btn_prompt_cancel) {
            dismiss();
        } else if (id == R.id.et_phone_number) {
            // Tapping the field fills it from the profile again if it is empty.
            prefillPhone();
        } else if (id == R.id.isd_code_text) {
            // Tapping the calling-code label opens the spinner's picker.
            countrySpinner.performClick();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // Dialog without a title bar
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            // requestWindowFeature throws once content has been added to the window; the exception
            // is logged so the dialog still shows.
            CrashReporter.logException(e);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile is loaded here so it is ready when initViews fills the field from it.
        profile = ObvivioApp.getInstance().getProfile();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Click handlers are attached only while the dialog is resumed, so clicks that arrive
        // while it is paused do nothing.
        submitBtn.setOnClickListener(null);
        input.setOnClickListener(null);
        cancelBtn.setOnClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        submitBtn.setOnClickListener(this);
        input.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // Prefill and country detection run again on every resume.
        prefillPhone();
        detectCountryInBackground();
    }

    @Override
    public void onStop() {
        // Stops any location updates still running when the dialog leaves the screen.
        if (locationSettingsHelper != null) {
            locationSettingsHelper.stopLocationUpdates();
        }
        super.onStop();
    }

    public interface PhoneNumberListener {
        void onPhoneNumberSaved(String number);
    }

}
