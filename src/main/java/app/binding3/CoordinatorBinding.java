/*
 * Wraps the activity_coordinator layout, whose root is a CoordinatorLayout, and exposes only that
 * root; no child views are looked up. inflate builds the tree and passes its root to bind, which
 * checks it for null and casts it before building the binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class CoordinatorBinding implements ViewBinding {
	@NonNull
	private final CoordinatorLayout rootLayout;

	private CoordinatorBinding(@NonNull CoordinatorLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root is neither attached nor given layout params from a
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_coordinator, parent, false);
		// Attaching calls addView on parent, so a caller that passes true must pass a non-null
		// parent.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CoordinatorBinding bind(@NonNull View rootView) {
		// @NonNull is not enforced at runtime, so this check turns a null root into an exception
		// that names the argument.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// A root of any other type than CoordinatorLayout fails here with a ClassCastException.
		return new CoordinatorBinding((CoordinatorLayout) rootView);
	}
}
