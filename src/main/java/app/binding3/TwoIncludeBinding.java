package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.call_type_options}. */
public final class TwoIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageTextLinearBinding firstItem;

  @NonNull
  public final ImageTextLinearBinding secondItem;

  @NonNull
  public final LinearLayout list;

  private TwoIncludeBinding(@NonNull LinearLayout rootView, @NonNull ImageTextLinearBinding firstItem, @NonNull ImageTextLinearBinding secondItem, @NonNull LinearLayout list) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_type_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstCallOption;
      View firstItemView = ViewBindings.findChildViewById(rootView, id);
      if (firstItemView == null) {
        break missingId;
      }
      ImageTextLinearBinding firstItem = ImageTextLinearBinding.bind(firstItemView);

      id = R.id.secondCallOption;
      View secondItemView = ViewBindings.findChildViewById(rootView, id);
      if (secondItemView == null) {
        break missingId;
      }
      ImageTextLinearBinding secondItem = ImageTextLinearBinding.bind(secondItemView);

      id = R.id.call_type_options_list;

      LinearLayout list = ViewBindings.findChildViewById(rootView, id);

      if (list == null) {

        break missingId;

      }


      return new TwoIncludeBinding((LinearLayout) rootView, firstItem, secondItem, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
