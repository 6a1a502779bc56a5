/*
 * Holds typed references into a LinearLayout row made of a ConstraintLayout, an ImageView, a
 * RoundedImageView and two TextViews. bind is the single entry point and expects the caller to
 * have inflated the row already. It finds the five ids in order and throws a NullPointerException
 * naming the first absent one; otherwise it returns a binding whose root is the given view.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private RoundedImageRowBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView icon,
      @NonNull RoundedImageView avatar, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.icon = icon;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.roundedRowLayout;
      // The inner layout is looked up like any other view; the lookups that follow still start at
      // the root, so they find views whether or not they sit inside this layout.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.roundedRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.roundedRowAvatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.roundedRowTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.roundedRowSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casting the root happens last, so a wrong root type surfaces as ClassCastException only
      // after every id was found.
      return new RoundedImageRowBinding((LinearLayout) rootView, layout, icon, avatar, title,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
