/*
 * Inflates or binds a search screen rooted in a CoordinatorLayout and keeps typed references to
 * its input, two panels, results list and six text views. Both inflate overloads inflate the
 * layout detached, add it to the parent themselves if asked, and then call bind. bind casts the
 * root, looks up each child by ID in order, and throws a NullPointerException naming the first ID
 * it cannot find. A finished binding holds the root twice: once as the private rootLayout that
 * getRoot returns, and once as the public coordinatorRoot.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class SearchResultsBinding2 implements ViewBinding {
	  @NonNull
  private final CoordinatorLayout rootLayout;

	  /**
	   * This is the same object as rootLayout, because bind passes the root view for both
	   * constructor arguments.
	   */
	  @NonNull
  public final CoordinatorLayout coordinatorRoot;

	  @NonNull
  public final EditText searchInput;

	  @NonNull
  public final LinearLayout firstPanel;

	  @NonNull
  public final LinearLayout secondPanel;

	  @NonNull
  public final RecyclerView resultsList;

	  @NonNull
  public final TextView titleText;

	  @NonNull
  public final TextView subtitleText;

	  @NonNull
  public final TextView valueText;

	  @NonNull
  public final TextView labelText;

	  @NonNull
  public final TextView unitText;

	  @NonNull
  public final TextView footerText;

	  private SearchResultsBinding2(	  @NonNull CoordinatorLayout rootLayout, 	  @NonNull CoordinatorLayout coordinatorRoot, 	  @NonNull EditText searchInput, 	  @NonNull LinearLayout firstPanel, 	  @NonNull LinearLayout secondPanel, 	  @NonNull RecyclerView resultsList, 	  @NonNull TextView titleText, 	  @NonNull TextView subtitleText, 	  @NonNull TextView valueText, 	  @NonNull TextView labelText, 	  @NonNull TextView unitText, 	  @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.coordinatorRoot = coordinatorRoot;
    this.searchInput = searchInput;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.resultsList = resultsList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.unitText = unitText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchResultsBinding2 bind(@NonNull View rootView) {
	    // The cast comes before any lookup, so a root of another type fails with
	    // ClassCastException at once, before any ID is checked.
	    final CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;
	        int id;
	    // Each failed lookup breaks out of this block with id still set to that lookup's ID, so
	    // the code after the block reports the first missing view. Later IDs are not searched.
	    missingId: {
	    id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
	    if (searchInput == null) {
	      break missingId;
	    }

	    id = R.id.search_first_panel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
	    if (firstPanel == null) {
	      break missingId;
	    }

	    id = R.id.search_second_panel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
	    if (secondPanel == null) {
	      break missingId;
	    }

	    id = R.id.search_results_list;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
	    if (resultsList == null) {
	      break missingId;
	    }

	    id = R.id.search_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
	    if (titleText == null) {
	      break missingId;
	    }

	    id = R.id.search_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
	    if (subtitleText == null) {
	      break missingId;
	    }

	    id = R.id.search_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
	    if (valueText == null) {
	      break missingId;
	    }

	    id = R.id.search_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
	    if (labelText == null) {
	      break missingId;
	    }

	    id = R.id.search_unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
	    if (unitText == null) {
	      break missingId;
	    }

	    id = R.id.search_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
	    if (footerText == null) {
	      break missingId;
	    }

	    // The first argument casts rootView again and the second is the local cast from the top of
	    // the method; both are the same view.
	    return new SearchResultsBinding2((CoordinatorLayout) rootView, rootLayout, searchInput,
          firstPanel, secondPanel, resultsList, titleText, subtitleText, valueText, labelText,
          unitText, footerText);
	    }
	    // Resolves the ID left by the failing step into its resource name, which becomes the tail
	    // of the exception text.
	    String missingIdName = rootView.getResources().getResourceName(id);
	    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	    }

	  @NonNull
  public static SearchResultsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflater has no parent from which to build
    // LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing parent still
    // lets the inflater build the root's LayoutParams, and because nothing is attached, the
    // inflater returns the inflated root rather than parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.search_results2, parent, false);
    // parent must not be null when attachToParent is true, or calling addView on it throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a view added here stays in parent even if bind then throws for a
    // missing ID.
    return bind(root);
  }
}
