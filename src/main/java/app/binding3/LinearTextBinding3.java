/*
 * Binds the linear_text3 layout, a LinearLayout root with two text views found by id. inflate
 * creates it detached and optionally adds it to the parent before calling bind. bind checks the
 * left view before the right one, so a layout missing both reports textViewLeft.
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

public final class LinearTextBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewLeft;

  @NonNull
  public final TextView textViewRight;

  private LinearTextBinding3(@NonNull LinearLayout rootView, @NonNull TextView textViewLeft,
      @NonNull TextView textViewRight) {
    this.rootView = rootView;
    this.textViewLeft = textViewLeft;
    this.textViewRight = textViewRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewLeft;
      // findChildViewById searches below rootView, not rootView itself, so a root carrying this id
      // does not count.
      TextView textViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeft == null) {
        break missingId;
      }

      id = R.id.textViewRight;
      TextView textViewRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewRight == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed; a non-LinearLayout root with both
      // children throws ClassCastException instead of the missing-id exception.
      return new LinearTextBinding3((LinearLayout) rootView, textViewLeft, textViewRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.linear_text3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LinearTextBinding3.bind(root);
  }
}
