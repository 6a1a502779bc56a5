package com.obvivio.auth;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.obvivio.basic.rest.DeviceInfo;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.utils.BaseDeviceUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.AppPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthObviVioUtils extends BaseUtils {

    /** Signs out of Google when a client is given. */
    public static void doGoogleLogout(@NonNull Activity context,
                                      @Nullable GoogleSignInClient gSignInClient,
                                      @NonNull OnCompleteListener<Void> listener) {
        // With a null client nothing happens and the listener is never called.
        if (gSignInClient != null) {
            try{
                //Sign out from Google on logout
                gSignInClient.signOut()
                        .addOnCompleteListener(context, listener);
            } catch (Exception e) {
                // If signOut throws before addOnCompleteListener runs, the listener is also never
                // called.
                CrashReporter.log(e);
            }
        }
    }

    public static DeviceInfo getDeviceInfo() {
        BaseApplication application = BaseApplication.getInstance();
        AppPreferences userSession = application.getProfile();
        String manufacturer = getDeviceManufacturer();
        String model = BaseDeviceUtils.getDeviceModel();
        String Os = BaseDeviceUtils.getDeviceOs();
        String deviceType = BaseDeviceUtils.getDeviceType(application);
        String deviceId = getDeviceId();

        // The arguments are positional and deviceType comes before Os, so keep this order in step
        // with the DeviceInfo constructor.
        return new DeviceInfo(userSession.getInstallId(),"device",
                manufacturer,deviceType,Os, model,deviceId);
    }

    /**
     * Masks part of the user name of an email address.
     *
     * @param s the email address
     * @return the masked address, or {@code s} if it is null or empty
     */
    public static @Nullable String getObfuscatedEmail(@Nullable String s){

        // Null and empty input are returned unchanged, so the result is null exactly when the
        // input is null.
        if(s ==null || TextUtils.isEmpty(s)) {
            return s;
        }

        try {
            final String EMAIL_STRING = "\\b([^@]+)@(\\S+\\.[^\\s.]+)";
            Pattern pattern = Pattern.compile(EMAIL_STRING);
            Matcher matcher = pattern.matcher(s);

            if (matcher.find()) {
                String username = matcher.group(1);
                String domain = matcher.group(2);

                String obfuscatedString = obfuscateString(username);

                return obfuscatedString + "@" + domain;
            }
        } catch (Exception e) {
            CrashReporter.log(e);
        }

        // Reached when nothing matched or the regex threw; text that already holds a '*' is
        // treated as masked and returned unchanged.
        if(!s.contains("*")) {
            //Regex failure case -> using string split
            s = getObfuscatedInvalidEmailString(s);
        }

        return s;
    }

    /**
     * Masks the second half of the part before the first '@'.
     * @param s the text to mask
     * @return the masked text, or {@code s} if nothing could be masked
     */
    private static @Nullable String getObfuscatedInvalidEmailString(@NonNull String s){
        try {
            // split drops trailing empty tokens, so "@" yields no tokens and "abcd@" loses its
            // '@'.
            String[] tokens = s.split("@");
            int len = tokens.length;
            if(len > 0) {
                StringBuilder sb = new StringBuilder();
                String emailId = tokens[0];
                int emailLength = emailId.length();

                int emailLengthByTwo = emailLength / 2;
                // A one-character part gives zero here, so the text is returned unmasked;
                // "abcdef@host" keeps 3 characters and becomes "abc***@host".
                if(emailLengthByTwo > 0) {
                    sb.append(emailId.substring(0,emailLengthByTwo));
                    for (int index = 0; index < (emailLength - emailLengthByTwo);
                         index++) {
                        sb.append("*");
                    }

                    // Rejoins every token after the first with '@', so any extra '@' signs and the
                    // text between them are kept.
                    for (int index = 1; index < len; index++) {
                        sb.append("@");
                        sb.append(tokens[index]);
                    }
                    return sb.toString();
                }

            }
        } catch (Exception e) {
            CrashReporter.log(e);

        }
        return s;
    }

    /**
     * Keeps the first characters of the text and replaces the rest with '*'.
     */
    @NonNull
    private static String obfuscateString(@Nullable String text) {
        // Null, empty or blank user parts give an empty string, which leaves the address as "@"
        // followed by the domain.
        if (text == null || text.length() == 0 || text.trim().length() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        try {
            int nameLen = text.length();

            char symbolKeep = 0;
            for (int index = 0; index < nameLen; index++) {
                symbolKeep = text.charAt(index);
                // The cut uses floating-point division: 8 characters keep the indices below 3.2,
                // which is four characters; 2 characters keep one and give "a*"; a single
                // character is kept whole.
                if (index == 0 || index < (nameLen / 2.5)) {
                    sb.append(symbolKeep);
                } else {
                    sb.append('*');
                }
            }

        } catch (Exception e) {
            CrashReporter.log(e);
        }

        return sb.toString();
    }
}
