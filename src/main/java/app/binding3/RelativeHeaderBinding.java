/*
 * Binds the relative_header layout, a RelativeLayout with a close button, an image and a title
 * text, to typed fields. Both inflate overloads end in bind, which resolves the three ids in
 * order. bind either returns a complete binding or throws an exception naming the first absent id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RelativeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * The parameters follow the layout ids close_btn, image and text1, while the fields are named
   * closeButton, iconImage and titleText.
   */
  private RelativeHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeBtn,
      @NonNull ImageView image, @NonNull TextView text1) {
    this.rootView = rootView;
    this.closeButton = closeBtn;
    this.iconImage = image;
    this.titleText = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.relative_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // R.id.text1 refers to this app's R class, which is a different id from the framework's
      // android.R.id.text1.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root that is not a RelativeLayout throws
      // ClassCastException rather than a missing-id exception.
      return new RelativeHeaderBinding((RelativeLayout) rootView, closeBtn, image, text1);
    }
    // Reached only when a lookup fails, with id set to that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
