/*
 * Gives typed access to the views of the contact_row layout: an avatar view, name, a radio button
 * for selection, subtitle, icon and badge. inflate creates the row and hands its root to bind.
 * bind finds each child in order and builds the binding only if all six are present. Otherwise it
 * throws with the resource name of the first id not found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import io.getstream.avatarview.AvatarView;

public final class ContactRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Looked up under R.id.contactAvatar, not an id matching the field name; a layout change must
   * keep that id.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton selectBox;

  /**
   * Looked up under R.id.contactSubtitle; the field name differs from the id.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView badge;

  private ContactRowBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatar,
      @NonNull TextView name, @NonNull RadioButton selectBox, @NonNull TextView subtitle,
      @NonNull ImageView icon, @NonNull TextView badge) {
    this.root = root;
    this.avatar = avatar;
    this.name = name;
    this.selectBox = selectBox;
    this.subtitle = subtitle;
    this.icon = icon;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so params come from parent; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contactAvatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selectBox;
      RadioButton selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.contactSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new ContactRowBinding((ConstraintLayout) rootView, avatar, name, selectBox, subtitle,
          icon, badge);
    }
    // For example, a row missing both selectBox and icon reports only selectBox, because checks
    // run contactAvatar, name, selectBox, contactSubtitle, icon, badge and stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
