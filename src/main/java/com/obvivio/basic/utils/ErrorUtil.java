/*
 * Turns failed REST calls into text for the user. Retrofit Response objects and thrown Throwables
 * are each mapped to a message: 404 and 408 get fixed strings, connection failures a connectivity
 * string, and otherwise the errorMessage of a CommonRestError parsed from the JSON error body with
 * Gson, with fallbacks when that is missing or empty. The handle methods show the chosen message
 * as a toast, getRestError and its aliases do the parsing and return null on failure, and
 * isErrorCodeMatched compares a body's error code with the constants here. Reading an error body
 * consumes it, so parse once and pass the CommonRestError along.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.rest.CommonRestError;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.EmptyObserverAdapter;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorUtil {

    /**
     * Server error codes, matched against CommonRestError.getErrorCode by isErrorCodeMatched,
     * ignoring case.
     */
    public static final String ERROR_OTP_VERIFICATION_FAILURE = "OTPVerificationFailed";
    public static final String ERROR_INVALID_VERIFICATION_KEY = "invalidVerificationKey";
    public static final String ERROR_CHECK_USERNAME_PASSWORD = "checkUsernamePassword";
    public static final String ERROR_USER_ALREADY_EXISTS = "usernameAlreadyExists";
    public static final String ERROR_ALREADY_JOINED_21_DAY_CHALLENGE = "alreadyJoined21DayChallenge";
    public static final String ERROR_FOOD_EXIST = "foodExist";

    /** @see {@link #handleError(Response, CommonRestError)} */
    @Deprecated
    public static void handleError(Response response) {
        Context context = ObvivioApp.getInstance().getApplicationContext();
        // getErrorMessage(Response) already catches its own failures, so this catch covers a
        // failure in showToast itself, and the generic message is shown instead.
        try {
            ObvivioUtils.showToast(getErrorMessage(response));
        } catch (Exception e) {
            ObvivioUtils.showToast(context.getString(R.string.unknown_error_occurred));
            CrittericismUtils.logHandledException(e);
        }
    }

    /**
     * @param response
     * @param errorResponse
     * @apiNote This method handles the error response by showing a toast of the error
     * message to the user,
     */
    public static void handleError(Response response, CommonRestError errorResponse) {
        // Unlike the deprecated form, nothing here catches a failure of showToast; getErrorMessage
        // still catches its own.
        ObvivioUtils.showToast(getErrorMessage(response, errorResponse));
    }

    /**
     * Pass error response of type {@link CommonRestError} for showing the appropriate message to the user.
     */
    public static void handleError(CommonRestError errorResponse) {
        ObvivioUtils.showToast(getErrorMessage(ObvivioApp.getInstance(), errorResponse));
    }

    /** Takes {@link Response} object and takes care of showing appropriate error message to the user */
    public static void handleErrorAndShowMessage(Response response) {
        // The body is parsed once here and passed down, so it is read only once.
        CommonRestError errorResponse = getRestError(response);
        ErrorUtil.handleError(response, errorResponse);
    }

    /** @see {@link #getErrorMessage(Response, CommonRestError)} */
    @Deprecated
    public static String getErrorMessage(Response response) {
        Context context = ObvivioApp.getInstance().getApplicationContext();
        try {
            // Status codes 404 and 408 are answered before the body is read; any other code, for
            // example 400, takes its message from the parsed body.
            if (response.code() == 404) {
                return context.getString(R.string.unknown_url_error_msg);
            } else if (response.code() == 408) {
                return context.getString(R.string.request_timeout_error_msg);
            }
            CommonRestError responseInfo = getCommonRestError(response);
            if (responseInfo != null) {
                return responseInfo.getErrorMessage();
            }
            // Reached when the body parses to null, which Gson returns for an empty body.
            return context.getString(R.string.unknown_error_occurred);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
            return context.getString(R.string.unknown_error_occurred);
        }
    }

    /**
     * @return Error message as a string
     */
    public static String getErrorMessage(Response response, CommonRestError errorResponse) {
        Context context = ObvivioApp.getInstance().getApplicationContext();
        try {
            if (response.code() == 404) {
                return context.getString(R.string.unknown_url_error_msg);
            } else if (response.code() == 408) {
                return context.getString(R.string.request_timeout_error_msg);
            }

            // Skips body parsing: the caller supplies the already parsed error.
            return getErrorMessage(context, errorResponse);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
            return context.getString(R.string.unknown_error_occurred);
        }
    }

    /**
     * Does not care what type of HTTP status code is. Take {@link CommonRestError#getErrorMessage()} message and returns it.
     */
    public static String getErrorMessage(Context context, CommonRestError response) {
        if (response != null) {
            String message = response.getErrorMessage();

            // A body with an empty message gets the try-again string, while no body at all gets
            // the unknown-error string.
            if (!ObvivioUtils.isEmpty(message)) {
                return message;
            } else {
                return context.getString(R.string.something_went_wrong_please_try_again);
            }
        } else {
            return context.getString(R.string.unknown_error_occurred);
        }
    }

    @Deprecated
    public static CommonRestError getCommonRestError(Response response) throws IOException, JsonSyntaxException {
        // Throws instead of returning null: an IOException or JsonSyntaxException reaches the
        // caller, unlike getRestError.
        ResponseBody errorBody = response.errorBody();
        Gson gson = new Gson();
        return gson.fromJson(errorBody.string(), CommonRestError.class);
    }

    public static CommonRestError getRestError(Response response) {
        // errorBody().string() reads and closes the body, so the same response cannot be parsed
        // twice. An IOException returns null silently; anything else, such as malformed JSON or a
        // null errorBody, is logged and also returns null.
        try {
            ResponseBody errorBody = response.errorBody();
            Gson gson = new Gson();
            return gson.fromJson(errorBody.string(), CommonRestError.class);
        } catch (IOException ie) {
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        return null;
    }

    public static boolean checkForConnectException(Throwable t) {
        // Shows the connection message itself and returns true, so the caller knows the error is
        // already reported.
        if (t instanceof ConnectException || (t instanceof UnknownHostException)) {
            ToastUtils.showMessage(ObvivioApp.getInstance().getString(R.string.connect_exception));
            return true;
        }
        return false;
    }

    public static void handleError(Throwable t) {
        handleError(t, false);
    }

    /**
     * Shows anything only when showInToast is true; the one-argument form passes false.
     */
    public static void handleError(Throwable t, boolean showInToast) {
        if (showInToast) {
            ToastUtils.showMessage(getErrorMessage(t));
        }
    }

    public static String getErrorMessage(Throwable t) {
        Context context = ObvivioApp.getInstance();
        String errorMessage = context.getString(R.string.unknown_error_occurred);

        // The connectivity check comes first, so with the network down even an HttpException
        // yields the connect message.
        if (t instanceof ConnectException || !ObvivioUtils.isNetworkAvailable()
                || (t instanceof UnknownHostException)) {
            errorMessage = context.getString(R.string.connect_exception);
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            // Example: 502 gives the something-went-wrong string, 401 the HTTP reason phrase from
            // message(), and a code not listed, such as 409, keeps the unknown-error default.
            switch (httpException.code()) {
                case 404:
                    errorMessage = context.getString(R.string.unknown_url_error_msg);
                    break;

                case 400:
                case 401:
                case 403:
                    errorMessage = httpException.message();
                    break;

                case 500:
                case 502:
                case 503:
                case 504:
                    errorMessage = context.getString(R.string.error_something_went_wrong);
                    break;

                case 408:
                    errorMessage = context.getString(R.string.request_timeout_error_msg);
                    break;
            }
        }

        return errorMessage;
    }

    /**
     * False for a null error or an empty code; otherwise the match ignores case, so "FOODEXIST"
     * matches ERROR_FOOD_EXIST.
     */
    public static boolean isErrorCodeMatched(String constant, CommonRestError error) {
        if (error != null) {
            String errorCode = error.getErrorCode();
            if (TextUtils.isEmpty(errorCode)) {
                return false;
            }
            return errorCode.equalsIgnoreCase(constant);
        }
        return false;
    }

    public static boolean checkAndShowNoInternetMessage() {
        // Read now on the calling thread and captured, so the callback and the return value use
        // the same reading.
        final boolean noInternetAvailable = !ObvivioUtils.isNetworkAvailable();

        // The message is shown from the observer's onComplete, scheduled through runOnMainThread;
        // the return value does not depend on it.
        RxSchedulers.getInstance().runOnMainThread(new EmptyObserverAdapter<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (noInternetAvailable) {
                    ObvivioUtils.showNoInternetMessage();
                }
            }
        });

        return noInternetAvailable;
    }

    /**
     * Same connectivity rule as getErrorMessage(Throwable), but for an HttpException the server's
     * own message wins.
     */
    public static String getErrorRequestMessage(Throwable throwable) {
        Context context = ObvivioApp.getInstance();
        String errorMessage = context.getString(R.string.unknown_error_occurred);

        if (throwable instanceof ConnectException || !ObvivioUtils.isNetworkAvailable()
                || (throwable instanceof UnknownHostException)) {
            errorMessage = context.getString(R.string.connect_exception);
        } else if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            // A null response() is caught and logged inside getRestError, which then returns null,
            // and this falls back to the status mapping.
            CommonRestError commonRestError = getRestError(exception.response());
            if (commonRestError != null && !TextUtils.isEmpty(commonRestError.getErrorMessage())) {
                // A parsed body without a message falls back to the status-code mapping too.
                errorMessage = commonRestError.getErrorMessage();
            } else {
                errorMessage = ErrorUtil.getErrorMessage(throwable);
            }
        }

        return errorMessage;
    }

    // The forms below are the ones the callers use for the calls above.

    public static CommonRestError getErrorBody(Response response) {
        // Each alias parses the body through getRestError, so only one of them should be called
        // per response.
        return getRestError(response);
    }

    public static CommonRestError parseErrorBody(Response response) {
        return getRestError(response);
    }

    public static CommonRestError getErrorResponse(Response response) {
        return getRestError(response);
    }

    public static CommonRestError parseError(Response response) {
        return getRestError(response);
    }

    public static CommonRestError getApiError(Response response) {
        return getRestError(response);
    }

    public static CommonRestError toApiError(Response response) {
        return getRestError(response);
    }

    /**
     * The error body of an HttpException's response; null for any other throwable.
     */
    public static CommonRestError getErrorResponse(Throwable t) {
        // Checks response() first, so a missing response returns null without the logged exception
        // getRestError would produce.
        if (t instanceof HttpException && ((HttpException) t).response() != null) {
            return getRestError(((HttpException) t).response());
        }
        return null;
    }

    public static CommonRestError parseError(Throwable t) {
        return getErrorResponse(t);
    }

    public static CommonRestError getApiError(Throwable t) {
        return getErrorResponse(t);
    }

    /**
     * The message of the error body when it has one, else the message for the throwable.
     */
    public static String getErrorMessage(Throwable t, CommonRestError errorResponse) {
        // Example: a body with message "Invalid code" returns that text; a null body or an empty
        // message falls through to getErrorMessage(Throwable).
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getErrorMessage())) {
            return errorResponse.getErrorMessage();
        }
        return getErrorMessage(t);
    }

    public static String getErrorDetails(Throwable t, CommonRestError errorResponse) {
        return getErrorMessage(t, errorResponse);
    }

    public static String getThrowableMessage(Throwable t) {
        return getErrorMessage(t);
    }

    public static String formatError(Response response, CommonRestError errorResponse) {
        return getErrorMessage(response, errorResponse);
    }

    public static String extractMessage(Response response, CommonRestError errorResponse) {
        return getErrorMessage(response, errorResponse);
    }

    public static void handleErrorResponse(Response response) {
        handleErrorAndShowMessage(response);
    }

    public static void handleErrorResponse(Response response, CommonRestError errorResponse) {
        handleError(response, errorResponse);
    }

    public static boolean hasErrorCode(String constant, CommonRestError error) {
        return isErrorCodeMatched(constant, error);
    }

    public static String getErrorCode(Response response) {
        // Parses the body, so it cannot be combined with another parse of the same response.
        CommonRestError error = getRestError(response);
        return error == null ? null : error.getErrorCode();
    }

    public static String getErrorCode(Throwable t) {
        CommonRestError error = getErrorResponse(t);
        return error == null ? null : error.getErrorCode();
    }

    /**
     * Shared by every caller in the process, so taps on different views count against each other.
     */
    private static long lastClickAt = 0;

    /** True for a tap within half a second of the one before, which the caller then ignores. */
    public static boolean isDoubleClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot fake or hide a double
        // tap.
        long now = android.os.SystemClock.elapsedRealtime();
        boolean doubleClick = now - lastClickAt < 500;
        // Updated on every call, rejected or not: with no tap in the prior half second, taps at
        // 1000, 1400 and 1800 ms give false, true, true, because each gap is measured from the
        // previous tap.
        lastClickAt = now;
        return doubleClick;
    }
}
