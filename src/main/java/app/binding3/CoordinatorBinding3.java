/*
 * Gives typed access to the views of the coordinator3 layout. inflate builds the view tree, and
 * bind looks up each required child by id and stores it in a final field, or throws if one is
 * absent. The root is kept privately and returned by getRoot, while the public view field refers
 * to that same root object. Callers either inflate a fresh tree or bind a tree already inflated
 * from this layout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CoordinatorBinding3 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Same object as rootView, because bind casts the root once for each field.
   */
  @NonNull
  public final CoordinatorLayout view;

  private CoordinatorBinding3(@NonNull CoordinatorLayout rootView, @NonNull AppCompatButton actionButton,
      @NonNull FrameLayout firstContainer, @NonNull FrameLayout secondContainer, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout view) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static CoordinatorBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still not attaching lets the inflater build the root's layout params to
    // suit that parent, and the root is then added explicitly below. When attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.coordinator3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.resIdActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast happens only after the button is found, so a root that is not a CoordinatorLayout
      // gives a ClassCastException here rather than the missing-id error.
      CoordinatorLayout view = (CoordinatorLayout) rootView;

      id = R.id.resIdFirstContainer;
      FrameLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = R.id.resIdSecondContainer;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.resIdToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CoordinatorBinding3((CoordinatorLayout) rootView, actionButton, firstContainer, secondContainer, toolbar, view);
    }
    // Turns the failed id into its resource name, so a missing toolbar yields a message ending in
    // id/resIdToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
