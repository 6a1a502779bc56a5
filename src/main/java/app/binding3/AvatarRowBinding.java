/*
 * Binds the avatar row layout. inflate creates it from LayoutIds.avatarRow, and bind looks up the
 * avatar image and the name text, failing with a NullPointerException if either is absent. The
 * root ConstraintLayout is kept twice: as the private root returned by getRoot and as the public
 * content field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.LayoutIds;
import com.obvivio.basic.ResourceIds3;
import com.makeramen.roundedimageview.RoundedImageView;

public final class AvatarRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView nameText;

  private AvatarRowBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull ConstraintLayout content, @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false and then adding the view by hand makes inflate return the row root
    // itself, not the parent, before it goes to bind.
    View root = inflater.inflate(LayoutIds.avatarRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // content is just the root cast, never looked up, so it can never be reported missing. A
      // root of another type throws ClassCastException before any child is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ResourceIds3.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds3.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new AvatarRowBinding((ConstraintLayout) rootView, avatar, content, nameText);
    }
    // id still holds the last id tried, so the message names the first absent view. With avatar
    // present and nameText absent it names nameText. getResourceName gives the full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
