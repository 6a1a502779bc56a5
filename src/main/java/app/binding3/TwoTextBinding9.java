/*
 * Wraps a LinearLayout holding a primary and a secondary text view. inflate builds the view from
 * R.layout.two_text9, adds it to the given parent if asked, and passes it to bind. bind finds the
 * primary text and then the secondary text by id and throws naming the first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class TwoTextBinding9 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private TwoTextBinding9(@NonNull LinearLayout rootLayout, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootLayout = rootLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TwoTextBinding9 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout parameters without attaching; the addView
    // below attaches it, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.two_text9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding9 bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id at that entry; if both texts are absent, only
    // twoTextPrimaryText is reported because it is tried first.
    missingId: {
      id = R.id.twoTextPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.twoTextSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; another type throws ClassCastException after
      // both texts are found.
      return new TwoTextBinding9((LinearLayout) rootView, primaryText, secondaryText);
    }
    // Resolves the id left by the break to its resource name and appends it to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
