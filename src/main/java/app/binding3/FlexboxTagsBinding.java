/*
 * Binds the flexbox_tags layout, whose root is a FrameLayout, to typed fields, including a
 * FlexboxLayout for tags and a nested NestedSectionBinding for the footer. inflate inflates the
 * layout and passes the root to bind. bind looks up five required children in order and throws
 * with the resource name of the first one that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.obvivio.basic.R;

public final class FlexboxTagsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FlexboxLayout tags;

  @NonNull
  public final TextView text;

  /**
   * Holds a binding for the included footer section rather than a plain view, so the footer's own
   * views are reached through it.
   */
  @NonNull
  public final NestedSectionBinding footer;

  private FlexboxTagsBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout container, @NonNull FlexboxLayout tags, @NonNull TextView text,
      @NonNull NestedSectionBinding footer) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.tags = tags;
    this.text = text;
    this.footer = footer;
  }

  @NonNull
  public static FlexboxTagsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here and leaves id set to the failing child, so the message below
    // names it. For example, it names R.id.tagsText when that view is absent.
    missingId: {
      id = R.id.tagsImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tagsFlexbox;
      FlexboxLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tagsFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer view is wrapped by NestedSectionBinding only after its null check, so it is
      // handed a view that was actually found.
      NestedSectionBinding binding3 = NestedSectionBinding.bind(footer);

      return new FlexboxTagsBinding((FrameLayout) rootView, image, container, tags, text,
          binding3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FlexboxTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.flexbox_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
