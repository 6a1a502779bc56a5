/*
 * Binds the search_screen layout, whose root is a NestedScrollView, to fields for its button,
 * input field, list, toolbar and empty-state text. Callers inflate, with or without a parent, or
 * bind an existing root. bind checks each required child in order and either builds the object or
 * throws a NullPointerException naming the first missing id. The scrollView field and the root are
 * the same view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SearchScreenBinding3 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView emptyText;

  private SearchScreenBinding3(@NonNull NestedScrollView rootView, @NonNull Button saveButton,
      @NonNull EditText inputField, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.inputField = inputField;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a parent: nothing is attached, and the root gets no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens below, so the returned root
    // stays the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.search_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchScreenBinding3 bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it needs no lookup and id is left unchanged. A root
      // of another type throws ClassCastException here, before the later lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new SearchScreenBinding3((NestedScrollView) rootView, saveButton, inputField,
          scrollView, recyclerView, toolbar, emptyText);
    }
    // Reached only by a break, so id holds the lookup that failed. For instance, if saveButton,
    // inputField and recyclerView are found but toolbar is missing, the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
