/*
 * Runs the sign-in and sign-up screen. A bottom sheet holds an email/password form or a phone/OTP
 * form, plus Google and Facebook buttons, an optional referral code and a corporate verification
 * code. submitForm validates the visible form and calls performLogin, performOtpLogin,
 * performSignUp or the OTP screen. Successful requests write the profile and preferences, start
 * HandleUserLoginSignupService and collapse the sheet. Completion then arrives as local broadcasts
 * or event-bus events, which lead to routeSignedInUser and routeRegisteredUser to pick the next
 * screen. Flags such as isSignupActive, mIsPhoneNumberLogin and mReferralApplied are shared by all
 * these paths and decide which request, analytics label and layout apply.
 */
package com.obvivio.basic.activities;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.adapters.LoginPagerAdapter;
import com.obvivio.basic.analytics.Analytics;
import com.obvivio.basic.asynctask.FacebookLoginTask;
import com.obvivio.basic.asynctask.GoogleLoginTask;
import com.obvivio.basic.branch.BranchReferralParams;
import com.obvivio.basic.branch.ReferralTracker;
import com.obvivio.basic.corporate.CorporateDisclaimerActivity;
import com.obvivio.basic.events.LoginCompleteEvent;
import com.obvivio.basic.events.NetworkStateEvent;
import com.obvivio.basic.events.ProfileReadyEvent;
import com.obvivio.basic.experiments.ExperimentStore;
import com.obvivio.basic.experiments.LoginSessionHelper;
import com.obvivio.basic.helpers.AppUtils2;
import com.obvivio.basic.helpers.CountryCodePicker;
import com.obvivio.basic.helpers.PostLoginHelper;
import com.obvivio.basic.helpers.ProfileRefreshHelper;
import com.obvivio.basic.helpers.SimpleTextWatcher;
import com.obvivio.basic.intercom.IntercomHelper;
import com.obvivio.basic.locale.UserLocaleApiResponse;
import com.obvivio.basic.medical.MedicalBrandingActivity;
import com.obvivio.basic.onboarding.views.BasicInformationV2Activity;
import com.obvivio.basic.onboarding.views.VerifyPhoneActivity;
import com.obvivio.basic.persistence.AppStatePrefs;
import com.obvivio.basic.persistence.FeatureFlags;
import com.obvivio.basic.persistence.LocaleProvider;
import com.obvivio.basic.persistence.LoginActionRegistry;
import com.obvivio.basic.persistence.OnboardingState;
import com.obvivio.basic.referral.ReferralApi;
import com.obvivio.basic.reminder.data.migration.ReminderJsonImporter;
import com.obvivio.basic.ria_daily_reports.helpers.DailyReportHelper;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.CommonRestError;
import com.obvivio.basic.rest.SettingsApi;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.LoginPostData;
import com.obvivio.basic.rest.models.LoginResponse;
import com.obvivio.basic.rest.models.SignUpPostData;
import com.obvivio.basic.rest.models.SignUpResponse;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.services.HandleUserLoginSignupService;
import com.obvivio.basic.services.ProfileFetchService;
import com.obvivio.basic.session.UserSetupManager;
import com.obvivio.basic.tracking.ScreenTracker;
import com.obvivio.basic.utils.ApiUtils;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ErrorUtil;
import com.obvivio.basic.utils.FirebaseAnalyticsUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;
import com.obvivio.basic.utils.PersistentProfile;
import com.obvivio.basic.utils.PrefUtil;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.ReadWriteJsonFileUtils;
import com.obvivio.basic.utils.ReminderUtils;
import com.obvivio.basic.utils.SyncUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.utils.UIUtils;
import com.obvivio.basic.whats_new.AppVersionStore;
import com.obvivio.basic.whats_new.WhatsNewActivity;
import com.obvivio.basic.whats_new.WhatsNewState;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import io.reactivex.disposables.Disposable;
import kotlin.m;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds all form, referral and social-login state for the screen. It is the click
 * listener for the views wired in initViews, the Google client's connection and failure listener,
 * and the country code picker's listener.
 */
public class NewLoginSignupActivity extends BaseActivity3 implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, CountryCodePicker.CountryCodeListener {

    private static final String LOG_TAG = "NewLoginSignupActivity";
    /**
     * Keys shared by onSaveInstanceState and onRestoreInstanceState. BRANCH_REFERRAL_PARAMS and
     * SHOW_SIGNUP are also intent extras written by launchWithParams and read in handleExtras.
     */
    private static final String REFERRAL_CODE = "referral_code";
    /**
     * Name of the preferences file read by restoreBecomeUserSession; PREF_CODE and USERNAME_CODE
     * are keys inside it.
     */
    private static final String PREF_BECOME_USER = "become_user";
    private static final String PREF_CODE = "apikey";
    private static final String USERNAME_CODE = "username";
    private static final String IS_SIGNUP_ACTIVE = "is_signup_active";
    private static final String IS_LANDING_SIGNUP = "is_landing_signup";
    private static final String BRANCH_REFERRAL_PARAMS = "branch_referral_params";
    private static final List<String> FACEBOOK_PERMISSIONS;
    private static final String SHOW_SIGNUP = "show_signup";
    private static final String IS_PHONE_NUMBER_SELECTED = "is_phone_number_selected";
    /**
     * One minute in milliseconds. submitForm sends a new OTP only when the last one for the same
     * number is older than this.
     */
    private static final int OTP_EXPIRE = 1000 * 60;

    /**
     * The status argument is ignored; this only serves as the completion callback passed to
     * ObvivioUtils.doGoogleLogout.
     */
    private static void logGoogleSignOut(Status status){
        AppLogger.log(LOG_TAG, "Signed out from google");
    }

    static {
        // Permissions requested from Facebook in registerFacebookCallback.
        // hasFacebookPermissionIssue reads the entry at index 0, so the order of these adds
        // matters.
        FACEBOOK_PERMISSIONS = new ArrayList<>(2);
        FACEBOOK_PERMISSIONS.add("email");
        FACEBOOK_PERMISSIONS.add("user_birthday");
    }

    /**
     * Three appliers that differ only in action type. The type picks which flow
     * handleReferralDialogChoice resumes after verification: 0 email sign-up, 1 Facebook, 2
     * Google.
     */
    private ReferralCodeApplier mEmailReferralHandler = new ReferralCodeApplier(0);
    private ReferralCodeApplier mFacebookReferralHandler = new ReferralCodeApplier(1);
    private ReferralCodeApplier mGoogleReferralHandler = new ReferralCodeApplier(2);

    /**
     * All public launch helpers go through launchWithParams; a missing params argument is sent as
     * a null extra, which handleExtras reads back as null.
     */
    public static void launchWithSignup(Context context, boolean isShow) {
        launchWithParams(context, null, isShow);
    }

    public static void launchWithBranchParams(Context context, BranchReferralParams params) {
        launchWithParams(context, params, false);
    }

    public static void launch(Context context) {
        launchWithParams(context, null, false);
    }

    /**
     * Both extras are read back in handleExtras. SHOW_SIGNUP decides whether showInitialScreen
     * opens the sheet at once.
     */
    public static void launchWithParams(Context context, BranchReferralParams params, boolean showSignup) {
        Intent intent = new Intent(context, NewLoginSignupActivity.class);
        intent.putExtra(BRANCH_REFERRAL_PARAMS, params);
        intent.putExtra(SHOW_SIGNUP, showSignup);
        context.startActivity(intent);
    }

    /**
     * Returns true only when it started CorporateDisclaimerActivity. That needs either the profile
     * or the stored preference to mark the user as corporate, plus a non-empty disclaimer URL. The
     * preference and URL are written by performSignUp and handleLoginSuccess from the server's
     * next and disclaimer fields.
     */
    public static boolean showCorporateDisclaimerIfNeeded(Context context) {
        boolean isPartOfACorporateProfile = ObvivioApp.getInstance().getProfile().isPartOfACorporate();
        boolean isPartOfCorporate = PrefUtil.isCorporateEligibleUser(context);
        String disclaimerUrl = PrefUtil.getDisclaimerUrl(context);

        if ((isPartOfACorporateProfile || isPartOfCorporate) && !ObvivioUtils.isEmpty(disclaimerUrl)) {
            CorporateDisclaimerActivity.Companion.start(context, disclaimerUrl);
            return true;
        }

        return false;
    }

    private BottomSheetBehavior mBottomSheetBehavior;
    private Dialog mGooglePlayErrorDialog;
    private SignInButton mGoogleSignInButton;
    private Button mFbButton;

