/*
 * Binds the sliding_toggle2 layout. inflate builds the tree, then bind resolves a ConstraintLayout
 * Group, the toggle switch, four text views and two snapping layouts under the root, in that
 * order. Each lookup records its id before searching, so the first absent child ends the search
 * and its resource name goes into a NullPointerException. The public container field and the
 * private rootView are the same root ConstraintLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.VerticalSnappingLayout;
import com.obvivio.basic.widgets.SlidingToggleSwitchView;

 public final class SlidingToggleBinding2 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ConstraintLayout container;

   /**
    * A ConstraintLayout Group is a helper that is itself a View, so it is looked up by id like the
    * other children.
    */
   @NonNull
   public final Group group;

   @NonNull
   public final SlidingToggleSwitchView toggleSwitch;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final AppCompatTextView valueText;

   @NonNull
   public final AppCompatTextView unitText;

   @NonNull
   public final VerticalSnappingLayout leftLayout;

   @NonNull
   public final VerticalSnappingLayout rightLayout;

   private SlidingToggleBinding2(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout container, @NonNull Group group,
                                @NonNull SlidingToggleSwitchView toggleSwitch,
                                @NonNull TextView titleText, @NonNull TextView subtitleText,
                                @NonNull AppCompatTextView valueText,
                                @NonNull AppCompatTextView unitText,
                                @NonNull VerticalSnappingLayout leftLayout,
                                @NonNull VerticalSnappingLayout rightLayout) {
     this.rootView = rootView;
     this.container = container;
     this.group = group;
     this.toggleSwitch = toggleSwitch;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.valueText = valueText;
     this.unitText = unitText;
     this.leftLayout = leftLayout;
     this.rightLayout = rightLayout;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static SlidingToggleBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent lets the inflater give the root fitting layout params without attaching it.
     // attachToParent true then requires a non-null parent, because addView is called on it
     // unchecked.
     View root = inflater.inflate(R.layout.sliding_toggle2, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SlidingToggleBinding2 bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required child view that is missing.
     int id;
     missingId: {
       // The root cast comes before any lookup. If the root is not a ConstraintLayout, the method
       // fails with ClassCastException before a missing child could be reported.
       ConstraintLayout container = (ConstraintLayout) rootView;

       id = R.id.toggleGroup;
       // Because findChildViewById is generic, a view under toggleGroup that is not a Group fails
       // at this assignment with ClassCastException, not through the null check.
       Group group = ViewBindings.findChildViewById(rootView, id);
       if (group == null) {
         break missingId;
       }

       id = R.id.toggleSwitch;
       // SlidingToggleSwitchView must be the exact class, or a subclass, of the view under
       // toggleSwitch. Otherwise this assignment throws ClassCastException.
       SlidingToggleSwitchView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
       if (toggleSwitch == null) {
         break missingId;
       }

       id = R.id.toggleTitleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.toggleSubtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.toggleValueText;
       AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
       if (valueText == null) {
         break missingId;
       }

       id = R.id.toggleUnitText;
       AppCompatTextView unitText = ViewBindings.findChildViewById(rootView, id);
       if (unitText == null) {
         break missingId;
       }

       id = R.id.toggleLeftLayout;
       VerticalSnappingLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
       if (leftLayout == null) {
         break missingId;
       }

       id = R.id.toggleRightLayout;
       VerticalSnappingLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
       if (rightLayout == null) {
         break missingId;
       }

       // rootView is cast a second time and passed twice, once as the private root and once as
       // container. This cast cannot fail, because the cast at the top of the block already
       // succeeded on the same object.
       return new SlidingToggleBinding2((ConstraintLayout) rootView, container, group,
           toggleSwitch, titleText, subtitleText, valueText, unitText, leftLayout, rightLayout);
     }
     // Example: if every view through toggleValueText is found but toggleUnitText is absent, id
     // holds toggleUnitText here, and the leftLayout and rightLayout lookups never ran.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
