/*
 * Inflates or wraps the feature_list_item layout and keeps typed references to its featureImage
 * and featureTitle views on a LinearLayout root. inflate creates the view tree and then delegates
 * to bind, so both entry points end with the same lookups and checks.
 */
package ui.plans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FeatureListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView title;

  private FeatureListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards still lets parent supply layout
    // parameters. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.feature_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup stops at the first absent view; id then holds its id, which is turned into a resource
    // name for the exception message.
    missingId: {
      id = R.id.featureImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.featureTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FeatureListItemBinding((LinearLayout) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
