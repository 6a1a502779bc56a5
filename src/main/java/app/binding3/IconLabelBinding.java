/*
 * Binds the icon_label layout, a LinearLayout holding an image and a title text, either by
 * inflating it or by binding an existing view; bind requires both children and throws naming the
 * first missing id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final AppCompatTextView title;

  private IconLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_label, parent, false);
    // The parent gives layout params during inflation; addView then attaches the root, requiring a
    // non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.icon_label_title;
      // The title is found under icon_label_title, so a text view with any other id is not picked
      // up.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after both lookups, so a non-LinearLayout root that has both
      // children fails here with ClassCastException.
      return new IconLabelBinding((LinearLayout) rootView, imgIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
