/*
 * Inflates or binds a ConstraintLayout screen that holds a title, a subtitle, a divider and a
 * RecyclerView list, all of them required. inflate builds the tree from R.layout.recycler_list11
 * and passes its root to bind, which looks up the four children in turn.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class RecyclerListBinding11 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Typed as a plain View, so only View methods are available without a cast.
    */
   @NonNull
   public final View divider;

   @NonNull
   public final RecyclerView list;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   private RecyclerListBinding11(@NonNull ConstraintLayout rootView, @NonNull View divider,
       @NonNull RecyclerView list, @NonNull TextView subtitleText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.divider = divider;
      this.list = list;
      this.subtitleText = subtitleText;
      this.titleText = titleText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static RecyclerListBinding11 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout params here, and the root is returned unattached so that bind
      // sees it. The root is attached next only on request, which needs a non-null parent.
      View root = inflater.inflate(R.layout.recycler_list11, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static RecyclerListBinding11 bind(@NonNull View rootView) {
      int id;
      // Each lookup that returns null exits the block at once. For example, with divider and list
      // present but subtitle_text missing, title_text is never checked and the message names
      // subtitle_text.
      missingId: {
        // The divider field is filled from the id list_divider, so if that id is absent the
        // exception names list_divider.
        id = R.id.list_divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
          break missingId;
        }

        id = R.id.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        return new RecyclerListBinding11((ConstraintLayout) rootView, divider, list, subtitleText,
            titleText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
