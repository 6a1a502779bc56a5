/*
 * Wraps the card list layout in a binding whose fields are all final. inflate builds the view tree
 * without attaching it and then calls bind. bind looks up seven children by resource id, casts the
 * root to LinearLayout and passes everything to the private constructor. The included empty view
 * is found as a plain View and wrapped in its own SummaryCardBinding2. If a required child is
 * absent, bind throws a NullPointerException that names that view's id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

/**
 * ViewBinding wrapper for {@code LayoutIds2.cardList}.
 * <p>
 * Call {@link #inflate(LayoutInflater, ViewGroup, boolean)} to create the binding, then use
 * the strongly typed view properties.
 */
public final class CardListBinding4 implements ViewBinding {
  /**
   * getRoot returns this; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull private final LinearLayout root;

  @NonNull public final CardView cardView;
  @NonNull public final LinearLayout listContainer;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  @NonNull public final SummaryCardBinding2 emptyInclude;

  private CardListBinding4(@NonNull LinearLayout root,
                         @NonNull CardView cardView,
                         @NonNull LinearLayout listContainer,
                         @NonNull ProgressBar progressBar,
                         @NonNull RecyclerView recyclerView,
                         @NonNull TextView titleText,
                         @NonNull TextView subtitleText,
                         @NonNull SummaryCardBinding2 emptyInclude) {
    this.root = root;
    this.cardView = cardView;
    this.listContainer = listContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyInclude = emptyInclude;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull public static CardListBinding4 bind(@NonNull View rootView) {
    // Set just before each lookup, so when a check fails it still holds the id of the view that
    // was absent, for the exception at the end.
    int id;
    id = R.id.cardListCard;
    CardView cardView = ViewBindings.findChildViewById(rootView, id);
    // Each lookup is nested inside the previous check, so the first null ends the chain and later
    // ids are never searched. When several views are absent, only the earliest in this order is
    // reported.
    if (cardView != null) {
      id = R.id.cardListContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer != null) {
        id = R.id.cardListProgress;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
          id = R.id.cardListRecyclerView;
          RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
          if (recyclerView != null) {
            id = R.id.cardListTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
              id = R.id.cardListSubtitle;
              TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
              if (subtitleText != null) {
                id = R.id.cardListEmptyInclude;
                View _emptyInclude = ViewBindings.findChildViewById(rootView, id);
                if (_emptyInclude != null) {
                  SummaryCardBinding2 emptyInclude = SummaryCardBinding2.bind(_emptyInclude);
                  // The root is cast, not looked up, because findChildViewById searches only the
                  // root's descendants. The cast runs only after all seven lookups succeed, so a
                  // root of another type fails here with ClassCastException.
                  return new CardListBinding4((LinearLayout) rootView, cardView, listContainer,
                      progressBar, recyclerView, titleText, subtitleText, emptyInclude);
                }
              }
            }
          }
        }
      }
    }
    // For example, if the title is found but the subtitle is not, id is still
    // R.id.cardListSubtitle here, and the message ends with that id's resource name in
    // package:id/name form.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull public static CardListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root; parent only supplies layout params. addView is called on parent
    // directly, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_list4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
