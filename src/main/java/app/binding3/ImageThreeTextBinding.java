/*
 * Binds an existing ConstraintLayout row to its icon and three text views, checking each one by id
 * before building the binding. There is no inflate method, so callers inflate the row themselves
 * and pass its root to bind.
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

public final class ImageThreeTextBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView valueText;

   private ImageThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
       @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView valueText) {
      this.rootView = rootView;
      this.icon = icon;
      this.subtitleText = subtitleText;
      this.titleText = titleText;
      this.valueText = valueText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ImageThreeTextBinding bind(@NonNull View rootView) {
      int id;
      // The four lookups share one id variable, and whichever returns null first leaves its id
      // there. For example, with icon found but item_subtitle_text missing, the message names
      // item_subtitle_text and the later lookups never run.
      missingId: {
        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break missingId;
        }

        id = R.id.item_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        id = R.id.item_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.value_text;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
          break missingId;
        }

        // The root must be a ConstraintLayout. Any other type throws ClassCastException here once
        // all four children have been found.
        return new ImageThreeTextBinding((ConstraintLayout) rootView, icon, subtitleText, titleText,
            valueText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
