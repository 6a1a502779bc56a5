/*
 * Gives typed access to a layout whose root is a ConstraintLayout, holding its divider, icon,
 * custom range view and four text views. The static bind method is the only way to build an
 * instance. It looks up each child by resource ID in a fixed order, stops at the first one that is
 * absent and throws, and otherwise passes every view it found to the private constructor. getRoot
 * then returns the same root view that bind was given.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.cgm.customview.MetabolicRangeView;
import com.obvivio.basic.R;

public final class MetabolicRangeBinding implements ViewBinding {
	  @NonNull
  private final ConstraintLayout rootLayout;

	  @NonNull
  public final View dividerView;

	  @NonNull
  public final ImageView iconImage;

	  @NonNull
  public final MetabolicRangeView rangeView;

	  @NonNull
  public final TextView titleText;

	  @NonNull
  public final TextView subtitleText;

	  @NonNull
  public final TextView valueText;

	  @NonNull
  public final TextView unitText;

	  /**
	   * Private, so every instance comes through bind, which has already checked that each
	   * argument is non-null.
	   */
	  private MetabolicRangeBinding(	  @NonNull ConstraintLayout rootLayout, 	  @NonNull View dividerView, 	  @NonNull ImageView iconImage, 	  @NonNull MetabolicRangeView rangeView, 	  @NonNull TextView titleText, 	  @NonNull TextView subtitleText, 	  @NonNull TextView valueText, 	  @NonNull TextView unitText) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.rangeView = rangeView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MetabolicRangeBinding bind(@NonNull View rootView) {
	        // id always holds the ID of the latest lookup, so a break names the view that was
	        // missing. For example, if the icon is absent, the search stops at
	        // metabolic_icon_image and the five later IDs are never tried.
	        int id;
	    missingId: {
	    id = R.id.metabolic_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
	    if (dividerView == null) {
	      break missingId;
	    }

	    id = R.id.metabolic_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
	    if (iconImage == null) {
	      break missingId;
	    }

	    id = R.id.metabolic_range_view;
      MetabolicRangeView rangeView = ViewBindings.findChildViewById(rootView, id);
	    if (rangeView == null) {
	      break missingId;
	    }

	    id = R.id.metabolic_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
	    if (titleText == null) {
	      break missingId;
	    }

	    id = R.id.metabolic_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
	    if (subtitleText == null) {
	      break missingId;
	    }

	    id = R.id.metabolic_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
	    if (valueText == null) {
	      break missingId;
	    }

	    id = R.id.metabolic_unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
	    if (unitText == null) {
	      break missingId;
	    }

	    // The root is cast only here, after all seven lookups succeed. A root that is not a
	    // ConstraintLayout therefore fails with ClassCastException, not with the missing-view
	    // error.
	    return new MetabolicRangeBinding((ConstraintLayout) rootView, dividerView, iconImage,
          rangeView, titleText, subtitleText, valueText, unitText);
	    }
	    // Reached only through break missingId; getResourceName turns the numeric ID into its full
	    // resource name for the message.
	    String missingIdName = rootView.getResources().getResourceName(id);
	    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	    }

	  }
