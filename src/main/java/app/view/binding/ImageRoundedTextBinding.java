/*
 * Wraps R.layout.image_rounded_text so callers can use its icon, rounded photo and title without
 * looking them up again. inflate creates the tree and delegates to bind. bind resolves R.id.icon,
 * R.id.image and R.id.title in that order, then casts the root to ConstraintLayout. Any missing
 * child stops the lookups and raises NullPointerException carrying that child's resource name.
 */
package app.view.binding;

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

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

/**
 * Holds icon, photo and title of R.layout.image_rounded_text; bind fails on the first view missing.
 */
public final class ImageRoundedTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final AppCompatTextView titleText;

  private ImageRoundedTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull RoundedImageView photo,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.photo = photo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRoundedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root that bind expects. Attaching afterwards
    // with addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_rounded_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRoundedTextBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it still names the view that was
    // missing. If icon and image exist but title does not, the message names R.id.title.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // photo is read from R.id.image; the view there must be a RoundedImageView.
      id = R.id.image;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last, so with all children present a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ImageRoundedTextBinding((ConstraintLayout) rootView, icon, photo, titleText);
    }
    // Only a break reaches this line; getResourceName converts id into the readable name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
