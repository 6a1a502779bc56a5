/*
 * Inflates the stats card layout, or binds an existing card, and checks that eight child views are
 * present. It holds those views as typed fields next to the CardView root. inflate always hands
 * its result to bind, so both paths share the same lookups and the same failure behavior.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class CardStatsItemBinding implements ViewBinding {
   /**
    * Reachable from outside only through getRoot, which returns it typed as a CardView.
    */
   @NonNull
   private final CardView rootView;

   @NonNull
   public final ImageView iconEnd;

   @NonNull
   public final ImageView iconStart;

   @NonNull
   public final LinearLayout leftColumn;

   @NonNull
   public final LinearLayout rightColumn;

   @NonNull
   public final AppCompatTextView badge;

   @NonNull
   public final TextView label;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final View divider;

   private CardStatsItemBinding(@NonNull CardView rootView, @NonNull ImageView iconEnd,
       @NonNull ImageView iconStart, @NonNull LinearLayout leftColumn,
       @NonNull LinearLayout rightColumn, @NonNull AppCompatTextView badge,
       @NonNull TextView label, @NonNull TextView subtitle, @NonNull View divider) {
      this.rootView = rootView;
      this.iconEnd = iconEnd;
      this.iconStart = iconStart;
      this.leftColumn = leftColumn;
      this.rightColumn = rightColumn;
      this.badge = badge;
      this.label = label;
      this.subtitle = subtitle;
      this.divider = divider;
   }

   @Override
   @NonNull
   public CardView getRoot() {
      return rootView;
   }

   @NonNull
   public static CardStatsItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false lets parent supply layout params without adding the
      // root, and the root is added by hand below only when asked. When attachToParent is true,
      // parent must be non-null, since addView is called on it directly.
      View root = inflater.inflate(R.layout.card_stats_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static CardStatsItemBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in the order below and stop at the first null. For example, with both icons
      // present but no left_column, id is left at R.id.left_column and the exception names that
      // resource.
      missingId: {
        id = R.id.icon_end;
        ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
        if (iconEnd == null) {
          break missingId;
        }

        id = R.id.icon_start;
        ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
        if (iconStart == null) {
          break missingId;
        }

        id = R.id.left_column;
        LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
        if (leftColumn == null) {
          break missingId;
        }

        id = R.id.right_column;
        LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
        if (rightColumn == null) {
          break missingId;
        }

        id = R.id.badge;
        AppCompatTextView badge = ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
          break missingId;
        }

        id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
          break missingId;
        }

        id = R.id.subtitle;
        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
          break missingId;
        }

        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        // The cast assumes the layout's root is a CardView. Binding another view type throws
        // ClassCastException here even when every child was found.
        return new CardStatsItemBinding((CardView) rootView, iconEnd, iconStart, leftColumn,
            rightColumn, badge, label, subtitle, divider);
      }
      // getResourceName turns the numeric id into its full package:type/name form. The message is
      // then "Missing required view with ID: " followed by that name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
