/*
 * Binds a ConstraintLayout row with a rounded avatar image and a text label. inflate creates
 * R.layout.rounded_image_text and passes the root to bind. bind looks up the avatar, then the
 * label, and throws with the resource name of the first id missing.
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

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final AppCompatTextView label;

  private RoundedImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout params. attachToParent true with
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.rounded_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedImageTextBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // Only two ids can be reported. The avatar is checked first, so a layout missing both reports
    // R.id.rounded_avatar.
    missingId: {
      id = R.id.rounded_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rounded_avatar_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a non-ConstraintLayout root throws
      // ClassCastException rather than the missing-view error.
      return new RoundedImageTextBinding((ConstraintLayout) rootView, avatar, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
