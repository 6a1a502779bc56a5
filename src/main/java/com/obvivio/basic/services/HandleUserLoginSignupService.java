package com.obvivio.basic.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.obvivio.auth.UserLoginSignupCompleteEvent;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.helpers.PostLoginHandler;

/**
 * Runs the work that follows a successful login or signup (profile refresh, referral code,
 * analytics) off the main thread, then posts {@link UserLoginSignupCompleteEvent}.
 */
public class HandleUserLoginSignupService extends IntentService {

    private static final String EXTRA_REFERRAL_CODE = "referral_code";
    private static final String EXTRA_IS_SIGN_UP = "is_sign_up";

    public static final IntentFactory intentFactory = new IntentFactory();

    public HandleUserLoginSignupService() {
        super(HandleUserLoginSignupService.class.getSimpleName());
    }

    public static Intent createIntent(Context context, String referralCode, boolean isSignUp) {
        return new Intent(context, HandleUserLoginSignupService.class)
                .putExtra(EXTRA_REFERRAL_CODE, referralCode)
                .putExtra(EXTRA_IS_SIGN_UP, isSignUp);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String referralCode = intent.getStringExtra(EXTRA_REFERRAL_CODE);
        boolean isSignUp = intent.getBooleanExtra(EXTRA_IS_SIGN_UP, false);
        try {
            new PostLoginHandler().onLoginSuccess(referralCode, isSignUp);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        new UserLoginSignupCompleteEvent().post();
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public Intent createIntent(Context context, String referralCode, boolean isSignUp) {
            return HandleUserLoginSignupService.createIntent(context, referralCode, isSignUp);
        }
    }
}
