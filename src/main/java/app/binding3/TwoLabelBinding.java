package app.binding3;

import android.view.View;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;


/**
 * This class contains all the view bindings in the associated layout file
 * with appropriately typed fields.
 */
public final class TwoLabelBinding implements androidx.viewbinding.ViewBinding {
  /**
   * This is the view passed to bind(), cast to ConstraintLayout.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  @androidx.annotation.NonNull
  public final AppCompatTextView firstText;

  @androidx.annotation.NonNull
  public final AppCompatTextView secondText;

  @androidx.annotation.NonNull
  public final View actionButton;

  @androidx.annotation.NonNull
  public final TextView tvNeedHelp;

  private TwoLabelBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull AppCompatTextView firstText,
      @androidx.annotation.NonNull AppCompatTextView secondText,
      @androidx.annotation.NonNull View actionButton,
      @androidx.annotation.NonNull TextView tvNeedHelp) {
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.actionButton = actionButton;
    this.tvNeedHelp = tvNeedHelp;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * This class has no inflate method, so callers must already hold an inflated view of the layout
   * (two_label, included by main_layout).
   * Throws a NullPointerException naming the first missing child ID, or a ClassCastException if
   * the root is not a ConstraintLayout.
   */
  @androidx.annotation.NonNull
  public static TwoLabelBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.first_text;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.action_button;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tv_need_help;
      TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      return new TwoLabelBinding((ConstraintLayout) rootView, firstText, secondText, actionButton,
          tvNeedHelp);
    }
    // id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
