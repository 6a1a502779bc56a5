/*
 * Binds a LinearLayout root holding two AppCompatTextView children, found by the ids
 * airline_destination and app_bar_toolbar. There is no inflate method, so callers inflate the
 * layout themselves and pass its root to bind. bind looks up both views in order and throws,
 * naming the first id that is absent.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class LinearTextPairBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  private LinearTextPairBinding2(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText) {
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LinearTextPairBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.airline_destination;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // AppBarBinding resolves the same id name for its subtitleText; here the view must be an
      // AppCompatTextView.
      id = R.id.app_bar_toolbar;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException only after both lookups
      // succeed.
      return new LinearTextPairBinding2((LinearLayout) rootView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
