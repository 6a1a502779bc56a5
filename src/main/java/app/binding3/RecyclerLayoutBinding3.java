/*
 * Gives typed access to the recycler_layout3 screen: a RecyclerView, a progress bar, an image and
 * nine text views below a ConstraintLayout root. Both inflate overloads build the views from the
 * layout resource. The one-argument form delegates to the three-argument form with no parent. The
 * views then go to bind, which code holding an inflated root may also call directly. bind finds
 * all eleven children in a fixed order and either returns an instance with every field set or
 * throws for the first id it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class RecyclerLayoutBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  /**
   * headerText and footerText are typed as AppCompatTextView, so the views with these ids must be
   * that class. The other texts only need to be TextView.
   */
  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  private RecyclerLayoutBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull TextView detailText, @NonNull AppCompatTextView footerText,
      @NonNull AppCompatTextView headerText, @NonNull ImageView image,
      @NonNull ProgressBar progressBar, @NonNull TextView primaryText,
      @NonNull RecyclerView recyclerView, @NonNull TextView secondaryText,
      @NonNull TextView unitText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.headerText = headerText;
    this.image = image;
    this.progressBar = progressBar;
    this.primaryText = primaryText;
    this.recyclerView = recyclerView;
    this.secondaryText = secondaryText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container. attachToParent
    // is false, so addView is skipped and the null parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's own root instead of parent. bind needs
    // that root to search below it.
    View root = inflater.inflate(R.layout.recycler_layout3, parent, false);
    // When this overload is called directly with attachToParent true, parent must be non-null,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding3 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is image, progress bar, list, then the texts, with footerText last. If
      // both the image and footerText are missing, only recyclerImage is reported.
      id = R.id.recyclerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The list is typed as RecyclerView. A view with this id of a different class would fail the
      // generic assignment with ClassCastException rather than reach the null check.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.headerText;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // footerText is looked up last, although the constructor takes it third. The order of
      // lookups and the order of parameters are independent.
      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all eleven lookups succeed. The arguments
      // follow the constructor's order, not the order of lookups.
      return new RecyclerLayoutBinding3((ConstraintLayout) rootView, captionText, detailText,
          footerText, headerText, image, progressBar, primaryText, recyclerView, secondaryText,
          unitText, valueText);
    }
    // id holds the value assigned just before the failing lookup. For a missing unitText,
    // R.id.unitText is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
