/*
 * Gives typed access to the views of the web_view layout, whose root is a LinearLayout: a progress
 * bar, a custom web view and an included bar. inflate builds the tree and hands its root to bind,
 * which finds the three children in a fixed order and reports the first missing one by resource
 * name. The included bar is wrapped in a nested SummaryCardBinding2, the same type that
 * CardListBinding2 builds from its own bar_include.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.views.AdvancedWebView;
import com.obvivio.basic.R;

public final class WebViewBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootLayout;
	/**
	 * Found under id web_progress_bar.
	 */
	@NonNull
	public final ProgressBar progressBar;
	/**
	 * Nested binding built from the view under bar_include.
	 */
	@NonNull
	public final SummaryCardBinding2 barInclude;
	@NonNull
	public final AdvancedWebView webView;

	private WebViewBinding(@NonNull LinearLayout rootLayout, @NonNull ProgressBar progressBar,
			@NonNull SummaryCardBinding2 barInclude, @NonNull AdvancedWebView webView) {
		this.rootLayout = rootLayout;
		this.progressBar = progressBar;
		this.barInclude = barInclude;
		this.webView = webView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only supplies layout params here; the add happens in the next step.
		View root = inflater.inflate(R.layout.web_view, parent, false);
		// Attaching calls addView on parent, so a caller that passes true must pass a non-null
		// parent.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static WebViewBinding bind(@NonNull View rootView) {
		// A missing view breaks out of the block with its id for the error below.
		int id;
		// Each step stores its id before the search, so on a break id names the first missing
		// view.
		missingId: {
			id = R.id.web_progress_bar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = R.id.bar_include;
			View barInclude = ViewBindings.findChildViewById(rootView, id);
			if (barInclude == null) {
				break missingId;
			}
			// The nested binding is built before the web_view lookup, so it runs even when
			// web_view later turns out to be missing.
			SummaryCardBinding2 binding_barInclude = SummaryCardBinding2.bind(barInclude);

			id = R.id.web_view;
			AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			// The root must be a LinearLayout, or the cast throws a ClassCastException.
			return new WebViewBinding((LinearLayout) rootView, progressBar, binding_barInclude,
					webView);
		}
		// The numeric id becomes its full resource name so the message names the missing view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
