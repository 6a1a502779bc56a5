/*
 * Contract for a store that keeps an id and refresh token. getId may return null, saveRecord can
 * fail with IOException, Listener declares no methods, and getTokenTask returns a Task that yields
 * a String.
 */
package installation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public interface IdentityStore {

    @Nullable
    String getId();

    void saveRecord( @NonNull String id,  @NonNull String refreshToken)
            throws IOException;

    void addListener(IdentityStore.Listener listener);

    interface Listener {
    }

    @NonNull
    Task<String> getTokenTask();
}
