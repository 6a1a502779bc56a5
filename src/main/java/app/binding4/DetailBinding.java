/*
 * Wraps an already inflated ConstraintLayout and exposes eight of its required descendants as
 * typed fields. No inflate factory is provided here, so callers obtain the view elsewhere and pass
 * it to bind. bind looks the views up one by one and throws on the first one absent. Several field
 * names differ from the ids they are bound to, so the layout and this mapping must be changed
 * together.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private DetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView image, @NonNull RoundedImageView avatar, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView note, @NonNull TextView label,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.frame = frame;
    this.image = image;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.note = note;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it identifies the view that failed and feeds
    // the exception message.
    int id;
    missingId: {
      // frame comes from R.id.mediaFrame and image from R.id.icon, not from ids matching the field
      // names.
      id = R.id.mediaFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // title is bound to R.id.caption, subtitle to R.id.title, label to R.id.subtitle and value
      // to R.id.detail. Renaming an id in the layout therefore breaks a differently named field
      // here.
      id = R.id.caption;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast happens after all eight views were found; a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than the missing-view error.
      return new DetailBinding((ConstraintLayout) rootView, frame, image, avatar, title, subtitle,
          note, label, value);
    }
    // Only a break reaches this point, with id holding the first absent view's id, which
    // getResourceName converts to its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
