/*
 * Binds a screen layout with a toolbar, a recycler view, an image, a text view and two buttons
 * under a ConstraintLayout root. Both inflate overloads inflate the layout and forward the root to
 * bind; the one-argument form passes no parent and does not attach. bind resolves the six child
 * IDs in order and throws a NullPointerException naming the first absent one. Otherwise it casts
 * the root and builds the instance.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

public final class ToolbarListBinding4 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.Button firstButton;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView image;

  @androidx.annotation.NonNull
  public final android.widget.Button secondButton;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView text;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  private ToolbarListBinding4(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.Button firstButton,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView image,
      @androidx.annotation.NonNull android.widget.Button secondButton,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView text,
      @androidx.annotation.NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.image = image;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ToolbarListBinding4 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ToolbarListBinding4 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent. Adding
    // happens below only when requested, and when attachToParent is true a null parent makes
    // addView throw a NullPointerException.
    android.view.View root = inflater.inflate(com.obvivio.basic.R.layout.toolbarListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required ID is missing, bind throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ToolbarListBinding4 bind(@androidx.annotation.NonNull View rootView) {
    // Records the current lookup's ID for the error message below.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.toolbarListFirstButton;
      android.widget.Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.toolbarListImage;
      androidx.appcompat.widget.AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.toolbarListSecondButton;
      android.widget.Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.toolbarListRecycler;
      // Only presence and class are checked here. No adapter or layout manager is set.
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.toolbarListText;
      androidx.appcompat.widget.AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.toolbarListToolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens after all six lookups, so a wrong root class shows up as a
      // ClassCastException only when every child exists.
      return new ToolbarListBinding4((androidx.constraintlayout.widget.ConstraintLayout) rootView, firstButton,
          image, secondButton, recyclerView, text, toolbar);
    }
    // For example, a layout that has every view except the toolbar breaks at the last lookup, and
    // the message names the toolbar ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
