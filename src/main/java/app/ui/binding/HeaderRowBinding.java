/*
 * Binds a header row whose ConstraintLayout root holds two TextViews and a nested icon row, which
 * IconRowBinding binds in turn. There is no inflate method, so the caller must pass a view that is
 * already inflated; ScrollFormBinding.bind does this for its second section. The icon row is
 * looked up and bound first, so a view missing inside it is reported before the two text views are
 * checked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class HeaderRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCalorieHint;

  @NonNull
  public final IconRowBinding stepper;

  @NonNull
  public final TextView secondText;

  /**
   * firstText is stored in tvCalorieHint and iconBinding in stepper. The field names differ from
   * the parameter names, and both text views share a type, so match the arguments by position when
   * you edit the call in bind.
   */
  private HeaderRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull IconRowBinding iconBinding, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.tvCalorieHint = firstText;
    this.stepper = iconBinding;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.iconRow;
      View iconBinding = ViewBindings.findChildViewById(rootView, id);
      if (iconBinding == null) {
        break missingId;
      }
      IconRowBinding iconBinding1 = IconRowBinding.bind(iconBinding);

      id = R.id.headerFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.headerSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new HeaderRowBinding((ConstraintLayout) rootView, firstText, iconBinding1, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
