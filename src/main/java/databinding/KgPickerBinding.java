package databinding;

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

/**
 * Holds the views of the kg picker layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class KgPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View isScrolling;

  @NonNull
  public final View selectedItem1;

  @NonNull
  public final View selectedItem2;

  @NonNull
  public final TextView setMiddleText;

  @NonNull
  public final View setValues;

  @NonNull
  public final View isScrolledByUser;

  @NonNull
  public final View setSnapListeners;

  private KgPickerBinding(@NonNull LinearLayout rootView, @NonNull View isScrolling, @NonNull View selectedItem1, @NonNull View selectedItem2, @NonNull TextView setMiddleText, @NonNull View setValues, @NonNull View isScrolledByUser, @NonNull View setSnapListeners) {
    this.rootView = rootView;
    this.isScrolling = isScrolling;
    this.selectedItem1 = selectedItem1;
    this.selectedItem2 = selectedItem2;
    this.setMiddleText = setMiddleText;
    this.setValues = setValues;
    this.isScrolledByUser = isScrolledByUser;
    this.setSnapListeners = setSnapListeners;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KgPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KgPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kg_picker_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KgPickerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.isScrolling;
      View isScrolling = ViewBindings.findChildViewById(rootView, id);
      if (isScrolling == null) {
        break missingId;
      }

      id = R.id.selectedItem1;
      View selectedItem1 = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem1 == null) {
        break missingId;
      }

      id = R.id.selectedItem2;
      View selectedItem2 = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem2 == null) {
        break missingId;
      }

      id = R.id.setMiddleText;
      TextView setMiddleText = ViewBindings.findChildViewById(rootView, id);
      if (setMiddleText == null) {
        break missingId;
      }

      id = R.id.setValues;
      View setValues = ViewBindings.findChildViewById(rootView, id);
      if (setValues == null) {
        break missingId;
      }

      id = R.id.isScrolledByUser;
      View isScrolledByUser = ViewBindings.findChildViewById(rootView, id);
      if (isScrolledByUser == null) {
        break missingId;
      }

      id = R.id.setSnapListeners;
      View setSnapListeners = ViewBindings.findChildViewById(rootView, id);
      if (setSnapListeners == null) {
        break missingId;
      }

      return new KgPickerBinding((LinearLayout) rootView, isScrolling, selectedItem1, selectedItem2, setMiddleText, setValues, isScrolledByUser, setSnapListeners);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
