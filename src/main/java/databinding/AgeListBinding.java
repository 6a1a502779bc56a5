package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the age list layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class AgeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View isScrolling;

  @NonNull
  public final View getSelectedItem1;

  @NonNull
  public final View setItems;

  @NonNull
  public final View hasUserScrolled;

  private AgeListBinding(@NonNull LinearLayout rootView, @NonNull View isScrolling, @NonNull View getSelectedItem1, @NonNull View setItems, @NonNull View hasUserScrolled) {
    this.rootView = rootView;
    this.isScrolling = isScrolling;
    this.getSelectedItem1 = getSelectedItem1;
    this.setItems = setItems;
    this.hasUserScrolled = hasUserScrolled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.age_list_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgeListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.isScrolling;
      View isScrolling = ViewBindings.findChildViewById(rootView, id);
      if (isScrolling == null) {
        break missingId;
      }

      id = R.id.getSelectedItem1;
      View getSelectedItem1 = ViewBindings.findChildViewById(rootView, id);
      if (getSelectedItem1 == null) {
        break missingId;
      }

      id = R.id.setItems;
      View setItems = ViewBindings.findChildViewById(rootView, id);
      if (setItems == null) {
        break missingId;
      }

      id = R.id.hasUserScrolled;
      View hasUserScrolled = ViewBindings.findChildViewById(rootView, id);
      if (hasUserScrolled == null) {
        break missingId;
      }

      return new AgeListBinding((LinearLayout) rootView, isScrolling, getSelectedItem1, setItems, hasUserScrolled);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
