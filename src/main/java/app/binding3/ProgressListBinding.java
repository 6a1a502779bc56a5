/*
 * Holds typed references to the views of the progress_list layout, built by inflate or by bind on
 * an existing root. bind resolves the included header into a TwoTextButtonBinding, then finds the
 * list container, progress bar, list and three text views in that order. The first id it cannot
 * find is turned into its resource name and thrown. Otherwise the private constructor fills every
 * final field once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ProgressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding over the included view found under resIdHeader, rather than the raw view.
   */
  @NonNull
  public final TwoTextButtonBinding header;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private ProgressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TwoTextButtonBinding header, @NonNull LinearLayout listContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.header = header;
    this.listContainer = listContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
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
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent contributes only layout parameters and bind
    // receives the layout root directly.
    View root = inflater.inflate(R.layout.progress_list, parent, false);
    // When true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.resIdHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Bound as soon as the header is found, before the other lookups, so this runs even when a
      // later view such as resIdFooterText is absent and bind goes on to throw.
      TwoTextButtonBinding binding_header = TwoTextButtonBinding.bind(header);

      id = R.id.resIdListContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.resIdProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resIdRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resIdProgressListTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.resIdProgressListSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.resIdFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was handed a view that is not a
      // ConstraintLayout.
      return new ProgressListBinding((ConstraintLayout) rootView, binding_header, listContainer,
          progressBar, recyclerView, titleText, subtitleText, footerText);
    }
    // For example, if only the footer text is absent, every earlier lookup passes and id is
    // R.id.resIdFooterText when the name is fetched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
