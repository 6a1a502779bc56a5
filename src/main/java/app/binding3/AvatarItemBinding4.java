/*
 * Binds the views of the avatar_item4 layout. inflate builds the view tree and hands its root to
 * bind, which looks up an indicator image, a rounded photo and a title by id and keeps them in
 * final fields. The lookups run in a fixed order, and the first one that finds nothing ends bind
 * with a NullPointerException naming that id, so a returned binding always holds all three views.
 */
package app.binding3;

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

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class AvatarItemBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarAddIndicator;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final AppCompatTextView title;

  private AvatarItemBinding4(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarAddIndicator, @NonNull RoundedImageView photo,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.avatarAddIndicator = avatarAddIndicator;
    this.photo = photo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than the parent, which is
    // what bind needs. A given parent still supplies layout parameters, and the root is attached
    // by hand below.
    View root = inflater.inflate(R.layout.avatar_item4, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding4 bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.avatar_add_indicator;
      // findChildViewById searches only the descendants of rootView, so an id set on rootView
      // itself would not match here.
      AppCompatImageView avatarAddIndicator = ViewBindings.findChildViewById(rootView, id);
      if (avatarAddIndicator == null) {
        break missingId;
      }

      id = R.id.avatar_photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and it
      // runs only after all three views were found.
      return new AvatarItemBinding4((ConstraintLayout) rootView, avatarAddIndicator, photo, title);
    }
    // id still holds the lookup that failed. For example, if the indicator and the photo were
    // found but the title was not, the message names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
