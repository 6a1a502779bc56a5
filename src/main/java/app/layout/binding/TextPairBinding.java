/*
 * Binds a label and a value text view inside a LinearLayout root. inflate creates the tree and
 * passes it to bind, and bind can also wrap a tree inflated elsewhere. bind throws with the
 * resource name of whichever of the two ids it fails to find first.
 */
package app.layout.binding;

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

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pairLabel;

  @NonNull
  public final TextView pairValue;

  private TextPairBinding(@NonNull LinearLayout rootView, @NonNull TextView pairLabel,
      @NonNull TextView pairValue) {
    this.rootView = rootView;
    this.pairLabel = pairLabel;
    this.pairValue = pairValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists, so a caller with no container passes null and false;
   * true requires a non-null parent for addView.
   */
  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_pair_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pairLabel;
      TextView pairLabel = ViewBindings.findChildViewById(rootView, id);
      if (pairLabel == null) {
        break missingId;
      }

      id = R.id.pairValue;
      TextView pairValue = ViewBindings.findChildViewById(rootView, id);
      if (pairValue == null) {
        break missingId;
      }

      return new TextPairBinding((LinearLayout) rootView, pairLabel, pairValue);
    }
    // If both children are absent, id still holds pairLabel's id, because the block is left at the
    // first failed check and pairValue is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
