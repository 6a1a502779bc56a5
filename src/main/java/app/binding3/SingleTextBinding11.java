/*
 * Binds an existing LinearLayout whose one required child, an AppCompatTextView with id resIdText,
 * is exposed as text; bind throws a NullPointerException naming that id when it is absent.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SingleTextBinding11 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  private SingleTextBinding11(@NonNull LinearLayout rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding11 bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its id.
    int id;
    missingId: {
      id = R.id.resIdText;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that has the child but is not a LinearLayout fails here with ClassCastException
      // rather than the missing-view message.
      return new SingleTextBinding11((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
