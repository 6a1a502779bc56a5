/*
 * Binds the checkable row layout: a ConstraintLayout root with two text views, an icon and a
 * CheckedTextView title. The layout and child ids come from the ResourceIdsSecondary and
 * ResourceIdsPrimary holders rather than from R. inflate creates the root, attaches it to parent
 * only if requested, then hands it to bind. bind resolves every child in declaration order and
 * fails on the first one absent. The root is cast only after all lookups succeed.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ResourceIdsSecondary;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessibilityTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Looked up as a CheckedTextView, so the view with this id must be one; a plain TextView there
   * fails with ClassCastException.
   */
  @NonNull
  public final CheckedTextView title;

  private CheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessibilityTextView, @NonNull TextView descriptionTextView,
      @NonNull ImageView iconImageView, @NonNull CheckedTextView title) {
    this.rootView = rootView;
    this.accessibilityTextView = accessibilityTextView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is false, parent may be null, and the root then gets no layout params from
   * it.
   */
  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsSecondary.checkableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIdsPrimary.accessibilityTextView;
      TextView accessibilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTextView == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = ResourceIdsPrimary.title;
      CheckedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast comes last, so a missing child is reported before a root of the wrong type would
      // be.
      return new CheckableItemBinding((ConstraintLayout) rootView, accessibilityTextView,
          descriptionTextView, iconImageView, title);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
