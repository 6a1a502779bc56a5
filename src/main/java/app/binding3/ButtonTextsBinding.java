/*
 * Wraps a view tree built from the button_texts layout and keeps typed references to its back
 * button and three text views. inflate builds the tree and hands its root to bind. bind looks up
 * each required child by id in a fixed order, then either returns a filled binding or throws a
 * NullPointerException naming the first id it could not find. The root view also serves as
 * contentLayout, so that field and the private rootView point at the same ConstraintLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

 public final class ButtonTextsBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final ImageButton backButton;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView footerText;

   /**
    * Private, so the only way to get an instance is through bind, which has already checked that
    * no argument is null.
    */
   private ButtonTextsBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull ImageButton backButton, @NonNull TextView titleText,
                              @NonNull TextView subtitleText, @NonNull TextView footerText) {
     this.rootView = rootView;
     this.contentLayout = contentLayout;
     this.backButton = backButton;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.footerText = footerText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ButtonTextsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent lets the inflater give the root layout params suited to that parent while
     // attaching nothing. When attachToParent is true, parent must be non-null, because addView is
     // then called on it directly.
     View root = inflater.inflate(R.layout.button_texts, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ButtonTextsBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required child view that is missing.
     int id;
     missingId: {
       // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
       // ClassCastException, not with the missing-view message.
       ConstraintLayout contentLayout = (ConstraintLayout) rootView;

       id = R.id.buttonTextsBackButton;
       ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
       if (backButton == null) {
         break missingId;
       }

       id = R.id.buttonTextsTitleText;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.buttonTextsSubtitleText;
       TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.buttonTextsFooterText;
       TextView footerText = ViewBindings.findChildViewById(rootView, id);
       if (footerText == null) {
         break missingId;
       }

       return new ButtonTextsBinding((ConstraintLayout) rootView, contentLayout, backButton,
           titleText, subtitleText, footerText);
     }
     // Example: if the back button is found but no child has buttonTextsTitleText, id still holds
     // that value here, and the message ends with its full resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
