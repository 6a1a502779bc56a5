package auth.signin;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Parses sign-in result intents into a {@link SignInResult}.
 */
@Deprecated
public interface SignInResultParser {

    /**
     * Parses the given sign-in result intent.
     *
     * @param intent the {@link Intent} returned from the sign-in activity result
     * @return the parsed {@link SignInResult}, or {@code null}
     */
    @Nullable
    SignInResult parseResult(@NonNull Intent intent);
}
