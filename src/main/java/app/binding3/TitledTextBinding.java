/*
 * Binds an existing LinearLayout-rooted view that holds one label text. bind looks up the label by
 * id and returns the binding, or throws naming the id when it is missing. Only bind is offered, so
 * the view tree must already exist.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class TitledTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView labelText;

  private TitledTextBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText) {
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TitledTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titledTextLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast only after the label is found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new TitledTextBinding((LinearLayout) rootView, labelText);
    }
    // With a single lookup, this path always names titledTextLabelText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
