/*
 * Binds the icon_text2 layout: a LinearLayout root with an icon and a title. bind exposes the root
 * twice, once as rootView and once as mindShiftActivityItem, both taken from the same cast, and
 * fails with an error naming the first absent child.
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

public final class IconTextBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout mindShiftActivityItem;

  @NonNull
  public final TextView title;

  private IconTextBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout mindShiftActivityItem, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.mindShiftActivityItem = mindShiftActivityItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // addView attaches the root after inflation, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.icon_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      id = R.id.icon_text_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a wrong root type fails here only after the
      // icon was found, and before the title is checked.
      LinearLayout mindShiftActivityItem = (LinearLayout) rootView;

      id = R.id.icon_text_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IconTextBinding2((LinearLayout) rootView, icon, mindShiftActivityItem, title);
    }
    // id holds whichever lookup broke out, icon_text_icon or icon_text_title, and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
