/*
 * Binds the radio_group5 layout, whose root is a RadioGroup holding four radio buttons and a
 * further RadioGroup found by ID. inflate creates the layout detached, optionally attaches it to
 * the parent and calls bind. bind finds each button and the inner group, or throws with the name
 * of the first missing ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class RadioGroupBinding5 implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  /**
   * The four button fields hold the views with IDs rb_enhance, rb_estimate, rb_fast_portion and
   * rb_revamp, in that order, following the constructor's parameter order rather than the field
   * names.
   */
  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbVeg;

  @NonNull
  public final RadioButton rbEgg;

  @NonNull
  public final RadioButton rbNonVeg;

  /**
   * The same object as rootView, exposed publicly; getRoot returns it too.
   */
  @NonNull
  public final RadioGroup root;

  /**
   * Found by R.id.radio_group5_rg_filter below the root, so it is a different group object from
   * root.
   */
  @NonNull
  public final RadioGroup rgFilter;

  private RadioGroupBinding5(@NonNull RadioGroup rootView, @NonNull RadioButton rbEnhance,
      @NonNull RadioButton rbEstimate, @NonNull RadioButton rbFastPortion,
      @NonNull RadioButton rbRevamp, @NonNull RadioGroup root, @NonNull RadioGroup rgFilter) {
    this.rootView = rootView;
    this.rbAll = rbEnhance;
    this.rbVeg = rbEstimate;
    this.rbEgg = rbFastPortion;
    this.rbNonVeg = rbRevamp;
    this.root = root;
    this.rgFilter = rgFilter;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding5 bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.rb_enhance;
      RadioButton rbEnhance = ViewBindings.findChildViewById(rootView, id);
      if (rbEnhance == null) {
        break missingId;
      }

      id = R.id.rb_estimate;
      RadioButton rbEstimate = ViewBindings.findChildViewById(rootView, id);
      if (rbEstimate == null) {
        break missingId;
      }

      id = R.id.rb_fast_portion;
      RadioButton rbFastPortion = ViewBindings.findChildViewById(rootView, id);
      if (rbFastPortion == null) {
        break missingId;
      }

      id = R.id.rb_revamp;
      RadioButton rbRevamp = ViewBindings.findChildViewById(rootView, id);
      if (rbRevamp == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the root itself is not among the views
      // searched. The cast runs between lookups, so a wrong root type throws ClassCastException
      // before rgFilter is checked.
      RadioGroup root = (RadioGroup) rootView;

      id = R.id.radio_group5_rg_filter;
      RadioGroup rgFilter = ViewBindings.findChildViewById(rootView, id);
      if (rgFilter == null) {
        break missingId;
      }

      return new RadioGroupBinding5((RadioGroup) rootView, rbEnhance, rbEstimate, rbFastPortion,
          rbRevamp, root, rgFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RadioGroupBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_group5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
