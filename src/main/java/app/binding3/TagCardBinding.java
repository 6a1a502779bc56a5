/*
 * Binds a card's title text and a FlexboxLayout of tags to an existing view whose root must be a
 * CardView. bind is the only factory. It looks up tags_layout before tag_card_title and throws
 * NullPointerException naming the first one missing.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.obvivio.basic.R;

public final class TagCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView titleText;

  private TagCardBinding(@NonNull CardView rootView, @NonNull FlexboxLayout tagsLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.tagsLayout = tagsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early on a failed lookup, with id still set to the id not found,
    // which the message below reports.
    missingId: {
      id = R.id.tags_layout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.tag_card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Both lookups succeeded at this point. The cast to CardView is the remaining requirement
      // and throws ClassCastException for any other root type.
      return new TagCardBinding((CardView) rootView, tagsLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
