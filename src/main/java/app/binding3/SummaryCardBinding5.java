/*
 * Binds the summary card layout by resolving nine required views under a ConstraintLayout root: a
 * Guideline, three ImageViews, two TextViews and three AppCompatTextViews. inflate builds the tree
 * from R.layout.summary_card5 and passes it to bind. bind checks each id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. Only after all nine succeed
 * does bind cast the root and construct the binding, whose fields are all final.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class SummaryCardBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boolTxt;

  /**
   * A ConstraintLayout Guideline, a helper that other children are positioned against and that is
   * not displayed; bind still requires it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as AppCompatTextView, whereas boolTxt and running are plain TextView. The layout must
   * supply a view of at least this class under primaryText, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final TextView running;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final ImageView tertiaryIcon;

  @NonNull
  public final AppCompatTextView tertiaryText;

  /**
   * Assignment only; bind has already verified each view, so none of the arguments is null here.
   */
  private SummaryCardBinding5(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView boolTxt, @NonNull final Guideline guideline,
      @NonNull final ImageView icon, @NonNull final AppCompatTextView primaryText,
      @NonNull final TextView running, @NonNull final ImageView secondaryIcon,
      @NonNull final AppCompatTextView secondaryText, @NonNull final ImageView tertiaryIcon,
      @NonNull final AppCompatTextView tertiaryText) {
    this.rootView = rootView;
    this.boolTxt = boolTxt;
    this.guideline = guideline;
    this.icon = icon;
    this.primaryText = primaryText;
    this.running = running;
    this.secondaryIcon = secondaryIcon;
    this.secondaryText = secondaryText;
    this.tertiaryIcon = tertiaryIcon;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding5 bind(@NonNull final View rootView) {
    final int R_id_guideline = R.id.guideline;
    final Guideline guideline = ViewBindings.findChildViewById(rootView, R_id_guideline);
    if (guideline == null) {
      // getResourceName turns the numeric id into its full package:type/entry name for the
      // message, and it throws Resources.NotFoundException if the id cannot be resolved.
      final String resourceName = rootView.getResources().getResourceName(R_id_guideline);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_icon = R.id.icon;
    final ImageView icon = ViewBindings.findChildViewById(rootView, R_id_icon);
    if (icon == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_icon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_secondaryIcon = R.id.secondaryIcon;
    final ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, R_id_secondaryIcon);
    if (secondaryIcon == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_secondaryIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_tertiaryIcon = R.id.tertiaryIcon;
    final ImageView tertiaryIcon = ViewBindings.findChildViewById(rootView, R_id_tertiaryIcon);
    if (tertiaryIcon == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_tertiaryIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_running = R.id.running;
    final TextView running = ViewBindings.findChildViewById(rootView, R_id_running);
    if (running == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_running);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_primaryText = R.id.primaryText;
    final AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, R_id_primaryText);
    if (primaryText == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_primaryText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_secondaryText = R.id.secondaryText;
    final AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, R_id_secondaryText);
    if (secondaryText == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_secondaryText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_boolTxt = R.id.boolTxt;
    final TextView boolTxt = ViewBindings.findChildViewById(rootView, R_id_boolTxt);
    if (boolTxt == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_boolTxt);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final int R_id_tertiaryText = R.id.tertiaryText;
    final AppCompatTextView tertiaryText = ViewBindings.findChildViewById(rootView, R_id_tertiaryText);
    if (tertiaryText == null) {
      final String resourceName = rootView.getResources().getResourceName(R_id_tertiaryText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root is cast last, so a missing child is always reported before a wrong root type.
    return new SummaryCardBinding5((ConstraintLayout) rootView, boolTxt, guideline, icon,
        primaryText, running, secondaryIcon, secondaryText, tertiaryIcon, tertiaryText);
  }

  @NonNull
  public static SummaryCardBinding5 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false returns the new root rather than parent, which bind needs; parent only
    // supplies layout params here.
    final View root = inflater.inflate(R.layout.summary_card5, parent, false);
    // A true flag requires a non-null parent, because addView is then invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
