/*
 * Binds the profile row layout: a ConstraintLayout root with an accessibility text, a button
 * container, an avatar, an inner ConstraintLayout and a text view. inflate builds the layout
 * against an optional parent, attaches it only when asked and passes the root to bind. bind
 * resolves the children in a fixed order and casts the root into contentLayout between the second
 * and third lookups. It throws a NullPointerException naming the first id not found.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;
import app.binding3.CheckableItemBinding;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessibilityTextView;

  @NonNull
  public final FrameLayout buttonLayout;

  /**
   * Not a child: the same object as rootView, obtained by casting.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final UserAvatarView imageView;

  @NonNull
  public final ConstraintLayout layout2;

  /**
   * Found by the profileTextView id.
   */
  @NonNull
  public final TextView textTwo;

  private ProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessibilityTextView, @NonNull FrameLayout buttonLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull UserAvatarView imageView,
      @NonNull ConstraintLayout layout2, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.accessibilityTextView = accessibilityTextView;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.layout2 = layout2;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_item_binding6, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // This binding fills accessibilityTextView from the profileAccessibilityTextView id, not the
      // id CheckableItemBinding in this package uses.
      id = R.id.profileAccessibilityTextView;
      TextView accessibilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTextView == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      FrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after
      // accessibilityTextView and buttonLayout have been found; an earlier missing child is
      // reported first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = R.id.imageView;
      UserAvatarView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout2;
      // layout2 must itself be a ConstraintLayout found below the root, so it is a different
      // object from contentLayout.
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.profileTextView;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new ProfileItemBinding((ConstraintLayout) rootView, accessibilityTextView,
          buttonLayout, contentLayout, imageView, layout2, textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