    private ConstraintLayout cl_separator;
    private LinearLayout mPasswordLayout;
    private LinearLayout mReferralLayout;
    private LinearLayout mVerificationcodeLayout;
    private EditText mRefercalCodeField;
    private CirclePageIndicator mCirclePageIndicator;
    private ViewPager mViewPager;
    private LinearLayout mTosTextContainer;
    /**
     * Despite its name, this is the et_verify_code field. Its text is sent as the corporate
     * verification code on email sign-up.
     */
    private EditText mErrorGoogleIdNotVerifiedText;
    private LinearLayout mSocialSignupContainer;
    private ImageView mCloseImage;
    private ImageView mValidCheckImage;
    private TextView mCorporateGuyText;
    /**
     * Replaced by a new manager on each Facebook attempt; onActivityResult forwards results to it
     * only when it is non-null.
     */
    private CallbackManager fbCallbackManager;
    /**
     * Only the OTP-send subscription from sendOtp is stored here; onDestroy disposes it.
     */
    private Disposable requestDisposable;
    private GoogleApiClient mGoogleApiClient;
    private ProgressDialog mFbPd;
    private ProgressDialog mGooglePd;
    private TextView mTosText;
    private TextView mForgotPass;
    private TextView mTitleText, mReferralText;
    private TextView mReferralErrorText;
    private TextView mApplyCodeText;
    private Button mLoginSignup;
    private Button mLogin;
    private Button mEmailPhoneLogin;
    private View mRefralView;
    private View mGoogleSignupView;
    private TextView tvWrongOtpError;
    private EditText mUsernameField;
    private EditText mPasswordField;
    private EditText etWelcomeOTP;
    private EditText etPhoneNo;
    private View llNoInternetConnection;
    /**
     * True only after ReferralApi accepted the code now in the referral field. The referral text
     * watcher resets it on any edit, so an edited code must be verified again.
     */
    private boolean mReferralApplied = false;
    @Nullable
    private BranchReferralParams mBranchParams;
    private ImageButton mCloseCorporate_ib;
    private String referralCode;
    /**
     * isSignupActive chooses sign-up over login for submission, labels and analytics.
     * isLandingSignup marks the landing Google button. mPendingNavigation waits for
     * ProfileReadyEvent. mPendingGoogleSignin waits for the Google client. mOTPRequired is set by
     * the internal-email watcher. mIsPhoneNumberLogin picks the phone form over the email form.
     */
    private boolean isSignupActive = false, isLandingSignup = false, mShowSignup = false, mPendingNavigation = false, mPendingGoogleSignin = false, mOTPRequired = false, mIsPhoneNumberLogin = false;
    private Spinner spnCountryCode;
    private TextView tvCountryCode;
    private LinearLayout llEmailLoginSignupContainer, llPhoneNoLoginSignupContainer;
    /**
     * One-based index of the walkthrough page; onPageSelected adds one to the pager's zero-based
     * position.
     */
    private int mCurrentScreen = 1;
    private FeatureFlags mRemoteConfig = FeatureFlags.getInstance();
    private AlertDialog mSignupDialogField = null;
    private AlertDialog referralDialog = null;
    private DailyReportHelper mDailyReportHelper = new DailyReportHelper();
    /**
     * Handles local broadcasts registered in onResume. Each intent is re-posted to the UI thread
     * because every case touches views or dialogs.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            NewLoginSignupActivity.this.runOnUiThread(() -> handleAction(intent));
        }

        private void handleAction(Intent intent) {
            String action = intent.getAction();
            // An intent without an action cannot be matched, so the user only sees the generic
            // error toast.
            if (ObvivioUtils.isEmpty(action)) {
                ObvivioUtils.showErrorToast();
                return;
            }

            switch (action) {
                case "com.obvivio.basic.services.ProfileFetchService.PROFILE_UDPATED":
                    routeSignedInUser();
                    break;

                // Facebook sign-up finished. LoginCompleteEvent is handled by
                // onEventMainThread(LoginCompleteEvent) while this activity is registered on the
                // bus between onResume and onPause.
                case "com.obvivio.basic.asynctask.FacebookSignUpTask.COMPLETE":
                    getProfile().setToShowPremiumOnboarding();
                    hideFacebookProgress();
                    new LoginCompleteEvent().post();
                    break;

                case "com.obvivio.basic.asynctask.FacebookSignUpTask.ERROR":
                    // The re-enable is guarded so that a failure to touch the button is logged and
                    // does not stop the rest of the error handling below.
                    try {
                        mFbButton.setEnabled(true);
                    } catch (Exception e) {
                        CrittericismUtils.logHandledException(e);
                    }
                    Bundle bundle = intent.getExtras();
                    // The reason text is read under the key held in R.string.msg. With no extras
                    // the suffix is empty and only the generic prefix is shown.
                    String errorMsg = bundle != null ? bundle.getString(getString(R.string.msg)) : "";
                    hideFacebookProgress();
                    ObvivioUtils.showToast(getString(R.string.facebook_login_failed_reason) + errorMsg);
                    CleverTapUtils.sendFailureEventForLoginSignup(isSignupActive, "facebook");
                    break;

                // Google sign-up finished; this takes the same path as the Facebook completion
                // above, with the Google dialog hidden instead.
                case "social_signup_complete":
                    getProfile().setToShowPremiumOnboarding();
                    hideGoogleProgress();
                    new LoginCompleteEvent().post();
                    break;

                case "social_signup_error":
                    hideGoogleProgress();
                    // The analytics label separates failures from the landing Google view
                    // (ll_google_signup) from those of the regular Google button.
                    String key = isLandingSignup ? "google_landing_button" : "google";
                    CleverTapUtils.sendFailureEventForLoginSignup(isSignupActive, key);
                    mGoogleSignInButton.setEnabled(true);
                    mGoogleSignupView.setEnabled(true);
                    // Both Google entry points are re-enabled and the Google client is signed out
                    // before the failure toast is built.
                    ObvivioUtils.doGoogleLogout(mGoogleApiClient, NewLoginSignupActivity::logGoogleSignOut);
                    Bundle b = intent.getExtras();
                    // With extras, the server reason is appended to the login-failed prefix;
                    // without extras, a fixed try-again message is used.
                    String message = b != null ? getString(R.string.login_failed_reason) + b.getString(getString(R.string.msg)) :
                            getString(R.string.google_login_failed_try_again_later);
                    ObvivioUtils.showToast(message);
                    break;
            }
        }
    };

    /**
     * Runs the internal-email check after every edit of the username field, so the OTP field
     * appears or hides as the user types.
     */
    private SimpleTextWatcher mOnTextChangedListener = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            toggleOtpForInternalEmail(editable.toString());
        }
    };

    /**
     * Shows the OTP field and sets mOTPRequired only in login mode, for a non-empty username whose
     * lower-cased form ends with the fixed internal domain suffix. Example: in sign-up mode, or
     * with an empty field, the field is hidden and mOTPRequired is false whatever was typed.
     */
    private void toggleOtpForInternalEmail(String query) {
        if (isSignupActive || TextUtils.isEmpty(query) || !query.toLowerCase().endsWith("@company.example")) {
            etWelcomeOTP.setVisibility(View.GONE);
            mOTPRequired = false;
            return;
        }
        etWelcomeOTP.setVisibility(View.VISIBLE);
        mOTPRequired = true;
    }

    /**
     * Any edit of the referral field drops the previous verification: the apply link reappears,
     * the check and error marks hide, and both mReferralApplied and referralCode are cleared.
     * setText also fires this watcher, so code that fills the field must verify after filling it,
     * as showReferralPrefilled does.
     */
    private SimpleTextWatcher mOnReferralTextChangedListener = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            mApplyCodeText.setVisibility(View.VISIBLE);
            mValidCheckImage.setVisibility(View.GONE);
            mReferralErrorText.setVisibility(View.GONE);
            mReferralApplied = false;
            referralCode = "";
        }
    };

    /**
     * Builds the prefix sentence followed by the terms phrase. start is the prefix length, so both
     * spans cover only the terms phrase. Example: a 25-character prefix and a 20-character phrase
     * give spans over 25..45. The click only works because initViews gave mTosText a
     * LinkMovementMethod.
     */
    private CharSequence buildTermsText(final boolean forSignUp) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(forSignUp ? getString(R.string.by_signing_up_i_accept_the)
                : getString(R.string.by_signing_in_i_accept_the));
        int start = text.length();
        text.append(getString(R.string.terms_and_conditions));
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(NewLoginSignupActivity.this, R.color.accent)),
                start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ObvivioUtils.openUrlChooser(NewLoginSignupActivity.this, "http://company.example/tos/#tos");
                // The source label follows the mode the text was built for, not the current mode,
                // since forSignUp is captured when the span is created.
                String source = forSignUp ? "signup" : "login";
                trackLoginSignupEvent("tnc_source", source);
            }
        }, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private CoordinatorLayout mSignInScreenContainer;
    private View mLoginSignUpContainer;

    /**
     * Set when a connection-failure resolution or error dialog starts. While it is true,
     * onConnectionFailed ignores further failures; only dismissing the error dialog clears it.
     */
    private boolean resolvingError = false;
    private AlertDialog mLogoutDialog;

    /**
     * Posted from initViews after the sheet is set up. It skips work when the activity has already
     * finished by the time it runs.
     */
    private Runnable mCollapseRunnable = new Runnable() {
        @Override
        public void run() {
            if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
                return;
            }
            if (mBottomSheetBehavior != null)
                mBottomSheetBehavior.b(BottomSheetBehavior.STATE_COLLAPSED);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and mBranchParams are read below but not assigned in this method, so they must
        // already be set when super.onCreate returns.
        super.onCreate(savedInstanceState);

        // The A/B check chooses whether the form starts in phone-number mode. Restored state can
        // later change this value in onRestoreInstanceState.
        mIsPhoneNumberLogin = ObvivioUtils.isAbTestUser(13);
        registerPhoneSignupAction();

        // Handling deferred app link
        fetchDeferredAppLink();
        // Builds either the referral banner or the walkthrough pager, then opens the sheet when
        // the launch asked for sign-up.
        setupWelcomeOrPager();
        showInitialScreen();

        migrateOldReminderFile();

        // The client built here is used by onStart, onStop and runGoogleSignIn, so it must exist
        // before onStart runs.
        buildGoogleClient();

        showLogoutMessageIfAny();

        ScreenTracker.track(this);
        // The picker is not kept in a field; it reports choices through onCountryCodeSelected,
        // which writes the code into tvCountryCode.
        new CountryCodePicker(spnCountryCode, this);
    }

    /**
     * Only signed-out users get the phone_number_signup action registered; the registered lambda
     * sends the event through sendPhoneSignupEvent.
     */
    private void registerPhoneSignupAction() {
        if (getProfile().isSignedIn()) {
            return;
        }

        LoginActionRegistry.register("phone_number_signup", () -> sendPhoneSignupEvent());
    }

    private m sendPhoneSignupEvent() {
        // Sends the current phone/email mode as the text "true" or "false".
        CleverTapUtils.sendEventWithExtra("login_signup", "phone_number_signup", String.valueOf(mIsPhoneNumberLogin));
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can carry a fresh logout message, so the check from onCreate is repeated
        // here.
        showLogoutMessageIfAny();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.e();
        }
    }

    @Override
    protected void onStop() {

        // The logout dialog is dismissed on stop so it is not left attached while the activity is
        // in the background.
        if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
            mLogoutDialog.dismiss();
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.g();
        }
        super.onStop();
    }

    /**
     * Keeps the referral code, both sign-up flags and the phone/email mode across recreation;
     * onRestoreInstanceState reads the same four keys back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(REFERRAL_CODE, referralCode);
        outState.putBoolean(IS_SIGNUP_ACTIVE, isSignupActive);
        outState.putBoolean(IS_LANDING_SIGNUP, isLandingSignup);
        outState.putBoolean(IS_PHONE_NUMBER_SELECTED, mIsPhoneNumberLogin);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so values restored here are not yet seen by
        // showInitialScreen, which runs in onCreate.
        if (savedInstanceState == null) {
            return;
        }

        // The containsKey check keeps the current referralCode when the key is absent. A saved
        // null restores as null.
        if (savedInstanceState.containsKey(REFERRAL_CODE)) {
            referralCode = savedInstanceState.getString(REFERRAL_CODE, null);
        }

        isSignupActive = savedInstanceState.getBoolean(IS_SIGNUP_ACTIVE);
        isLandingSignup = savedInstanceState.getBoolean(IS_LANDING_SIGNUP);
        mIsPhoneNumberLogin = savedInstanceState.getBoolean(IS_PHONE_NUMBER_SELECTED);
    }

    private void fetchDeferredAppLink() {
        // The callback only logs; the fetched link data is not used on this screen.
        AppLinkData.fetchDeferredAppLinkData(getApplicationContext(), this::onDeferredAppLinkFetched);
    }

    private void onDeferredAppLinkFetched(AppLinkData appLinkData) {
        AppLogger.log(TAG, "Deferred app link data fetched");
    }


    /**
     * Imports reminders from the legacy JSON file and deletes it. When the read returns null the
     * file is kept, so the import is tried again on the next onCreate.
     */
    private void migrateOldReminderFile() {
        ReadWriteJsonFileUtils readWriteJsonFileUtils = new ReadWriteJsonFileUtils(this);
        if (readWriteJsonFileUtils.checkForOldJsonFile()) {
            String data = readWriteJsonFileUtils.readFromOldJsonFile();
            if (data != null) {
                ReminderJsonImporter.getInstance().importReminders(data);
                readWriteJsonFileUtils.deleteFile();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_signup_screen;
    }

    @Override
    protected void initViews() {
        mSignInScreenContainer = (CoordinatorLayout) findViewById(R.id.col_signin_screen_container);
        mLoginSignUpContainer = findViewById(R.id.ll_bottom_sheet);
        llNoInternetConnection = findViewById(R.id.layout_no_internet_banner);
        View dismissBanner = findViewById(R.id.ib_dismiss_no_internet_banner);
        dismissBanner.setOnClickListener(this);

        // The sheet behavior is taken from the container view; mCollapseRunnable and
        // collapseSheetIfExpanded both depend on this field.
        mBottomSheetBehavior = BottomSheetBehavior.from(mLoginSignUpContainer);
        mBottomSheetBehavior.a(0);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void a(@NonNull View view, int i) {
                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    UIUtils.hideKeyboard(getWindow().getDecorView());
                }
            }

            @Override
            public void a(@NonNull View view, float v) {
            }
        });
        // Posting defers the collapse until the container's message queue runs, after the view has
        // been attached and laid out.
        mLoginSignUpContainer.post(mCollapseRunnable);

        // otp for internal emails
        etWelcomeOTP = findEditTextById(R.id.et_otp);
        tvWrongOtpError = (TextView) findViewById(R.id.tv_otp_error);

        mUsernameField = (EditText) findViewById(R.id.et_username);
        mPasswordField = findEditTextById(R.id.et_password);
        etPhoneNo = (EditText) findViewById(R.id.et_phone_no);
        mForgotPass = findTextViewById(R.id.tv_forgot_password);
        mForgotPass.setOnClickListener(this);
        mLoginSignup = findButtonById(R.id.btn_login_signup);
        mLoginSignup.setOnClickListener(this);
        mRefralView = findViewById(R.id.layout_referral);
        mTosText = findTextViewById(R.id.txt_tos);
        // Required for the ClickableSpan from buildTermsText to receive taps.
        mTosText.setMovementMethod(LinkMovementMethod.getInstance());

        mTitleText = (TextView) findViewById(R.id.tv_title);
        mLogin = (Button) findViewById(R.id.btn_login);
        mLogin.setOnClickListener(this);
        mEmailPhoneLogin = (Button) findViewById(R.id.btn_email_phone);
        mEmailPhoneLogin.setOnClickListener(this);
        findViewById(R.id.btn_signup).setOnClickListener(this);

        mFbButton = (Button) findViewById(R.id.btn_facebook);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_fb_logo);
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.fb_color), PorterDuff.Mode.SRC_IN);
        mFbButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        mFbButton.setPaddingRelative((int) getResources().getDimension(R.dimen.card_padding_more), 0, 0, 0);
        mFbButton.setOnClickListener(this);
        mGoogleSignInButton = (SignInButton) findViewById(R.id.btn_gplus);
        mGoogleSignInButton.setSize(SignInButton.SIZE_WIDE);
        mGoogleSignInButton.setOnClickListener(this);

        mGoogleSignupView = findViewById(R.id.ll_google_signup);
        mGoogleSignupView.setOnClickListener(this);

        mCloseImage = (ImageView) findViewById(R.id.ib_close);
        mCloseImage.setOnClickListener(this);

        // Password and referral layouts
        mPasswordLayout = (LinearLayout) findViewById(R.id.ll_password);
        mReferralLayout = (LinearLayout) findViewById(R.id.ll_referral);
        mReferralText = (TextView) findViewById(R.id.tv_referral);
        mRefercalCodeField = (EditText) findViewById(R.id.et_referral);
        mErrorGoogleIdNotVerifiedText = (EditText) findViewById(R.id.et_verify_code);

        mVerificationcodeLayout = (LinearLayout) findViewById(R.id.ll_verification_code);
        mCloseCorporate_ib = (ImageButton) findViewById(R.id.ib_close_corporate);

        mReferralErrorText = (TextView) findViewById(R.id.tv_referral_error);
        mApplyCodeText = (TextView) findViewById(R.id.tv_apply_code);

        mValidCheckImage = (ImageView) findViewById(R.id.iv_valid_check);
        mCorporateGuyText = (TextView) findViewById(R.id.tv_corporate_user);
        mSocialSignupContainer = (LinearLayout) findViewById(R.id.ll_social_login);
        mTosTextContainer = (LinearLayout) findViewById(R.id.ll_terms_container);
        cl_separator = (ConstraintLayout) findViewById(R.id.cl_separator_view);
        mReferralText.setOnClickListener(this);
        mCorporateGuyText.setOnClickListener(this);
        mApplyCodeText.setOnClickListener(this);
        // IME action 103 or DONE on the password field submits the form and hides the keyboard.
        // Returning true consumes the action; any other action falls through to the default.
        mPasswordField.setOnEditorActionListener((v, actionId, event) -> {
            boolean isHandled = false;
            if (actionId == 103 || actionId == EditorInfo.IME_ACTION_DONE) {
                submitForm();
                UIUtils.hideKeyboard(v);
                isHandled = true;
            }
            return isHandled;
        });

        // While the password row is visible, the username field returns false so the keyboard's
        // own action applies. Otherwise it submits the same way as the password field.
        mUsernameField.setOnEditorActionListener((v, actionId, event) -> {
            if (mPasswordLayout.getVisibility() == View.VISIBLE) {
                return false;
            }
            boolean isHandled = false;
            if (actionId == 103 || actionId == EditorInfo.IME_ACTION_DONE) {
                submitForm();
                isHandled = true;
                UIUtils.hideKeyboard(v);
            }
            return isHandled;
        });
        mUsernameField.setOnClickListener(this);
        mUsernameField.addTextChangedListener(mOnTextChangedListener);
        mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.cpi_login_signup);
        mViewPager = (ViewPager) findViewById(R.id.vp_login_signup);
        // The referral watcher is attached after the field is bound. Any later setText on this
        // field, including those in setupReferralView and clearReferralInput, resets the
        // verification state.
        mRefercalCodeField.addTextChangedListener(mOnReferralTextChangedListener);

        mCloseCorporate_ib.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The listener reads one value from the insets and applies it as the container's top
            // margin and top padding, then returns the insets unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(mSignInScreenContainer, (v, insets) -> {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                lp.topMargin = insets.b();
                mSignInScreenContainer.setPaddingRelative(0, insets.b(), 0, 0);
                return insets;
            });
        }

        llEmailLoginSignupContainer = (LinearLayout) findViewById(R.id.ll_email_login_signup_container);
        llPhoneNoLoginSignupContainer = (LinearLayout) findViewById(R.id.ll_phone_no_login_signup_container);
        spnCountryCode = (Spinner) findViewById(R.id.spn_country_code);
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        tvCountryCode.setOnClickListener(this);

    }

    /**
     * A code from a branch referral link is used unless the user verified a code in the field,
     * which then wins. Example: branch code A and verified field code B give B; an unverified
     * field gives A; neither gives null.
     */
    private String getEffectiveReferralCode() {
        String referral = null;
        if (mBranchParams != null && !TextUtils.isEmpty(mBranchParams.getReferralCode())) {
            referral = mBranchParams.getReferralCode();
        }

        if (mReferralApplied && !TextUtils.isEmpty(referralCode)) {
            referral = referralCode;
        }
        return referral;
    }

    /**
     * Stops early when offline. Otherwise it disables the submit button, shows a non-cancelable
     * progress dialog and posts the sign-up. In phone mode the verification key is sent empty and
     * the code goes in as the OTP. In email mode the code is the corporate verification key.
     */
    private void performSignUp(String username, String password, boolean fromDirectSignup, String verificationCode) {
        if (ErrorUtil.checkAndShowNoInternetMessage()) {
            return;
        }

        mLoginSignup.setEnabled(false);
        showProgressDialog(getString(R.string.please_wait), getString(R.string.creating_account), false);
        String deviceType = ApiUtils.getDeviceType(this);
        String deviceId = ObvivioUtils.getDeviceId();

        SignUpPostData data = new SignUpPostData(username, password, deviceType, deviceId, mIsPhoneNumberLogin ? "" : verificationCode);

        /*Sending the otp code in case of phone no sign up */
        if (mIsPhoneNumberLogin) {
            data.setOtpCode(verificationCode);
        }

        User.signUp(data).a(RxSchedulers.applySingleSchedulers())
                .a(new SingleObserverAdapter<Response<SignUpResponse>>() {
                    @Override
                    public void onSuccess(@NonNull Response<SignUpResponse> response) {
                        super.onSuccess(response);
                        // The response can arrive after the activity has finished; the guard keeps
                        // the callback from touching views or dialogs then.
                        if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
                            return;
                        }

                        if (!response.c()) {
                            // Failure handling: the button is re-enabled and the failure is
                            // reported before the error codes are checked. The codes are tried in
                            // order, and the first match shows its own dialog or inline error and
                            // returns. Unmatched errors go to ErrorUtil.handleError.
                            mLoginSignup.setEnabled(true);
                            CommonRestError error = ErrorUtil.getRestError(response);

                            sendAnalyticsEvent("SignupFailure", username, error != null ? error.getErrorCode() : "",response.a()+"");
                            reportLoginSignupFailure();

                            if (ErrorUtil.isErrorCodeMatched("usernameAlreadyExists", error)) {
                                showAlreadySignedUpDialog();
                                return;
                            }

                            if (ErrorUtil.isErrorCodeMatched("invalidVerificationKey", error)) {
                                Analytics.sendEvent("VerificationCodeFailure");
                                showInvalidCorporateIdDialog();
                                return;
                            }

                            if (ErrorUtil.isErrorCodeMatched("OTPVerificationFailed", error)) {
                                Analytics.sendEvent("VerificationCodeFailure");
                                tvWrongOtpError.setVisibility(View.VISIBLE);
                                return;
                            }

                            ErrorUtil.handleError(response, error);
                            return;
                        }

                        SignUpResponse signUpResponse = response.d();
                        // With an empty body nothing is stored: the dialog is dismissed, a toast
                        // is shown, and the case is logged and reported.
                        if (signUpResponse == null) {
                            dismissProgressDialog();
                            ToastUtils.showMessage(R.string.signup_failure_empty_response);
                            CrittericismUtils.logHandledException(new Exception("signup response body null"));
                            sendAnalyticsEvent("SignupFailure", username, "signup response body null", null);
                            return;
                        }

                        // The Firebase token is saved before the profile is committed, so later
                        // readers of the profile also find the token.
                        PrefUtil.setFireBaseAuthToken(NewLoginSignupActivity.this, signUpResponse.getFirebaseAccessToken());

                        // The username is stored as both username and email; in phone mode it is
                        // the phone number passed from submitPhoneVerification.
                        getProfile().setUsername(username).setEmail(username)
                                .setIsPhoneNumberLogin(mIsPhoneNumberLogin)
                                .setApiKey(signUpResponse.getApikey())
                                .setInstallId(signUpResponse.getInstallId())
                                .setIsVerified(signUpResponse.is_verified())
                                .setShouldShowIBGOption(signUpResponse.isShowIbgOption())
                                .checkAndSetTimezoneDirtyBit(TimeZone.getDefault().getID()).commit();

                        // A non-empty next URL marks the user as corporate-eligible;
                        // showCorporateDisclaimerIfNeeded reads this flag together with the
                        // disclaimer URL.
                        String next = signUpResponse.getNext();
                        PrefUtil.setNextUrl(NewLoginSignupActivity.this, next);
                        PrefUtil.setCorporateEligibleUser(NewLoginSignupActivity.this, !TextUtils.isEmpty(next));
                        PrefUtil.setDisclaimerUrl(NewLoginSignupActivity.this, signUpResponse.getDisclaimerUrl());
                        PrefUtil.setExitConfirmationUrl(NewLoginSignupActivity.this, signUpResponse.getExitConfirmation());
                        getProfile().setToShowPremiumOnboarding();


                        new PersistentProfile().setAppVersionAsCurrentVersion(NewLoginSignupActivity.this);
                        LocaleProvider.Companion.getInstance().setLoginType(mIsPhoneNumberLogin ? "phone_number" : "email").commit();
                        // Hands the referral code to the background service; the true flag marks
                        // sign-up, while handleLoginSuccess passes false.
                        startService(HandleUserLoginSignupService.createIntent(NewLoginSignupActivity.this, getEffectiveReferralCode(), true));
                        collapseAndClearFields();
                        SignUpResponse.Config config = signUpResponse.getConfig();
                        // Objectives are saved only when the response carries a config block.
                        if (config != null) {
                            AppUtils2.saveObjectives(config.getObjectiveList());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
                            return;
                        }

                        // A network or parsing failure re-enables the button, reports the failure
                        // under the phone or email label, and records the throwable's message.
                        mLoginSignup.setEnabled(true);
                        CleverTapUtils.sendFailureEventForLoginSignup(isSignupActive, mIsPhoneNumberLogin ? "phone_number" : "email");
                        dismissProgressDialog();
                        sendAnalyticsEvent("SignupFailure", username, t.getMessage(), null);
                    }
                });
    }

    private void sendAnalyticsEvent(String event, String username, String s, String state) {
        Map<String, String> analyticsParams = new HashMap<>(3);
        if (!ObvivioUtils.isEmpty(username)) {
            analyticsParams.put("user", username);
        }

        if (!ObvivioUtils.isEmpty(s)) {
            analyticsParams.put("status", s);
        }

        if (!ObvivioUtils.isEmpty(state)) {
            analyticsParams.put("state", state);
        }

        Analytics.sendEvent(event, analyticsParams);
    }

    /**
     * Login keeps the typed username, since switchToLogin does not clear fields, and moves focus
     * to the password. Forgot-password opens the reset screen with that username.
     */
    private void showAlreadySignedUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.welcome_back).setMessage(R.string.already_signed_up_user)
                .setPositiveButton(R.string.login, this::onAlreadySignedUpLogin)
                .setNegativeButton(R.string.forgot_pass, this::onAlreadySignedUpForgotPassword);

        trackDialog(builder.show());
    }

    private void onAlreadySignedUpLogin(DialogInterface dialogInterface, int i) {
        mPasswordField.requestFocus();
        switchToLogin();
    }

    private void onAlreadySignedUpForgotPassword(DialogInterface dialogInterface, int i) {
        ForgotPasswordActivity.start(NewLoginSignupActivity.this, mUsernameField.getText().toString());
    }

    /**
     * Try again only brings up the keyboard on the password field; the entered values stay as they
     * are.
     */
    private void showWrongCredentialsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.oops)).setMessage(R.string.error_incorrect_usrename_password)
                .setPositiveButton(R.string.try_again, this::onWrongCredentialsRetry)
                .setNegativeButton(R.string.forgot_pass, this::onWrongCredentialsForgotPassword);

        trackDialog(builder.show());
    }

    private void onWrongCredentialsRetry(DialogInterface dialogInterface, int i) {
        UIUtils.showKeyboard(mPasswordField, NewLoginSignupActivity.this);
    }

    private void onWrongCredentialsForgotPassword(DialogInterface dialogInterface, int i) {
        ForgotPasswordActivity.start(NewLoginSignupActivity.this, mUsernameField.getText().toString());
    }

    /**
     * Shared by the sign-up and login failure paths: it closes the progress dialog and sends the
     * failure event under the phone or email label.
     */
    private void reportLoginSignupFailure() {
        dismissProgressDialog();
        CleverTapUtils.sendFailureEventForLoginSignup(isSignupActive, mIsPhoneNumberLogin ? "phone_number" : "email");
    }

    /**
     * The dialog is not cancelable, so the user must pick one of the two buttons. Go back only
     * records the choice. Continue drops the verification code and submits again through
     * resetVerificationCode.
     */
    private void showInvalidCorporateIdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewLoginSignupActivity.this);
        builder.setCancelable(false).setTitle(R.string.invalid_employee_id_title)
                .setMessage(R.string.no_active_challenges)
                .setPositiveButton(R.string.go_back, this::onCorporateErrorGoBack)
                .setNegativeButton(R.string.continue_text, this::onCorporateErrorContinue);
        trackDialog(builder.show());
    }

    private void onCorporateErrorGoBack(DialogInterface dialogInterface, int i) {
        CleverTapUtils.sendEventWithExtra("corporate_login_signup", "error_cta_clicked",
                getString(R.string.go_back));
    }

    private void onCorporateErrorContinue(DialogInterface dialogInterface, int i) {
        resetVerificationCode();
        CleverTapUtils.sendEventWithExtra("corporate_login_signup", "error_cta_clicked",
                getString(R.string.continue_text));
    }

    private void showHostSwitchDialog() {
        // The host switch is not offered in basic or demo builds.
        if (ObvivioUtils.isBasicApk() || ObvivioUtils.isDemoApk()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Switch host");

        View inflate = View.inflate(this, R.layout.dialog_host_switch_hack, null);
        builder.setView(inflate);
        final RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.rg_host_hack);
        final EditText hostName = (EditText) inflate.findViewById(R.id.et_custom_host);

        // The first radio is pre-selected when the current host equals the built-in default host;
        // otherwise the second radio is chosen and the custom host is shown in the text field.
        if (ApiUrls.getHOST().equals("x123company.example")) {
            radioGroup.check(R.id.radio1);
        } else {
            radioGroup.check(R.id.radio2);
            hostName.setText(ApiUrls.getHOST());
        }

        final AlertDialog dialog = builder.create();
        Button set = (Button) inflate.findViewById(R.id.btn_host_set);
        set.setOnClickListener(view -> applyHostSwitch(radioGroup, hostName, dialog, view));

        dialog.show();
    }

    /**
     * Sets the chosen host, or the trimmed custom text, then clears both credential fields so the
     * login hack values are not left behind. An unknown radio id leaves the host unchanged.
     */
    private void applyHostSwitch(RadioGroup radioGroup, EditText hostName, AlertDialog dialog, View view) {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio1:
                ApiUrls.setHOST("x123company.example");
                break;
            case R.id.radio2:
                String url = hostName.getText().toString().trim();
                AppLogger.log(TAG, "Entered url : " + url);
                ApiUrls.setHOST(url);
                break;
        }

        mUsernameField.setText("");
        mPasswordField.setText("");
        dialog.dismiss();
    }

    /**
     * Stops early when offline, then shows a cancelable progress dialog and disables the submit
     * button. The install id comes from the stored profile. Phone mode always goes to
     * performOtpLogin. Email mode posts to the regular login endpoint.
     */
    private void performLogin(String email, String password, String code) {
        if (ErrorUtil.checkAndShowNoInternetMessage()) {
            return;
        }

        showProgressDialog(getString(R.string.please_wait),
                getString(R.string.loading_sign_in), true);
        mLoginSignup.setEnabled(false);
        LoginPostData data = new LoginPostData(email,
                password, ApiUtils.getDeviceType(this), getProfile().getInstallId(), ObvivioUtils.getDeviceId());

        // In email mode the OTP is attached only when the internal-email watcher required it and
        // the user typed a code.
        if (mOTPRequired && !TextUtils.isEmpty(code)) {
            data.setOtpCode(code);
        }

        /*Adding the otp code if the login user is Phone number login type */
        if (mIsPhoneNumberLogin) {
            data.setOtpCode(code);
            performOtpLogin(email, data);
            return;
        }

        User.login(data).a(RxSchedulers.applySingleSchedulers())
                .a(new SingleObserverAdapter<Response<LoginResponse>>() {
                    @Override
                    public void onSuccess(@NonNull Response<LoginResponse> response) {
                        super.onSuccess(response);

                        if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
                            return;
                        }

                        // A checkUsernamePassword error gets its own dialog; every other error
                        // goes to the shared handler, then the progress dialog is closed and the
                        // failure reported.
                        if (!response.c()) {
                            mLoginSignup.setEnabled(true);
                            CommonRestError error = ErrorUtil.getRestError(response);

                            if (ErrorUtil.isErrorCodeMatched("checkUsernamePassword", error)) {
                                reportLoginSignupFailure();
                                showWrongCredentialsDialog();
                                sendAnalyticsEvent("LoginFailure", email, "checkUsernamePassword", response.a()+"");
                                return;
                            }

                            ErrorUtil.handleError(response, error);
                            dismissProgressDialog();
                            CleverTapUtils.sendFailureEventForLoginSignup(isSignupActive, "email");
                            sendAnalyticsEvent("LoginFailure", email, error != null ? error.getErrorCode() : "", response.a()+"");
                            return;
                        }

                        handleLoginSuccess(email, response, false);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        handleLoginError(email, t);
                    }
                });
    }

    /**
     * Shared network-failure handler for email and OTP login: it re-enables the button, closes the
     * dialog and reports the throwable's message.
     */
    private void handleLoginError(String email, Throwable t) {
        if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
            return;
        }

        mLoginSignup.setEnabled(true);
        CleverTapUtils.sendFailureEventForLoginSignup(isSignupActive, "email");
        dismissProgressDialog();
        sendAnalyticsEvent("LoginFailure", email, t.getMessage(), null);
    }

    /**
     * The same flow as the email login but with the OTP endpoint. A failed OTP shows the inline
     * error instead of a dialog, and success is stored with the phone-login flag set.
     */
    private void performOtpLogin(final String username, final LoginPostData data) {
        User.loginWithOTP(data).a(RxSchedulers.applySingleSchedulers())
                .a(new SingleObserverAdapter<Response<LoginResponse>>() {
                    @Override
                    public void onSuccess(@NonNull Response<LoginResponse> response) {
                        super.onSuccess(response);
                        if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
                            return;
                        }

                        if (!response.c()) {
                            mLoginSignup.setEnabled(true);
                            CommonRestError error = ErrorUtil.getRestError(response);
                            if (ErrorUtil.isErrorCodeMatched("OTPVerificationFailed", error)) {
                                dismissProgressDialog();
                                CleverTapUtils.sendFailureEventForLoginSignup(isSignupActive, "phone_number");
                                Analytics.sendEvent("VerificationCodeFailure");
                                tvWrongOtpError.setVisibility(View.VISIBLE);
                                return;
                            }

                            ErrorUtil.handleError(response, error);
                            dismissProgressDialog();
                            CleverTapUtils.sendFailureEventForLoginSignup(isSignupActive, "phone_number");
                            sendAnalyticsEvent("LoginFailure", username, error != null ? error.getErrorCode() : "", response.a()+"");
                            return;
                        }
                        handleLoginSuccess(username, response, true);
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
                            return;
                        }

                        handleLoginError(username, t);
                    }
                });
    }

    /**
     * With a body, the next, exit and Firebase values are stored, and the profile is cleared and
     * rebuilt from the server profile JSON. If that JSON fails to parse, only the username and
     * email are set from the entered name. The API key, install id and flags are then written on
     * top in both cases. Without a body only the failure is reported, yet the service still starts
     * and the sheet still collapses.
     */
    private void handleLoginSuccess(String username, Response<LoginResponse> response, boolean isPhoneLogin) {
        LoginResponse loginResponse = response.d();
        if (loginResponse != null) {
            AppVersionStore.setLastApkVersion(loginResponse.getLastApkVersion());
            String next = loginResponse.getNext();
            PrefUtil.setNextUrl(NewLoginSignupActivity.this, next);
            PrefUtil.setCorporateEligibleUser(NewLoginSignupActivity.this, !TextUtils.isEmpty(next));
            PrefUtil.setExitConfirmationUrl(NewLoginSignupActivity.this, loginResponse.getExitConfirmation());
            PrefUtil.setFireBaseAuthToken(NewLoginSignupActivity.this, loginResponse.getFirebaseAccessToken());

            Profile p = getProfile();
            // p.clear runs before hydration, so whatever it resets is not carried into the new
            // session.
            p.clear();
            try {
                p.hydrateFromJson(new JSONObject(loginResponse.getProfile().toString()));
            } catch (JSONException e) {
                CrittericismUtils.logHandledException(e);
                p.setEmail(username).setUsername(username);
            }
            p.setApiKey(loginResponse.getApikey())
                    .setIsPhoneNumberLogin(isPhoneLogin)
                    .setInstallId(loginResponse.getInstallId())
                    .setIsVerified(loginResponse.is_verified())
                    .setShouldShowIBGOption(loginResponse.canShowIbgOption())
                    .checkAndSetTimezoneDirtyBit(TimeZone.getDefault().getID()).commit();
        } else {
            sendAnalyticsEvent("LoginFailure", username, "response body was null", null);
        }
        // The login type follows the current form mode.
        LocaleProvider.Companion.getInstance().setLoginType(mIsPhoneNumberLogin ? "phone_number" : "email").commit();
        startService(HandleUserLoginSignupService.createIntent(NewLoginSignupActivity.this, getEffectiveReferralCode(), false));
        collapseAndClearFields();
    }

    @Override
    protected void handleExtras(Bundle args) {
        // A missing SHOW_SIGNUP extra reads as false and missing params as null.
        mBranchParams = args.getParcelable(BRANCH_REFERRAL_PARAMS);
        mShowSignup = args.getBoolean(SHOW_SIGNUP, false);
    }

    /**
     * A branch referral link fills the field and verifies it at once. Otherwise the sheet shows
     * only the referral link text, with an empty field and no marks.
     */
    private void setupReferralView() {
        if (mBranchParams != null && mBranchParams.isReferral()) {
            showReferralPrefilled(mBranchParams.getReferralCode());
        } else {
            mReferralText.setVisibility(View.VISIBLE);
            mReferralLayout.setVisibility(View.GONE);
            mReferralErrorText.setVisibility(View.GONE);

            mValidCheckImage.setVisibility(View.GONE);
            mRefercalCodeField.setText("");
        }
    }

    /**
     * Also resets referralVerified, so the next showReferralPrefilled call fills and verifies the
     * branch code again.
     */
    private void hideReferralView() {
        mReferralText.setVisibility(View.GONE);
        mReferralLayout.setVisibility(View.GONE);
        mReferralErrorText.setVisibility(View.GONE);
        mValidCheckImage.setVisibility(View.GONE);
        mRefercalCodeField.setText("");
        referralVerified = false;
    }


    /**
     * Does nothing once a code has been verified. The field is filled first, which fires the
     * referral watcher, and verification runs 300 ms later so it is not undone by that reset.
     */
    private void showReferralPrefilled(String refCode) {
        if (referralVerified) {
            return;
        }

        mReferralText.setVisibility(View.GONE);
        mReferralLayout.setVisibility(View.VISIBLE);
        mRefercalCodeField.setText(refCode);
        mRefercalCodeField.postDelayed(() -> applyReferralDelayed(refCode), 300);
    }

    /**
     * Set by ReferralCodeApplier on success and cleared by hideReferralView; it stops
     * showReferralPrefilled from verifying again.
     */
    private boolean referralVerified = false;

    private void applyReferralDelayed(String refCode) {
        // The delayed task can run after the activity has finished, so it returns without calling
        // the API.
        if (ObvivioUtils.isFinished(this)) {
            return;
        }

        // apply code
        mEmailReferralHandler.applyReferralCode(refCode, false);
    }

    /**
     * When the remote corporate flag is on, the verification row is forced open with no close
     * button and the social buttons are hidden. An optional signup_hint from the remote JSON
     * config becomes the field hint, and malformed JSON is logged. When the flag is off, the
     * social buttons and the corporate link are shown.
     */
    private void updateCorporateUi() {
        if (mRemoteConfig.isCorporateSignupEnabled()) {
            mVerificationcodeLayout.setVisibility(View.VISIBLE);
            mCloseCorporate_ib.setVisibility(View.GONE);
            setSocialLoginVisible(false);
            mCorporateGuyText.setVisibility(View.GONE);

            try {
                String configString = mRemoteConfig.getCorporateSignupConfig();
                if (!ObvivioUtils.isEmpty(configString)) {
                    JSONObject config = new JSONObject(configString);
                    String signupHint = config.optString("signup_hint", "");
                    if (!ObvivioUtils.isEmpty(signupHint)) {
                        mErrorGoogleIdNotVerifiedText.setHint(signupHint);
                    }
                }
            } catch (JSONException e) {
                CrittericismUtils.logHandledException(e);
            }
        } else {
            setSocialLoginVisible(true);
            mVerificationcodeLayout.setVisibility(View.GONE);
            mCorporateGuyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The terms container background turns grey next to the social block and white without it.
     */
    private void setSocialLoginVisible(boolean visible) {
        mSocialSignupContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        cl_separator.setVisibility(visible? View.VISIBLE : View.GONE);
        mTosTextContainer.setBackgroundColor(ContextCompat.getColor(this,
                visible ? R.color.activity_background_grey : R.color.white));
    }

    private void showLoginMode() {
        mLoginSignup.setText(getString(R.string.login));
        mForgotPass.setVisibility(View.VISIBLE);
        mForgotPass.setClickable(true);
        mVerificationcodeLayout.setVisibility(View.GONE);
        mCorporateGuyText.setVisibility(View.GONE);

        mTitleText.setText(R.string.login);
        mPasswordLayout.setVisibility(View.VISIBLE);
        hideReferralView();
        setSocialLoginVisible(true);

        mUsernameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The watcher only reacts to edits, so a username typed before switching to login is
        // checked here.
        toggleOtpForInternalEmail(mUsernameField.getText().toString());
    }

    private void showSignUpMode() {
        mLoginSignup.setText(getString(R.string.sign_up));
        mForgotPass.setVisibility(View.GONE);
        mForgotPass.setClickable(false);
        mTitleText.setText(R.string.sign_up);
        mPasswordLayout.setVisibility(View.VISIBLE);
        // Sign-up never uses the internal-email OTP, so the field is hidden at once whatever the
        // username holds.
        etWelcomeOTP.setVisibility(View.GONE);
        setupReferralView();
        updateCorporateUi();

        mUsernameField.setImeOptions(EditorInfo.IME_ACTION_DONE);

    }

    /**
     * isSignupActive must be false before showLoginMode, because toggleOtpForInternalEmail reads
     * it. Login always returns to the email form, and updateSignupModeButtons reads both flags, so
     * it runs last.
     */
    private void switchToLogin() {
        clearAllErrors();
        isSignupActive = false;
        isLandingSignup = false;
        mTosText.setText(buildTermsText(false));
        showLoginMode();
        AppStatePrefs.getInstance().setSignupActive(isSignupActive);
        expandBottomSheet();
        mIsPhoneNumberLogin = false;
        updateSignupModeButtons();
    }

    /**
     * Unlike switchToLogin, this keeps the current phone/email mode. The flag is set before
     * showSignUpMode and updateSignupModeButtons because both read it.
     */
    private void switchToSignUp() {
        clearAllErrors();
        isSignupActive = true;
        isLandingSignup = false;
        mTosText.setText(buildTermsText(true));
        ReferralTracker.INSTANCE.setSource(this, "lp_signup");
        showSignUpMode();
        AppStatePrefs.getInstance().setSignupActive(isSignupActive);
        expandBottomSheet();
        updateSignupModeButtons();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The referral text is read once here and used by the Google and Facebook cases to verify
        // it before starting social sign-in.
        String referralcode = mRefercalCodeField.getText().toString();

        switch (id) {
            case R.id.tv_forgot_password:
                ForgotPasswordActivity.start(NewLoginSignupActivity.this, mUsernameField.getText().toString());
                break;

            case R.id.btn_login:
                switchToLogin();
                break;

            case R.id.btn_signup:
                switchToSignUp();
                break;

            case R.id.ib_close:
                collapseSheetIfExpanded();
                break;

            case R.id.btn_login_signup:
                UIUtils.hideKeyboard(this);
                submitForm();
                break;

            // Expands the referral input from the link text and clears any earlier error
            // background on it.
            case R.id.tv_referral:
                clearFieldError(mReferralLayout);
                mReferralText.setVisibility(View.GONE);
                mReferralLayout.setVisibility(View.VISIBLE);
                mRefercalCodeField.requestFocus();
                UIUtils.showKeyboard(mRefercalCodeField, this);
                break;

            // The corporate row can be closed by the user here, unlike in the remote-config case.
            // Phone mode is switched off because performSignUp sends the verification key only in
            // email mode.
            case R.id.tv_corporate_user:
                setSocialLoginVisible(false);
                mCorporateGuyText.setVisibility(View.GONE);
                mVerificationcodeLayout.setVisibility(View.VISIBLE);
                mCloseCorporate_ib.setVisibility(View.VISIBLE);
                CleverTapUtils.sendEventWithExtra("corporate_login_signup",
                        "user_action",
                        "signup_corporate");
                mIsPhoneNumberLogin = false;
                updateSignupModeButtons();
                break;

            case R.id.ib_close_corporate:
                setSocialLoginVisible(true);
                // Closing the corporate row empties the code, so submitForm will not treat it as a
                // corporate sign-up.
                mErrorGoogleIdNotVerifiedText.setText("");
                mCorporateGuyText.setVisibility(View.VISIBLE);
                mVerificationcodeLayout.setVisibility(View.GONE);
                CleverTapUtils.sendEventWithExtra("corporate_login_signup", "user_action",
                        "dismiss_corporate");
                break;

            case R.id.tv_apply_code:
                mEmailReferralHandler.applyReferralCode(referralcode, false);
                break;

            case R.id.ib_dismiss_no_internet_banner:
                llNoInternetConnection.setVisibility(View.GONE);
                break;

            // Marks this as a landing sign-up, then falls into the Google button case so both
            // views start the same sign-in.
            case R.id.ll_google_signup:
                isSignupActive = true;
                isLandingSignup = true;
                mGoogleSignupView.setEnabled(false);
                // falls through to start the Google sign in
            case R.id.btn_gplus:
                mGoogleSignInButton.setEnabled(false);
                // An entered but unverified code is verified first; on success the Google flow
                // continues, and on failure a dialog asks whether to go on.
                if (isReferralInputPresent()) {
                    mGoogleReferralHandler.applyReferralCode(referralcode, true);
                } else {
                    runGoogleSignIn();
                }
                break;

            case R.id.btn_facebook:
                // Facebook follows the same referral gating as Google, with the Facebook applier.
                mFbButton.setEnabled(false);
                if (isReferralInputPresent()) {
                    mFacebookReferralHandler.applyReferralCode(referralcode, true);
                } else {
                    runFacebookLogin();
                }
                break;

            case R.id.tv_country_code:
                spnCountryCode.performClick();
                break;

            case R.id.btn_email_phone:
                mIsPhoneNumberLogin = !mIsPhoneNumberLogin;
                updateSignupModeButtons();
                break;
        }
    }

    /**
     * Emptying the field also fires the referral watcher, which clears referralCode.
     */
    private void clearReferralInput() {
        mReferralApplied = false;
        mRefercalCodeField.setText("");
    }

    private void expandBottomSheet() {
        mBottomSheetBehavior.b(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Clears the email and OTP fields only; the phone number and referral fields keep their
     * values.
     */
    private void collapseAndClearFields() {
        mBottomSheetBehavior.b(BottomSheetBehavior.STATE_COLLAPSED);
        mUsernameField.setText("");
        mPasswordField.setText("");
        etWelcomeOTP.setText("");
    }

    /**
     * In phone mode the number is checked with the chosen country code prepended. If an OTP went
     * to that number less than OTP_EXPIRE ago, the verify screen opens directly; otherwise a new
     * OTP is sent first. Example: last sent at 100000 ms and now 130000 ms reuses the code; at
     * 170000 ms a new one is sent.
     */
    private void submitForm() {
        /*if mIsPhoneNumberLogin is true then we have do phone no validation else email validation*/
        if (mIsPhoneNumberLogin) {
            String phoneNo = etPhoneNo.getText().toString();
            if (!ObvivioUtils.isEmpty(phoneNo)) {
                String countryCode = tvCountryCode.getText().toString();
                String phoneNoAndCountryCode = countryCode + phoneNo;

                if (ObvivioUtils.isPhoneNumberValid(phoneNoAndCountryCode)) {
                    tvWrongOtpError.setVisibility(View.GONE);
                    PersistentProfile persistentProfile = new PersistentProfile();
                    long lastOtpSentTs = persistentProfile.getLastSentOtpTs(phoneNoAndCountryCode);
                    if (lastOtpSentTs < System.currentTimeMillis() - OTP_EXPIRE) {
                        sendOtp(phoneNoAndCountryCode);
                    } else {
                        openVerifyPhone(phoneNoAndCountryCode);
                    }
                } else {
                    ToastUtils.showMessage(getString(R.string.enter_valid_phone_number));
                }
            } else {
                ToastUtils.showMessage(getString(R.string.enter_valid_phone_number));
            }
            return;
        }

        String username = mUsernameField.getText().toString();
        String password = mPasswordField.getText().toString();

        // A fixed credential pair opens the host-switch dialog instead of validating or submitting
        // the form.
        if (username.equals("hm@123@") && password.equals("e")) {
            showHostSwitchDialog();
            return;
        }

        // Email checks come before password checks, so only the first invalid field is highlighted
        // and reported.
        if (!HMeStringUtils.isValidEmail(mUsernameField.getText().toString())) {
            showFieldError(mUsernameField, getString(R.string.email_alert_txt));
            return;
        } else {
            clearFieldError(mUsernameField);
        }

        // Example: an empty password shows the not-entered message, seven characters show the
        // length message, and eight pass.
        if (password.length() == 0) {
            showFieldError(mPasswordLayout, getString(R.string.password_not_entered));
            return;
        } else if (password.length() < 8) {
            showFieldError(mPasswordLayout, getString(R.string.password_lenght_constrain));
            return;
        } else {
            clearFieldError(mPasswordLayout);
        }

        if (!isSignupActive) {
            // Login passes the OTP field text; performLogin attaches it only when mOTPRequired is
            // set.
            String otpCodeLogin = etWelcomeOTP.getText().toString();
            performLogin(username, password, otpCodeLogin);

            UIUtils.hideKeyboard(mPasswordField, this);
        } else {
            String verificationCode = mErrorGoogleIdNotVerifiedText.getText().toString();

            // With the remote corporate flag on, an empty code blocks sign-up and focuses the
            // field. With the row merely opened by the user, a dialog offers to continue without a
            // code.
            if (mRemoteConfig.isCorporateSignupEnabled() && ObvivioUtils.isEmpty(verificationCode)) {
                ToastUtils.showMessage(R.string.enter_verification_code);
                mVerificationcodeLayout.setVisibility(View.VISIBLE);
                mErrorGoogleIdNotVerifiedText.setSelection(verificationCode.length());
                UIUtils.showKeyboard(mErrorGoogleIdNotVerifiedText, this);
                Analytics.sendEvent("EmptySignupValidation");
                return;
            } else if (mVerificationcodeLayout.getVisibility() == View.VISIBLE
                    && ObvivioUtils.isEmpty(verificationCode)) {
                showNoVerificationCodeDialog();
                return;
            }

            // New sign-ups have nothing new to show, so the What's New screen is turned off before
            // the account is created.
            WhatsNewState.getInstance().setShowWhatsNew(false).commit();
            String referralCode = mRefercalCodeField.getText().toString();
            // An unverified referral code is checked first; handleReferralDialogChoice(0) then
            // re-reads the form fields and calls performSignUp.
            if (isReferralInputPresent()) {
                mEmailReferralHandler.applyReferralCode(referralCode, true);
            } else {
                performSignUp(username, password, false, verificationCode);
            }
        }
    }

    /**
     * @param phoneNoAndCountryCode phone no is used to send otp
     */
    private void sendOtp(String phoneNoAndCountryCode) {
        // On a successful response the verify screen opens; a failed response or a throwable only
        // shows the generation-failure toast.
        ObvivioUtils.sendOtp(phoneNoAndCountryCode, 0, new SingleObserverAdapter<Response<com.google.gson.l>>() {
            @Override
            public void onSuccess(@NonNull Response<com.google.gson.l> response) {
                super.onSuccess(response);
                handleOtpResponse(response);
            }

            public void handleOtpResponse(Response<com.google.gson.l> response) {
                if (response.c()) {
                    openVerifyPhone(phoneNoAndCountryCode);
                }else{
                    ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.opt_generate_failure));
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                super.onError(t);
                ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.opt_generate_failure));
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                // Kept so onDestroy can dispose the request if the activity goes away first.
                requestDisposable = d;
            }
        });
    }

    /**
     * open the verify phone no screen with phone no on which otp has sent
     */
    private void openVerifyPhone(String phoneNoAndCountryCode) {
        // Request 9003 returns here through onActivityResult, whose result codes pick the next
        // step.
        Intent intent = new Intent(this, VerifyPhoneActivity.class);
        intent.putExtra("phone_number", phoneNoAndCountryCode);
        startActivityForResult(intent, 9003);
    }

    /**
     * Shows the message as a toast and swaps the view's background for the error drawable; nothing
     * happens once the activity has finished.
     */
    private void showFieldError(View view, CharSequence message) {
        if (ObvivioUtils.isFinished(this)) {
            return;
        }

        ToastUtils.showMessage(message);
        UIUtils.setViewBackground(view, getResources().getDrawable(R.drawable.error_edittext_background));
    }

    private void clearFieldError(View view) {
        // The drawable is removed first, then the plain grey background color is set in its place.
        UIUtils.setViewBackground(view, null);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.activity_background_grey));
    }

    private void clearAllErrors() {
        clearFieldError(mUsernameField);
        clearFieldError(mPasswordLayout);
        clearFieldError(mReferralLayout);
    }


    /**
     * Go back only closes the dialog. Continue drops the code and resubmits through
     * resetVerificationCode.
     */
    private void showNoVerificationCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.no_verification_code)
                .setPositiveButton(R.string.go_back, NewLoginSignupActivity::onDismissDialog)
                .setNegativeButton(R.string.continue_text, this::onContinueWithoutCode);

        trackDialog(builder.show());
    }

    private static void onDismissDialog(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }

    private void onContinueWithoutCode(DialogInterface dialogInterface, int i) {
            resetVerificationCode();
        }

    /**
     * Turns the remote corporate flag off locally, so showSignUpMode and updateCorporateUi hide
     * the verification row. The second submitForm then passes both corporate checks and signs up
     * without a code.
     */
    private void resetVerificationCode() {
            if (mErrorGoogleIdNotVerifiedText != null) {
                mErrorGoogleIdNotVerifiedText.setText("");
            }
            mRemoteConfig.setCorporateSignupEnabled(false);
            showSignUpMode();
            submitForm();
        }

    private boolean isReferralInputPresent() {
        // True when the user typed a code that has not been verified. Editing a verified code
        // makes it true again, because the watcher clears mReferralApplied.
        return !mReferralApplied && !TextUtils.isEmpty(mRefercalCodeField.getText().toString());
    }

    /**
     * The dialog cannot be cancelled. The positive button continues the pending flow without the
     * code, since mReferralApplied stays false. The negative button re-enables the social buttons.
     */
    private void showInvalidReferralDialog(final int actionType) {
        UIUtils.hideKeyboard(mPasswordField, this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.invalid_referral_code)
                .setMessage(R.string.apply_referral_code_later)
                .setCancelable(false);

        builder.setPositiveButton(getString(R.string.sign_up), (dialogInterface, i) -> onRetryReferralApply(actionType, dialogInterface, i));
        builder.setNegativeButton(getString(R.string.cancel), this::onCancelReferral);


        referralDialog = builder.show();
    }

    private void onRetryReferralApply(int actionType, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // getEffectiveReferralCode now falls back to the branch code or null, so the resumed flow
        // runs without the rejected code.
        handleReferralDialogChoice(actionType);
    }

    private void onCancelReferral(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        mGoogleSignupView.setEnabled(true);
        mGoogleSignInButton.setEnabled(true);
        mFbButton.setEnabled(true);
    }

    /**
     * The progress dialog opens before the Facebook login starts and is hidden by the callbacks
     * registered in registerFacebookCallback.
     */
    private void runFacebookLogin() {
        showFacebookProgress();
        registerFacebookCallback();
    }

    private void runGoogleSignIn() {
        // When the client is present and passes the j() check, the sign-in intent starts with
        // request 9001. Otherwise the attempt waits in mPendingGoogleSignin until the a(Bundle)
        // callback resumes it.
        if (mGoogleApiClient != null && mGoogleApiClient.j()) {
            try {
                mPendingGoogleSignin = false;
                startActivityForResult(Auth.h.getSignInIntent(mGoogleApiClient), 9001);
            } catch (Exception e) {
                ToastUtils.showMessage(R.string.google_login_failed_try_again_later);
                CrittericismUtils.logHandledException(e);
            }
            return;
        }
        // Sign in starts once the client is connected
        mPendingGoogleSignin = true;
        ToastUtils.showMessage(R.string.initializing);
    }

    public void onEventMainThread(LoginCompleteEvent event) {
        // For login, navigation waits until the location lookup succeeds or fails, and app config
        // is refreshed. For sign-up, the lookup is started without waiting and the flow continues
        // at once.
        if (!isSignupActive) {
            AppUtils.getUserLocationDetail().a(new SingleObserverAdapter<Response<UserLocaleApiResponse>>() {
                @Override
                public void onSuccess(@NonNull Response<UserLocaleApiResponse> userLocaleApiResponseResponse) {
                    super.onSuccess(userLocaleApiResponseResponse);
                    continueAfterLocation();
                }

                @Override
                public void onError(@NonNull Throwable t) {
                    super.onError(t);
                    continueAfterLocation();
                }
            });

            AppUtils.checkAndUpdateAppConfigData(true);
        } else {
            AppUtils.getUserLocationDetail().a(new SingleObserverAdapter<Response<UserLocaleApiResponse>>() {
            });
            continueAfterLocation();
        }
    }

    /**
     * Runs after the lookup or directly; it closes the progress dialog and keyboard, then routes
     * the now signed-in user.
     */
    private void continueAfterLocation() {
        if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
            return;
        }

        dismissProgressDialog();
        UIUtils.hideKeyboard(mPasswordField, this);
        routeSignedInUser();
    }

    private void buildGoogleClient() {
        // Options include the web client id from resources; the client registers this activity for
        // both connection callbacks and connection failures.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .b()
                .a(getString(R.string.default_web_client_id))
                .d();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.e, gso)
                .addApi(Auth.d)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .b();
    }

    /**
     * Reuses one dialog: it is created on first use and shown again later only when hidden.
     */
    private void showFacebookProgress() {
        if (mFbPd == null) {
            mFbPd = ProgressDialog.show(this, "", getString(R.string.fb_signup), true);
        } else if (!mFbPd.isShowing()) {
            mFbPd.show();
        }
    }

    /**
     * Same reuse as the Facebook dialog, but any exception while showing is logged instead of
     * thrown.
     */
    private void showGoogleProgress() {
        try {
            if (mGooglePd == null) {
                mGooglePd = ProgressDialog.show(this, "", getString(R.string.g_signup), true);
            } else if (!mGooglePd.isShowing()) {
                mGooglePd.show();
            }
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
    }

    /**
     * Null-safe, so onDestroy can call it for dialogs that were never created.
     */
    private void dismissProgress(ProgressDialog progressDialog) {
        if (progressDialog == null)
            return;
        progressDialog.dismiss();
    }

    private void hideFacebookProgress() {
        try {
            dismissProgress(mFbPd);
        } catch (Exception e) {
            CrittericismUtils.handleException(e);
        }
    }

    private void hideGoogleProgress() {
        try {
            AppLogger.log(LOG_TAG, "close google progress dialog");
            dismissProgress(mGooglePd);
        } catch (Exception e) {
            CrittericismUtils.handleException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*Picks up the email and puts in the email auto complete view*/
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                fillEmailFromPicker(accountName);
            } else {
                UIUtils.showKeyboard(mUsernameField, this);
            }

        } else if (requestCode == 9002) {
            try {
                // The picker outcome, selected or cancelled, is reported with the current mode as
                // source; any exception here is logged and does not stop the rest of this method.
                String source = isSignupActive ? "signup" : "login";
                HashMap<String, Object> eventAttributes = new HashMap<>(2);
                eventAttributes.put("source", source);

                if (resultCode == RESULT_OK) {
                    Credential cred = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    if (cred != null) {
                        fillEmailFromPicker(cred.a());
                    }
                    eventAttributes.put("email_picker", "selected");
                } else {
                    UIUtils.showKeyboard(mUsernameField, this);
                    eventAttributes.put("email_picker", "cancelled");
                }
                CleverTapUtils.sendEventWithMap("login_signup", eventAttributes);
                FirebaseAnalyticsUtils.sendEventToFirebaseAndFabric("login_signup", eventAttributes);
            } catch (Exception ex) {
                CrittericismUtils.logHandledException(ex);
            }

        } else if (requestCode == 9003) {
            String referralcode = mRefercalCodeField.getText().toString();

            // Results from VerifyPhoneActivity. 1000 flips the phone/email mode, 1001 and 1002
            // start Facebook or Google with the same referral gating as the buttons, and 1003
            // returns the code and number for submission.
            switch (resultCode) {
                case 1000:
                    mIsPhoneNumberLogin = !mIsPhoneNumberLogin;
                    updateSignupModeButtons();
                    break;
                case 1001:
                    mFbButton.setEnabled(false);
                    if (isReferralInputPresent()) {
                        mFacebookReferralHandler.applyReferralCode(referralcode, true);
                    } else {
                        runFacebookLogin();
                    }
                    break;

                case 1002:
                    mGoogleSignInButton.setEnabled(false);
                    if (isReferralInputPresent()) {
                        mGoogleReferralHandler.applyReferralCode(referralcode, true);
                    } else {
                        runGoogleSignIn();
                    }
                    break;

                case 1003:
                    String verifyCode = data.getStringExtra("key_otp");
                    String phoneNumber = data.getStringExtra("phone_number");
                    /*This method will either sign up or logging based on user came from sign up or sign in (login) */
                    submitPhoneVerification(verifyCode, phoneNumber);
                    break;
            }
        }
        // Every result, including the ones handled above, reaches super. Request 9001 carries the
        // Google result, and the Facebook manager, once created, sees all results. Any exception
        // here shows the Google failure toast.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 9001) {
                GoogleSignInResult result = Auth.h.getSignInResultFromIntent(data);
                handleGoogleSignInResult(result);
            }

            if (fbCallbackManager != null) {
                fbCallbackManager.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {
            ToastUtils.showMessage(R.string.google_login_failed_try_again_later);
            CrittericismUtils.logHandledException(e);
        }
    }

    /**
     * Phone flows send an empty password; the mode at the time of the result decides sign-up or
     * login.
     */
    private void submitPhoneVerification(String verifyCode, String phoneNumber) {
        if (isSignupActive) {
            performSignUp(phoneNumber, "", false, verifyCode);
        } else {
            performLogin(phoneNumber, "", verifyCode);
        }
    }

    private void fillEmailFromPicker(String accountName) {
        // A missing or invalid account name only shows a toast and leaves the field as it was.
        if (accountName == null || !HMeStringUtils.isValidEmail(accountName)) {
            ToastUtils.showMessage(getString(R.string.google_fit_unknown_user));
            return;
        }
        mUsernameField.setText(accountName);
        mUsernameField.setSelection(accountName.length());
        if (isSignupActive) {
            UIUtils.showKeyboard(mPasswordField);
        }
    }


    /**
     * A null result shows the failure toast. When the result check passes, a token and email are
     * read from the account. A non-null token starts GoogleLoginTask with the effective referral
     * code and landing flag; a null token re-enables both Google views and signs the client out.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result == null) {
            ToastUtils.showMessage(getString(R.string.google_login_failed_try_again_later));
            return;
        }
        if (result.c()) {
            GoogleSignInAccount acc = result.a();
            if (acc == null) {
                return;
            }

            String token = acc.b();
            String email = acc.c();
            if (token != null) {
                showGoogleProgress();
                new GoogleLoginTask(this, email, token, getEffectiveReferralCode(), isLandingSignup).execute();
            } else {
                ToastUtils.showMessage(getString(R.string.google_login_failed_try_again_later));
                mGoogleSignInButton.setEnabled(true);
                mGoogleSignupView.setEnabled(true);
                ObvivioUtils.doGoogleLogout(mGoogleApiClient, NewLoginSignupActivity::logGoogleSignOut);
                Analytics.sendEvent("GoogleFailure", "state", "Null Token");
            }
        } else {
            ToastUtils.showMessage(getString(R.string.google_login_failed_try_again_later));
            Analytics.sendEvent("GoogleFailure", "state", result.h_().e() + "");
        }
    }

    /**
     * Needs both an API key and a username; the install id may be missing. The preferences are
     * cleared before the profile is written, so the stored session is applied once.
     * ProfileFetchService then loads the profile.
     */
    private void restoreBecomeUserSession() {
        SharedPreferences p = getSharedPreferences(PREF_BECOME_USER, MODE_PRIVATE);
        String pCode = p.getString(PREF_CODE, null);
        String pU = p.getString(USERNAME_CODE, null);
        String pInstallId = p.getString("installid", null);
        if (pCode == null || pU == null) {
            return;
        }
        p.edit().clear().apply();
        getProfile().setApiKey(pCode).setUsername(pU)
                .setInstallId(pInstallId)
                .setRegistrationDone(true)
                .setIsBecomeUser(true).commit();
        ProfileFetchService.start(NewLoginSignupActivity.this, true);
    }

    @Override
    protected void onDestroy() {
        // Also unregistered in onPause; this call covers paths where onPause did not unregister.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        dismissProgressDialog();
        dismissProgress(mFbPd);
        dismissProgress(mGooglePd);
        if (mGooglePlayErrorDialog != null && mGooglePlayErrorDialog.isShowing()) {
            mGooglePlayErrorDialog.dismiss();
        }

        if (mSignupDialogField != null && mSignupDialogField.isShowing()) {
            mSignupDialogField.dismiss();
        }

        if (referralDialog != null && referralDialog.isShowing()) {
            referralDialog.dismiss();
        }

        // Only the OTP request subscription is disposed here.
        RxSchedulers.dispose(requestDisposable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Bus and broadcast registrations are paired with onPause, so events are only handled
        // while the activity is in the foreground.
        EventBusHelper.register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obvivio.basic.asynctask.FacebookSignUpTask.COMPLETE");
        intentFilter.addAction("com.obvivio.basic.asynctask.FacebookSignUpTask.ERROR");
        intentFilter.addAction("social_signup_complete");
        intentFilter.addAction("social_signup_error");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        // A back press on the dashboard closes this screen once and resets the flag; otherwise a
        // saved session is restored and a signed-in user is routed onwards.
        if (ObvivioApp.getInstance().isDashboardBackPressed()) {
            AppLogger.log(TAG, "Back pressed on dashboard activity. Close this");

            ObvivioApp.getInstance().setDashboardBackPressed(false);
            finish();
        } else {
            restoreBecomeUserSession();
            routeSignedInUser();
        }

        // The banner matches the network state on every resume; NetworkStateEvent keeps it current
        // afterwards.
        if (ObvivioUtils.isNetworkAvailable()) {
            llNoInternetConnection.setVisibility(View.GONE);
        } else {
            llNoInternetConnection.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(final ProfileRefreshHelper.ProfileRefreshEvent event) {
        if (ObvivioUtils.isFinished(this)) {
            return;
        }
        routeSignedInUser();
    }

    @Override
    protected void onPause() {
        EventBusHelper.unregister(this);
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // The first failure starts either a resolution or an error dialog. Later failures are only
        // logged while resolvingError is set. The resolution uses request 1001, and a failed send
        // calls e() on the client.
        if (ObvivioUtils.isFinished(this)) {
            return;
        }

        if (resolvingError) {
            AppLogger.log(LOG_TAG, "Resolving Error");
            return;
        } else if (result.a()) {
            try {
                resolvingError = true;
                result.startResolutionForResult(this, 1001);
            } catch (IntentSender.SendIntentException ex) {
                mGoogleApiClient.e();
            } catch (Exception e) {
                CrittericismUtils.logHandledException(e);
            }
        } else {
            mGooglePlayErrorDialog = GoogleApiAvailability.a().getErrorDialog(this, result.c(),
                    1001);
            mGooglePlayErrorDialog.setOnDismissListener(this::onConnectionDialogDismissed);
            mGooglePlayErrorDialog.show();
            resolvingError = true;
        }
    }

    /**
     * Clearing the flag lets the next connection failure start a new resolution.
     */
    private void onConnectionDialogDismissed(DialogInterface dialog) {
        resolvingError = false;
    }

    private void registerFacebookCallback() {
        // A new callback manager is created on every attempt and kept in the field, so
        // onActivityResult forwards results to the latest one.
        fbCallbackManager = CallbackManager.Factory.a();
        LoginManager.a().a(this, FACEBOOK_PERMISSIONS);
        LoginManager.a().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void a(LoginResult loginResult) {
                hideFacebookProgress();
                if (hasFacebookPermissionIssue()) {
                    mFbButton.setEnabled(true);
                    return;
                }
                startFacebookSignup(loginResult.a().l(), loginResult.a().d());
            }

            @Override
            public void a() {
                hideFacebookProgress();
                hasFacebookPermissionIssue();
                mFbButton.setEnabled(true);
            }

            @Override
            public void a(FacebookException e) {
                hideFacebookProgress();
                mFbButton.setEnabled(true);
                trackLoginSignupEvent("medium", "facebook");
                LoginManager.a().b();
                ObvivioUtils.showToast(getString(R.string.fb_session_expired_login_again));
                Analytics.sendEvent("FacebookApiFailure", "state", e.getMessage());
            }
        });
    }

    /**
     * Shows an error and returns true when there is no Facebook token or the email permission is missing.
     */
    private boolean hasFacebookPermissionIssue() {
        AccessToken accessToken = AccessToken.a();
        // The caller returns without starting sign-up; in the success callback it re-enables the
        // button.
        if (accessToken == null) {
            ObvivioUtils.showToast(getString(R.string.fb_login_failed_try_again_later));
            return true;
        }
        if (accessToken.h().contains(FACEBOOK_PERMISSIONS.get(0))) {
            ObvivioUtils.showToast(getString(R.string.facebook_login_failed_email_permission_required));
            return true;
        }
        return false;
    }

    /**
     * A second progress dialog is shown while FacebookLoginTask runs; the broadcast receiver hides
     * it on the COMPLETE or ERROR broadcast.
     */
    private void startFacebookSignup(String token, String userId) {
        showFacebookProgress();
        new FacebookLoginTask(this, token, userId, getEffectiveReferralCode()).start();
    }

    /**
     * Re-enables the social buttons and, if the user is signed in, prepares the session
     * and routes the user to the next screen.
     */
    private void routeSignedInUser() {
        // Buttons are re-enabled first, so returning to this screen after a failed or finished
        // attempt never leaves them disabled, even for a signed-out user.
        mGoogleSignInButton.setEnabled(true);
        mGoogleSignupView.setEnabled(true);
        mFbButton.setEnabled(true);

        if (!getProfile().isSignedIn()) {
            return;
        }

        LocaleProvider localeProvider = LocaleProvider.Companion.getInstance();
        // fetch preference if not fetched earlier
        if(localeProvider.getUserPreference() == null){
            SettingsApi.fetchConfigSettings("user_preference");
        }

        // Unverified users go to VerifyUserActivity, and the setup below does not run.
        if (!getProfile().getIsVerified()) {
            ObvivioUtils.goToActivity(this, VerifyUserActivity.class);
            return;
        }

        SyncUtils.checkAndCreateSyncAccount(this);

        if (getProfile().getIntercomHmac() != null) {
            IntercomHelper.registerUser();
        }

        //Setting default reminder preferences
        ReminderUtils.setReminderPreferenceAndAlarm(this, false, false);

        // Fetch daily report
        if (isSignupActive) {
            // The daily report is fetched only for sign-ups.
            mDailyReportHelper.fetchReport(this);
        }

        String feature = mRemoteConfig.getReferralFeature();
        if (ObvivioUtils.isNotEmpty(feature)) {
            ReferralTracker.INSTANCE.setFeature(feature);
        }

        ExperimentStore.Companion.getInstance().fetch(true, true);

        // When locale data is ready the user is routed now and the session synced. Otherwise a
        // progress dialog shows and ProfileReadyEvent finishes the routing.
        if (localeProvider.isDataReady()) {
            mPendingNavigation = false;
            routeRegisteredUser();
            LoginSessionHelper.INSTANCE.sync();
            return;
        }

        mPendingNavigation = true;
        showProgressDialog("", getString(R.string.please_wait), false);
    }

    public void onEventMainThread(ProfileReadyEvent event) {
        if (ObvivioUtils.isFinished(this)) {
            return;
        }

        // The flag is cleared before routing, so repeated ProfileReadyEvents route only once.
        if (mPendingNavigation) {
            mPendingNavigation = false;
            dismissProgressDialog();
            routeRegisteredUser();
        }
    }

    /**
     * Routes a user who has completed registration onwards.
     * Else, starts {@link BasicInformationV2Activity}.
     */
    private void routeRegisteredUser() {
        // Registered users pass through force update and any redirect, then go to What's New, a
        // one-time medical splash or the dashboard. The splash flag is cleared before the splash
        // opens so it shows once. Unregistered users are marked as signing up and sent to
        // onboarding unless a redirect takes over.
        if (getProfile().isRegistrationDone()) {
            UserSetupManager.INSTANCE.onRegisteredUser();

            PostLoginHelper.INSTANCE.execute(this);

            if (new LocalUtils().shouldForceUpdateApp()) {
                ObvivioUtils.goToActivity(this, ForceUpdateApkActivity.class);
                return;
            }

            if (AppUtils2.handleRedirect(this)) {
                return;
            }

            if (WhatsNewState.getInstance().shouldShowWhatsNew()) {
                openWhatsNew();
            } else if (PrefUtil.canShowMedicalSplash(this)) {
                PrefUtil.setShowMedicalSplash(this, false);
                openMedicalBranding();
            } else {
                openDashboard();
            }

        } else {
            AppStatePrefs.getInstance().setSignupActive(true);
            UserSetupManager.INSTANCE.onNewUser();
            OnboardingState.setOnboardingPending(true);
            if (AppUtils2.handleRedirect(this)) {
                return;
            }
            AppUtils.checkAndUpdateAppConfigData(true);
            BasicInformationV2Activity.Companion.start(this);
        }
    }

    /**
     * Passes on the branch params and, only for ACTION_VIEW launches, the incoming deep-link data.
     */
    private void openWhatsNew() {
        Intent intent = new Intent(NewLoginSignupActivity.this, WhatsNewActivity.class);
        intent.putExtra(BRANCH_REFERRAL_PARAMS, mBranchParams);
        Intent recdIntent = getIntent();
        String action = recdIntent.getAction();
        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            intent.setData(recdIntent.getData());
        }
        startActivity(intent);
    }

    /**
     * Same forwarding as openWhatsNew, aimed at the dashboard.
     */
    private void openDashboard() {
        Intent intent = new Intent(NewLoginSignupActivity.this, DashboardActivity.class);
        intent.putExtra(BRANCH_REFERRAL_PARAMS, mBranchParams);
        Intent recdIntent = getIntent();
        String action = recdIntent.getAction();
        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            intent.setData(recdIntent.getData());
        }
        startActivity(intent);
    }

    /**
     * Forwards the deep-link data but not the branch params.
     */
    private void openMedicalBranding() {
        Intent intent = MedicalBrandingActivity.Companion.getLaunchIntent(this, true);
        Intent recdIntent = getIntent();
        String action = recdIntent.getAction();
        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            intent.setData(recdIntent.getData());
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An expanded sheet takes the back press and collapses; only a collapsed sheet lets the
        // activity handle back.
        if (collapseSheetIfExpanded()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean collapseSheetIfExpanded() {
        // Compares mBottomSheetBehavior.b() with STATE_EXPANDED. A hidden referral link means the
        // input row was open, so the typed code and its applied state are dropped on collapse.
        if (mBottomSheetBehavior != null && mBottomSheetBehavior.b() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.b(BottomSheetBehavior.STATE_COLLAPSED);

            if (mReferralText.getVisibility() == View.GONE) {
                clearReferralInput();
            }
            return true;
        }

        return false;
    }


    /**
     * Sends the same event to both analytics sinks.
     */
    private void trackLoginSignupEvent(String label, String value) {
        CleverTapUtils.sendEventWithExtra("login_signup", label, value);
        FirebaseAnalyticsUtils.sendEventToFirebaseAndFabric("login_signup", label, value);
    }


    @Override
    public void a(@Nullable Bundle bundle) {
        if (ObvivioUtils.isFinished(this)) {
            return;
        }

        // Re-enables both Google entry points and resumes a sign-in that runGoogleSignIn parked in
        // mPendingGoogleSignin.
        mGoogleSignInButton.setEnabled(true);
        mGoogleSignupView.setEnabled(true);

        if (mPendingGoogleSignin) {
            runGoogleSignIn();
        }

    }

    @Override
    public void a(int i) {
        if (ObvivioUtils.isFinished(this)) {
            return;
        }
        // Disables both Google entry points until the a(Bundle) callback enables them again.
        mGoogleSignInButton.setEnabled(false);
        mGoogleSignupView.setEnabled(false);
    }

    public void onEventMainThread(NetworkStateEvent event) {

        // Events can arrive while finishing or before initViews has bound the banner; both cases
        // are skipped.
        if (isFinishing() || llNoInternetConnection == null)
            return;

        if (event.isConnected)
            llNoInternetConnection.setVisibility(View.GONE);
        else
            llNoInternetConnection.setVisibility(View.VISIBLE);
    }

    /**
     * An empty message means no dialog. Otherwise it shows a non-cancelable dialog with only an OK
     * button, kept in mLogoutDialog so onStop can dismiss it.
     */
    private void showLogoutMessageIfAny() {
        PersistentProfile persistentProfile = new PersistentProfile();
        String logoutMessage = persistentProfile.getLogoutMessage();
        if (TextUtils.isEmpty(logoutMessage)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(logoutMessage)
                .setCancelable(false);

        builder.setPositiveButton(getString(R.string.ok), NewLoginSignupActivity::onLogoutMessageDismissed);

        mLogoutDialog = builder.create();
        mLogoutDialog.show();
    }

    private static void onLogoutMessageDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Continues the flow that was waiting for the referral code: 0 email sign up, 1 Facebook, 2 Google.
     */
    private void handleReferralDialogChoice(int actionType) {
        // Each case reads current state: sign-up re-reads the username, password and verification
        // fields at this moment. An unknown action type does nothing.
        switch (actionType) {
            case 0:
                String verifyCode = "";
                if (mErrorGoogleIdNotVerifiedText != null) {
                    verifyCode = mErrorGoogleIdNotVerifiedText.getText().toString();
                }
                performSignUp(mUsernameField.getText().toString(), mPasswordField.getText().toString(), false,verifyCode);
                break;

            case 1:
                runFacebookLogin();
                break;

            case 2:
                runGoogleSignIn();
                break;

        }
    }

    /*this method responsible to show email and phone no button according to boolean value*/
    private void updateSignupModeButtons() {
        // The toggle button always names the other mode. Example: phone mode while signing up
        // shows the email icon and the sign-up-with-email text, hides the email form and shows the
        // phone form.
        int iconRes;
        int messageRes;
        int emailSignupContainerVisibility;
        int phoneNoSignupContainerVisibility;

        if (mIsPhoneNumberLogin) {
            iconRes = R.drawable.ic_email;
            messageRes = isSignupActive ? R.string.sign_up_with_email : R.string.sign_in_with_email;

            emailSignupContainerVisibility = View.GONE;
            phoneNoSignupContainerVisibility = View.VISIBLE;
        } else {
            iconRes = R.drawable.ic_phone_18dp;
            messageRes = isSignupActive ? R.string.sign_up_with_phone : R.string.sign_in_with_phone;

            emailSignupContainerVisibility = View.VISIBLE;
            phoneNoSignupContainerVisibility = View.GONE;
        }

        mEmailPhoneLogin.setText(messageRes);
        mEmailPhoneLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);

        llEmailLoginSignupContainer.setVisibility(emailSignupContainerVisibility);
        llPhoneNoLoginSignupContainer.setVisibility(phoneNoSignupContainerVisibility);
    }

    @Override
    public void onCountryCodeSelected(@NonNull String countryCode) {
        // Stores the picked code as text; submitForm puts it in front of the phone number.
        tvCountryCode.setText(countryCode);
    }

    /**
     * Verifies a referral code for one flow. It stops early when offline or when the code is
     * empty. On success it marks the code applied and continues the flow when proceed is set. On
     * failure it shows the inline error and, when proceed is set, the invalid-code dialog.
     */
    private class ReferralCodeApplier {

        /**
         * Passed to handleReferralDialogChoice and showInvalidReferralDialog to pick the flow to
         * resume.
         */
        private int actionType;

        ReferralCodeApplier(int actionType) {
            this.actionType = actionType;
        }

        private void applyReferralCode(final String referralCode, final boolean proceed) {

            if (!ObvivioUtils.isNetworkAvailable()) {
                ToastUtils.showMessage(R.string.network_issues);
                return;
            }

            if (ObvivioUtils.isEmpty(referralCode)) {
                showFieldError(mReferralLayout, getString(R.string.enter_valid_referral_code));
                return;
            }

            clearFieldError(mReferralLayout);
            showProgressDialog("", getString(R.string.please_wait), false);

            ReferralApi.verifyReferralCode(referralCode).a(RxSchedulers.applyCompletableSchedulers())
                    .a(new EmptyCompletableObserverAdapter() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
                                return;
                            }

                            dismissProgressDialog();
                            // State is updated before the flow continues, so
                            // getEffectiveReferralCode inside that flow already returns this code.
                            mReferralApplied = true;
                            mValidCheckImage.setVisibility(View.VISIBLE);
                            mReferralErrorText.setVisibility(View.GONE);
                            mApplyCodeText.setVisibility(View.GONE);
                            // Qualified because the parameter of the same name shadows the
                            // activity field.
                            NewLoginSignupActivity.this.referralCode = referralCode;

                            if (proceed) {
                                handleReferralDialogChoice(actionType);
                            }

                            // Set after the flow continues, which stops showReferralPrefilled from
                            // verifying the branch code again.
                            referralVerified = true;

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (ObvivioUtils.isFinished(NewLoginSignupActivity.this)) {
                                return;
                            }

                            dismissProgressDialog();
                            mReferralApplied = false;
                            mReferralErrorText.setVisibility(View.VISIBLE);
                            mValidCheckImage.setVisibility(View.GONE);

                            if (proceed) {
                                showInvalidReferralDialog(actionType);
                            }
                        }
                    });
        }
    }

    private void setupWelcomeOrPager() {
        // A branch referral link replaces the walkthrough with a welcome banner; the type ft
        // selects a message with only the referrer name, other types also include the offer.
        if (mBranchParams != null && mBranchParams.isReferral()) {
            mRefralView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.btn_signup)).setText(R.string.sign_up);
            if ("ft".equalsIgnoreCase(mBranchParams.getType())) {
                ((TextView) mRefralView.findViewById(R.id.tv_welcome_msg))
                        .setText(getString(R.string.referral_login_welcome_text_ft, mBranchParams.getReferrerName()));
            } else {
                ((TextView) mRefralView.findViewById(R.id.tv_welcome_msg))
                        .setText(getString(R.string.referral_login_welcome_text, mBranchParams.getReferrerName(), mBranchParams.getOffer()));
            }
        } else {
            mViewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
            mCirclePageIndicator.setViewPager(mViewPager);
            mCirclePageIndicator.setFillColor(ContextCompat.getColor(this, R.color.white));
            mCirclePageIndicator.setCentered(true);
            // Keeps two pages on each side of the current one in memory.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Example: pager position 0 gives screen 1 and tracks screen_1; positions past
                    // 2 update mCurrentScreen but send no event.
                    mCurrentScreen = i + 1;

                    switch (mCurrentScreen) {
                        case 1:
                            trackWalkthroughScreen("screen_1");
                            break;
                        case 2:
                            trackWalkthroughScreen("screen_2");
                            break;
                        case 3:
                            trackWalkthroughScreen("screen_3");
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    private void showInitialScreen() {
        Profile p = ObvivioApp.getInstance().getProfile();
        boolean isSigned = p.isSignedIn();
        // Only a signed-out launch with SHOW_SIGNUP opens the sheet. On a fresh start both flags
        // still hold their initial false values, so the login form opens.
        if (mShowSignup && !isSigned) {
            if (!isLandingSignup) {
                if (isSignupActive) {
                    switchToSignUp();
                } else {
                    switchToLogin();
                }
            }


        }
    }

    private void trackWalkthroughScreen(String eventValue) {
        // Reports walkthrough page views to both analytics sinks under the signup_walkthrough
        // label.
        CleverTapUtils.sendEventWithExtra("login_signup", "signup_walkthrough", eventValue);
        FirebaseAnalyticsUtils.sendEventToFirebaseAndFabric("login_signup", "signup_walkthrough", eventValue);
    }
}
