/*
 * Binds a ConstraintLayout root to one icon and three text views located by id among its
 * descendants. bind tries each id in turn and throws NullPointerException with the resource name
 * of the first one absent. Otherwise it builds an immutable holder whose getRoot returns the cast
 * root.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ConstraintTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  private ConstraintTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id set for the error below.
    int id;
    missingId: {
      // textFirst is checked before the icon, so this lookup order, not the field order, decides
      // which id is reported when several are missing.
      id = R.id.resIdConstraintTextFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.resIdConstraintImageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.resIdConstraintTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.resIdConstraintTextThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // The root cast happens only here, so a wrong root type shows up as ClassCastException after
      // all four lookups have succeeded.
      return new ConstraintTextBinding((ConstraintLayout) rootView, imageIcon, textFirst,
          textSecond, textThird);
    }
    // For example, a missing third text yields the message with the full
    // package:id/resIdConstraintTextThird name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
