/*
 * Wraps a CardView whose one required child is the tv_youtube_title text view. There is no inflate
 * method, so callers pass an already inflated card to bind.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

public final class CardTextBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView tvYoutubeTitle;

  private CardTextBinding2(@NonNull CardView rootView,
      @NonNull MaterialTextView tvYoutubeTitle) {
    this.rootView = rootView;
    this.tvYoutubeTitle = tvYoutubeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding2 bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.tv_youtube_title;
      MaterialTextView tvYoutubeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYoutubeTitle == null) {
        break missingId;
      }

      // rootView must itself be a CardView for this cast to succeed. A missing title never reaches
      // this line and instead produces the exception below, naming tv_youtube_title.
      return new CardTextBinding2((CardView) rootView, tvYoutubeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
