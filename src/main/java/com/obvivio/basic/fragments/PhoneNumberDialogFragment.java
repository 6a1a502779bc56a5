/*
 * Collects a phone number with its country dialling code in a dialog, and can store the result in
 * the user's profile. setupViews binds the views, prefills any stored number, applies the optional
 * title, message, hint and colour set beforehand, then posts a request for the keyboard. When the
 * profile has no number, it also starts location-based country detection, which reverse-geocodes
 * off the main thread. onResume attaches the click handlers and onPause removes them. On submit,
 * the ISD code is always saved; the number is validated, optionally committed to the profile and
 * passed to the listener, and then the dialog closes.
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

import com.obvivio.auth.CountryCodeSpinner;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.PhoneNumberHelperKt;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseDialogFragment;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.LocationHelper;
import com.obvivio.basic.services.ProfileSaveService;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;

import kotlin.Pair;


import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;
import com.obvivio.basic.R;

public class PhoneNumberDialogFragment extends BaseDialogFragment implements
        View.OnClickListener {

    private EditText phoneInput;
    private Button submitButton;
    private Button cancelButton;
    private Spinner countrySpinner;
    private TextView countryText;
    private TextView labelView;
    private TextView titleView;
    private List<String> countryCodes;
    private LocationHelper locationHelper;
    private CountryCodeSpinner countrySelector;
    /**
     * Set only by the country spinner's callback. Submit is refused while it is empty.
     */
    private String selectedIsdCode;
    private Profile profile;
    /**
     * Taken from the arguments in handleArguments; it defaults to true when the key is absent.
     */
    private boolean saveToProfile = true;
    private boolean showCancel = false;
    public Location location;
    PhoneNumberListener listener;
    private String title;
    /**
     * A value of 0 means no colour was set, and the layout's own label colour is kept.
     */
    private int textColor;
    private String buttonText;
    private String inputHint;
    private String message;


    /**
     * Runs findCountryIndex on IO schedulers, because reverse geocoding blocks. countryCodes is
     * assigned only in initCountryDetection, so when the profile already has a number this does
     * nothing.
     */
    private void detectCountry()
    {
        final Context activity = getActivity();

        if (Geocoder.isPresent() && countrySpinner != null && countryCodes != null)
        {
            Single.fromCallable(() -> findCountryIndex(activity))
                .compose(Schedulers.applyIoSchedulers())
                .subscribe(new ErrorAwareObserver<Integer>()
                {
                    @Override
                    public void onSuccess(@NonNull Integer index)
                    {

                    }
                });
        }
    }

    /**
     * @return a new instance of this dialog
     */
    public static PhoneNumberDialogFragment newInstance(boolean saveInProfile)
    {
        PhoneNumberDialogFragment fragment = new PhoneNumberDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("should_save_in_profile", saveInProfile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Detection applies only when the profile has no phone number yet. Location updates are
     * requested only if no location has been received, and their result goes to
     * onLocationReceived.
     */
    private void initCountryDetection()
    {
        if (TextUtils.isEmpty(profile.getPhoneNumber()))
        {
            //preselected country based on ISD
            countryCodes = Arrays.asList(getResources().getStringArray(R.array.country_codes));

            if (location == null)
            {
                //get current location for country pre-selection
                locationHelper = new LocationHelper(getActivity());
                locationHelper.getAccurateLocation(location -> onLocationReceived(location), true, 1001);
            }
        }
    }

    /**
     * Uses the received location, or else the last known one, and reverse-geocodes it into at most
     * one address. The result is that address's country code's index in country_codes. It returns
     * -1 if the context is null, no location exists, the code is not in the list, or geocoding
     * throws; exceptions are logged, not rethrown.
     */
    private Integer findCountryIndex(Context context) throws Exception
    {
        int resultIndex = -1;

        if (context == null)
            return -1;

        try
        {
            Location currentLocation = location != null ? location : ObvivioUtils.getLastKnownLocation(context);
            if (currentLocation != null)
            {
                final double lat = currentLocation.getLatitude();
                final double lng = currentLocation.getLongitude();
                final Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
                final List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                for (Address address : addresses)
                {
                    resultIndex = countryCodes.indexOf(address.getCountryCode());
                }
            }
        }
        catch (Exception e)
        {
            CrashReporter.logException(e);
        }


        return resultIndex;
    }

    /**
     * The location is stored before detection runs, so findCountryIndex prefers it over the last
     * known location. Updates then stop, so only the first fix is used.
     */
    private void onLocationReceived(Location location)
    {
        this.location = location;
        detectCountry();
        locationHelper.stopLocationUpdates();
    }

    /**
     * Keeps the chosen code for submit and shows it in the clickable country text.
     */
    private void onCountrySelected(String countryCode)
    {
        selectedIsdCode = countryCode;
        countryText.setText(countryCode);
    }

    /**
     * Skipped when the activity is finishing, because the call is posted and may run after the
     * dialog has gone.
     */
    private void showInputKeyboard()
    {
        if (ObvivioUtils.isFinished(getActivity()))
        {
            return;
        }
        ViewUtils2.showKeyboard(phoneInput);
    }

    /**
     * Acts only on an empty input, so typed text is never overwritten by the stored number. The
     * parsed pair's first value selects the country and its second value fills the field. The
     * cursor is moved to the end even when nothing is prefilled.
     */
    private void prefillPhoneNumber()
    {
        if (ObvivioUtils.isEmpty(phoneInput.getText()))
        {
            if (!ObvivioUtils.isEmpty(profile.getPhoneNumber()))
            {
                Pair<String, String> pair = PhoneNumberHelperKt.parsePhoneNumber(profile.getPhoneNumber(), "");
                if (pair != null)
                {
                    //is currently populated show it
                    phoneInput.setText(pair.getSecond());
                    if (countrySelector != null)
                    {
                        countrySelector.selectCountryCode(pair.getFirst());
                    }
                }
            }
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    /**
     * Only non-empty strings and a non-zero colour replace the layout's defaults. The setters must
     * therefore be called before setupViews runs, since this is applied only from there.
     */
    private void applyCustomizations()
    {
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        if (!TextUtils.isEmpty(message))
            labelView.setText(message);

        if (!TextUtils.isEmpty(inputHint)){
            phoneInput.setHint(inputHint);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            submitButton.setText(buttonText);
        }

        if (textColor != 0)
            labelView.setTextColor(textColor);

        if (showCancel)
            cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleArguments(Bundle args)
    {
        saveToProfile = args.getBoolean("should_save_in_profile", true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.dialog_phone_number, container, false);
    }

    @Override
    protected void setupViews()
    {
        // All view lookups depend on the root view, so nothing is bound when it is null.
        View view = getView();
        if (view == null)
        {
            return;
        }

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        phoneInput = (EditText) view.findViewById(R.id.et_phone_number);
        countrySpinner = (Spinner) view.findViewById(R.id.sp_country_code);
        labelView = (TextView) view.findViewById(R.id.tv_title);
        titleView = (TextView) view.findViewById(R.id.tv_header);

        countryText = (TextView) view.findViewById(R.id.tv_country_code);
        countryText.setOnClickListener(this);

        // The spinner reports selections through onCountrySelected, which keeps selectedIsdCode
        // and countryText in step.
        countrySelector = new CountryCodeSpinner(countrySpinner, null, this::onCountrySelected);

        phoneInput.requestFocus();
        prefillPhoneNumber();
        applyCustomizations();
        // Posting waits until the input is attached and laid out before the keyboard is requested.
        phoneInput.post(this::showInputKeyboard);
        initCountryDetection();
    }

    public void showCancelButton()
    {
        this.showCancel = true;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setInputHint(String inputHint)
    {
        this.inputHint = inputHint;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setListener(PhoneNumberListener listener)
    {
        this.listener = listener;
    }

    public void setTextColor(@ColorInt int textColor)
    {
        this.textColor = textColor;
    }

    @Override
    public void onAttach(@NonNull Activity activity)
    {
        // A parent fragment that implements the listener takes precedence, and the activity is
        // checked only when there is no parent fragment. Neither branch clears a listener set
        // earlier through setListener.
        super.onAttach(activity);

        Fragment parent = getParentFragment();
        if (parent != null)
        {
            if (parent instanceof PhoneNumberListener)
            {
                listener = (PhoneNumberListener)getParentFragment();
            }
        }
        else
        {
            if (activity instanceof PhoneNumberListener)
            {
                listener = (PhoneNumberListener) activity;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_submit)
        {
            // normalizeNumber removes formatting characters from the typed text, for example
            // spaces and brackets, before the ISD code is added.
            String inputPhone = PhoneNumberUtils.normalizeNumber(phoneInput.getText().toString());

            if (ObvivioUtils.isEmpty(selectedIsdCode))
            {
                ToastUtils.showMessage(getString(R.string.select_country_code));
                return;
            }

            // The ISD code is committed before validation, so it stays in the profile even when
            // the number is then rejected.
            profile
                    .setIsdCode(selectedIsdCode)
                    .commit();

            // The code is prepended as it is stored. For a code stored as "+44" and input
            // "7700900123", this gives "+447700900123", which is then checked against the region
            // mapped from that code.
            String phoneNumberWithIsd = selectedIsdCode + inputPhone;
            if (!PhoneNumberHelperKt.isValidPhoneNumberForRegion(phoneNumberWithIsd, countrySelector.getCountryCodeForIsd(selectedIsdCode)))
            {
                ObvivioUtils.showToast(R.string.invalid_phone_number);
                return;
            }

            //remove dashes from the phone number
            phoneNumberWithIsd = phoneNumberWithIsd.replaceAll("-", "");

            ViewUtils2.hideKeyboard(phoneInput);
            // The profile save service is started only after the number has been committed, and
            // only when saving was requested.
            if (saveToProfile)
            {
                profile.setPhoneNumber(phoneNumberWithIsd)
                        .commit();
                ProfileSaveService.start(getActivity());
            }

            if (listener != null)
                listener.onPhoneNumberSelected(phoneNumberWithIsd);

            // The dialog is dismissed after the listener call, so the listener gets the number
            // while the dialog is still shown.
            dismiss();
        }
        else if (id == R.id.btn_cancel)
        {
            dismiss();
        }
        else if (id == R.id.et_phone_number)
        {
            // Tapping the input refills it only if it is still empty.
            prefillPhoneNumber();
        }
        else if (id == R.id.tv_country_code)
        {
            // Opens the hidden country spinner's dropdown from the text that displays the code.
            countrySpinner.performClick();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try
        {
            // A failure to drop the title bar is only logged, and the dialog is still returned.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception e){
            CrashReporter.logException(e);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The profile is fetched here, before any view setup, because prefill, detection and
        // submit all read it.
        this.profile = ObvivioApp.getInstance().getProfile();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The handlers are removed while paused and attached again in onResume. The country text
        // keeps the listener set in setupViews.
        submitButton.setOnClickListener(null);
        phoneInput.setOnClickListener(null);
        cancelButton.setOnClickListener(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        submitButton.setOnClickListener(this);
        phoneInput.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Prefill and detection run again on every resume; prefill still leaves a non-empty input
        // alone.
        prefillPhoneNumber();
        detectCountry();
    }

    @Override
    public void onStop()
    {
        // locationHelper exists only if a location request was started, hence the null check.
        if (locationHelper != null)
            locationHelper.stopLocationUpdates();

        super.onStop();
    }

    public interface PhoneNumberListener
    {
        void onPhoneNumberSelected(String phoneNumber);
    }
}
