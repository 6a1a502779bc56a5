package auth.signin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Scope;

import java.util.List;

/**
 * Additional OAuth scope configuration options.
 */
@Deprecated
public interface ScopeOptions {

    /**
     * The version is reported alongside the scopes and the bundle form.
     */
    int getVersion();

    /**
     * @return list of scopes to request, or {@code null}
     */
    @Nullable
    List<Scope> getScopes();

    /**
     * Never returns null, even when getScopes returns null.
     */
    @NonNull
    Bundle toBundle();
}
