/*
 * Wraps the profile card layout, a ConstraintLayout root with an avatar image and two AppCompat
 * text views, using IDs from ViewIds and LayoutIds. inflate creates the view and passes it to
 * bind. bind casts the root, then finds the avatar, the name and the detail text in that order,
 * and throws naming the first missing ID.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;
import app.binding3.IconTextRowBinding;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, since bind fills both from the same root.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView detailText;

  private ProfileCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView detailText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only provides layout parameters; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.profileCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type fails with ClassCastException before
    // missing children are checked.
    ConstraintLayout cardLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.profileAvatar;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Name and detail come from the primaryText and secondaryText IDs, the same pair
      // IconTextRowBinding reads for its title and subtitle.
      id = ViewIds.primaryText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ProfileCardBinding((ConstraintLayout) rootView, cardLayout, avatarImage, nameText,
          detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
