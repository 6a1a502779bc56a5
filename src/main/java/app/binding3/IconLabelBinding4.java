/*
 * Binds the two children of the icon_label4 layout, an icon and a text, to typed fields under a
 * LinearLayout root. inflate creates the view hierarchy and passes its root to bind. bind looks up
 * the icon first and then the text, and throws with the missing id's resource name as soon as one
 * is absent.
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

public final class IconLabelBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView savedStreakIcon;

  @NonNull
  public final AppCompatTextView savedStreakTextRfm;

  private IconLabelBinding4(@NonNull LinearLayout rootView, @NonNull ImageView savedStreakIcon,
      @NonNull AppCompatTextView savedStreakTextRfm) {
    this.rootView = rootView;
    this.savedStreakIcon = savedStreakIcon;
    this.savedStreakTextRfm = savedStreakTextRfm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root afterwards lets the layout take parent's layout
    // parameters while attachment follows the caller's flag; a true flag needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.icon_label4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconLabelBinding4 bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.savedStreakIcon;
      ImageView savedStreakIcon = ViewBindings.findChildViewById(rootView, id);
      if (savedStreakIcon == null) {
        break missingId;
      }

      id = R.id.savedStreakTextRfm;
      AppCompatTextView savedStreakTextRfm = ViewBindings.findChildViewById(rootView, id);
      if (savedStreakTextRfm == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new IconLabelBinding4((LinearLayout) rootView, savedStreakIcon, savedStreakTextRfm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
