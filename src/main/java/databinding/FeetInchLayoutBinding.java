package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the feet inch layout layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FeetInchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText tieFeetInput;

  @NonNull
  public final EditText tieInchInput;

  @NonNull
  public final ConstraintLayout clWithoutMainCoreUI;

  @NonNull
  public final LinearLayout llMainTextPlaceInput;

  @NonNull
  public final LinearLayout llFeetInches;

  @NonNull
  public final TextView tvFeetInchesTxt;

  private FeetInchLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText tieFeetInput, @NonNull EditText tieInchInput, @NonNull ConstraintLayout clWithoutMainCoreUI, @NonNull LinearLayout llMainTextPlaceInput, @NonNull LinearLayout llFeetInches, @NonNull TextView tvFeetInchesTxt) {
    this.rootView = rootView;
    this.tieFeetInput = tieFeetInput;
    this.tieInchInput = tieInchInput;
    this.clWithoutMainCoreUI = clWithoutMainCoreUI;
    this.llMainTextPlaceInput = llMainTextPlaceInput;
    this.llFeetInches = llFeetInches;
    this.tvFeetInchesTxt = tvFeetInchesTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeetInchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a custom view that inflates this layout into itself: the root is attached to parent.
   */
  @NonNull
  public static FeetInchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FeetInchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feet_inch_layout_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeetInchLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tieFeetInput;
      EditText tieFeetInput = ViewBindings.findChildViewById(rootView, id);
      if (tieFeetInput == null) {
        break missingId;
      }

      id = R.id.tieInchInput;
      EditText tieInchInput = ViewBindings.findChildViewById(rootView, id);
      if (tieInchInput == null) {
        break missingId;
      }

      id = R.id.clWithoutMainCoreUI;
      ConstraintLayout clWithoutMainCoreUI = ViewBindings.findChildViewById(rootView, id);
      if (clWithoutMainCoreUI == null) {
        break missingId;
      }

      id = R.id.llMainTextPlaceInput;
      LinearLayout llMainTextPlaceInput = ViewBindings.findChildViewById(rootView, id);
      if (llMainTextPlaceInput == null) {
        break missingId;
      }

      id = R.id.llFeetInches;
      LinearLayout llFeetInches = ViewBindings.findChildViewById(rootView, id);
      if (llFeetInches == null) {
        break missingId;
      }

      id = R.id.tvFeetInchesTxt;
      TextView tvFeetInchesTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvFeetInchesTxt == null) {
        break missingId;
      }

      return new FeetInchLayoutBinding((LinearLayout) rootView, tieFeetInput, tieInchInput, clWithoutMainCoreUI, llMainTextPlaceInput, llFeetInches, tvFeetInchesTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
