/*
 * Binds a content row layout whose ConstraintLayout root holds a LinearLayout and a label text
 * view, both required. inflate builds the tree from the content_row layout and calls bind. bind
 * looks the two children up in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ContentRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView labelText;

  private ContentRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView labelText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the root is inflated unattached and
    // then added with addView.
    View root = inflater.inflate(R.layout.content_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The LinearLayout is found under rowContentLayout, not an id matching the field name
      // contentLayout.
      id = R.id.rowContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; it runs only after both lookups
      // succeed.
      return new ContentRowBinding((ConstraintLayout) rootView, contentLayout, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
