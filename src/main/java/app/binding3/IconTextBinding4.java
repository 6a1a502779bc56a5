/*
 * Binds a LinearLayout-rooted layout with an icon ImageView and a label TextView to typed fields.
 * inflate builds the icon_text4 layout and passes the root to bind. bind looks up the icon and
 * then the label, throwing with the resource name of the first one missing, so a returned binding
 * always has both views.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IconTextBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private IconTextBinding4(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.root = root;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. With attachToParent true the view is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.icon_text4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextBinding4 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If the icon is missing, the label is never searched. rootView is cast to LinearLayout only
    // after both lookups succeed.
    missingId: {
      id = R.id.icon_text_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_text_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconTextBinding4((LinearLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
