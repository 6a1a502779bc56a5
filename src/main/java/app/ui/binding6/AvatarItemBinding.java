/*
 * Wraps the avatar row layout, whose root is a ConstraintLayout, and its six required children in
 * typed fields. inflate builds the layout against an optional parent, adds it to that parent only
 * when asked, and hands the new root to bind. bind treats the root itself as allContent and looks
 * up the rest under it. It throws a NullPointerException that names the first missing id. getRoot
 * and allContent return the same object, so changes made through either affect one view.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same ConstraintLayout instance as rootView, taken by casting rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout allContent;

  @NonNull
  public final Guideline checkBoxFreeBarrier;

  @NonNull
  public final TextView memberTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final View userBackground;

  @NonNull
  public final UserAvatarView userImageView;

  private AvatarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allContent, @NonNull Guideline checkBoxFreeBarrier,
      @NonNull TextView memberTextView, @NonNull TextView nameTextView,
      @NonNull TextView statusTextView, @NonNull View userBackground,
      @NonNull UserAvatarView userImageView) {
    this.rootView = rootView;
    this.allContent = allContent;
    this.checkBoxFreeBarrier = checkBoxFreeBarrier;
    this.memberTextView = memberTextView;
    this.nameTextView = nameTextView;
    this.statusTextView = statusTextView;
    this.userBackground = userBackground;
    this.userImageView = userImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build the root's layout params from
   * parent without attaching it. When attachToParent is true, parent must be non-null, because
   * addView is called on it. Attaching here, and not in the inflater, keeps the returned root the
   * inflated layout instead of the parent.
   */
  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_item_binding6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // lookup runs.
      ConstraintLayout allContent = (ConstraintLayout) rootView;
      id = R.id.checkBoxFreeBarrier;
      Guideline checkBoxFreeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFreeBarrier == null) {
        break missingId;
      }

      id = R.id.memberTextView;
      TextView memberTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.userBackground;
      View userBackground = ViewBindings.findChildViewById(rootView, id);
      if (userBackground == null) {
        break missingId;
      }

      id = R.id.userImageView;
      UserAvatarView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object.
      return new AvatarItemBinding((ConstraintLayout) rootView, allContent, checkBoxFreeBarrier,
          memberTextView, nameTextView, statusTextView, userBackground, userImageView);
    }
    // id still holds the lookup that failed, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
