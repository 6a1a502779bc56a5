/*
 * Binds the recycler_text2 layout, a ConstraintLayout with a RecyclerView and three TextViews.
 * inflate builds the tree and optionally attaches it. bind resolves the children in order and
 * throws with the first id it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subtitle;

  /**
   * Filled from the list_title id, not from an id named title.
   */
  @NonNull
  public final TextView title;

  private RecyclerTextBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView gallery,
      @NonNull TextView header, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.gallery = gallery;
    this.header = header;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the freshly inflated root whether or not it was attached, so attaching makes no
    // difference to which views are found.
    return bind(root);
  }

  @NonNull
  public static RecyclerTextBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // title is checked first even though it is the last constructor argument. If both list_title
      // and gallery are absent, the message names list_title.
      id = R.id.list_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.gallery;
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast. The arguments follow constructor order
      // rather than lookup order.
      return new RecyclerTextBinding2((ConstraintLayout) rootView, gallery,
          header, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
