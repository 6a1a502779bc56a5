/*
 * Binds a view tree that is already inflated. It checks for an icon and two text views by id, then
 * returns a binding that exposes them, or throws a NullPointerException with the resource name of
 * the first id it did not find.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

 public final class ImageTextBinding18 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   private ImageTextBinding18(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
                              @NonNull TextView titleText, @NonNull TextView subtitleText) {
     this.rootView = rootView;
     this.icon = icon;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ImageTextBinding18 bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required child view that is missing.
     int id;
     missingId: {
       id = R.id.imageTextIcon;
       // findChildViewById is generic, so a child with this id that is not an ImageView fails at
       // this assignment with ClassCastException rather than taking the missing-id path.
       ImageView icon = ViewBindings.findChildViewById(rootView, id);
       if (icon == null) {
         break missingId;
       }

       id = R.id.imageTextTitleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.imageTextSubtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       // The root is cast only here, after all three lookups, so a missing child is reported
       // before a wrong root type could be.
       return new ImageTextBinding18((ConstraintLayout) rootView, icon, titleText, subtitleText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
