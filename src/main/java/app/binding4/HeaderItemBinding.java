/*
 * Holds typed references to the views of the header_item layout so callers need no repeated
 * lookups. inflate builds the layout, optionally attaches it, then hands the root to bind. bind
 * finds each child by ID in a fixed order and either returns a fully populated binding or throws,
 * naming the first ID it could not find. The progressBar child is wrapped in a CardDetailBinding,
 * so its own subviews are reached through that nested binding.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardDetailBinding progressBar;

  @NonNull
  public final AppCompatTextView proteinTitle;

  @NonNull
  public final AppCompatTextView traderGrade;

  private HeaderItemBinding(@NonNull LinearLayout rootView, @NonNull CardDetailBinding progressBar,
      @NonNull AppCompatTextView proteinTitle, @NonNull AppCompatTextView traderGrade) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.proteinTitle = proteinTitle;
    this.traderGrade = traderGrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. The parent still supplies layout params,
    // and the call returns the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progressBar;
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      CardDetailBinding progressBar = CardDetailBinding.bind(progressBarView);

      id = R.id.proteinTitle;
      AppCompatTextView proteinTitle = ViewBindings.findChildViewById(rootView, id);
      if (proteinTitle == null) {
        break missingId;
      }

      id = R.id.traderGrade;
      AppCompatTextView traderGrade = ViewBindings.findChildViewById(rootView, id);
      if (traderGrade == null) {
        break missingId;
      }

      return new HeaderItemBinding((LinearLayout) rootView, progressBar, proteinTitle, traderGrade);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null, and the
    // message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
