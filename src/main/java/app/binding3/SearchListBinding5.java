/*
 * Holds typed references to the search_list5 layout: a LinearLayout root with a bordered text
 * input, a ListView, a Toolbar and an empty-state label. The inflate overloads build the view tree
 * and delegate to bind. bind resolves the four children by ID and passes them to the private
 * constructor, so every field is set once an instance exists.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.base.widgets.BorderedEditTextView;
import com.obvivio.basic.R;

public final class SearchListBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final BorderedEditTextView searchInput;

  @NonNull
  public final ListView resultList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emptyLabel;

  private SearchListBinding5(@NonNull LinearLayout rootLayout,
      @NonNull BorderedEditTextView searchInput, @NonNull ListView resultList,
      @NonNull Toolbar toolbar, @NonNull TextView emptyLabel) {
    this.rootLayout = rootLayout;
    this.searchInput = searchInput;
    this.resultList = resultList;
    this.toolbar = toolbar;
    this.emptyLabel = emptyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchListBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view stays detached, and the root's layout attributes have no
    // parent to build parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the LinearLayout that bind casts. Adding it
    // to parent afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.search_list5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding5 bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and the first null breaks out with id naming that view.
    // So a missing result_list is reported, and toolbar and empty_label are never searched.
    missingId: {
      id = R.id.search_input;
      BorderedEditTextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.result_list;
      ListView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.empty_label;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SearchListBinding5((LinearLayout) rootView, searchInput, resultList, toolbar,
          emptyLabel);
    }
    // Reachable only through a break; the message carries the resource name of the first missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
