/*
 * Singleton comparator that orders Scope objects by their scope URI strings, for use in sorting
 * lists of scopes.
 */
package auth.signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Comparator for ordering {@link Scope} objects by {@code scope.k()}.
 */
public final class ScopeComparator implements Comparator {

    public static final ScopeComparator INSTANCE = new ScopeComparator();

    private ScopeComparator() {
    }

    /**
     * Both arguments must be Scope instances, or the cast throws ClassCastException. Ordering is
     * plain string order, so a URI starting with "email" sorts before one starting with "profile".
     */
    @Override
    public final int compare(Object o1, Object o2) {
        Scope scope1 = (Scope) o1;
        Scope scope2 = (Scope) o2;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return scope1.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
