package auth.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Represents the result of a sign-in operation: the signed-in account
 * (if any) and the operation status.
 */
@Deprecated
public class SignInResult implements Result {

    @Nullable
    private final GoogleSignInAccount account;

    @NonNull
    private final Status status;

    /**
     * Creates a new {@code SignInResult} instance.
     *
     * @param account the signed-in account, or {@code null} if sign-in failed
     * @param status  the status of the sign-in operation
     */
    public SignInResult(@Nullable GoogleSignInAccount account, @NonNull Status status) {
        // A null account stands for a failed sign-in, while the status always holds the outcome.
        this.account = account;
        this.status = status;
    }

    /**
     * Returns the signed-in account associated with this result.
     *
     * @return the authenticated {@link GoogleSignInAccount}, or {@code null}
     */
    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /**
     * Indicates whether the sign-in operation completed successfully.
     *
     * @return {@code true} if sign-in was successful; {@code false} otherwise
     */
    public boolean isSuccess() {
        // Success is read only from the status, so a non-null account does not by itself mean
        // success.
        return status.isSuccess();
    }

    /**
     * Returns the {@link Status} of the sign-in operation.
     *
     * @return the operation status
     */
    @NonNull
    @Override
    public Status getStatus() {
        return status;
    }
}
