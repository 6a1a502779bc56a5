package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.Guideline;
import com.obvivio.basic.R;

/**
 * Holds the views of the progress recycler layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProgressRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView npsRatingImage;

  @NonNull
  public final TextView tvNpsRatingTitle;

  @NonNull
  public final TopPanelBinding topPanel;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final View progressBar;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final BottomPanelBinding bottomPanel;

  @NonNull
  public final RecyclerView rvSpNps;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View separator1;

  @NonNull
  public final TextView tvNpsOptionTitle;

  private ProgressRecyclerBinding(@NonNull LinearLayout rootView, @NonNull ImageView npsRatingImage, @NonNull TextView tvNpsRatingTitle, @NonNull TopPanelBinding topPanel, @NonNull TextView actionText, @NonNull TextView titleText, @NonNull Button primaryButton, @NonNull View progressBar, @NonNull TextView captionText, @NonNull Button btnSubmit, @NonNull BottomPanelBinding bottomPanel, @NonNull RecyclerView rvSpNps, @NonNull TextView valueText, @NonNull Guideline guideline, @NonNull View separator1, @NonNull TextView tvNpsOptionTitle) {
    this.rootView = rootView;
    this.npsRatingImage = npsRatingImage;
    this.tvNpsRatingTitle = tvNpsRatingTitle;
    this.topPanel = topPanel;
    this.actionText = actionText;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.captionText = captionText;
    this.btnSubmit = btnSubmit;
    this.bottomPanel = bottomPanel;
    this.rvSpNps = rvSpNps;
    this.valueText = valueText;
    this.guideline = guideline;
    this.separator1 = separator1;
    this.tvNpsOptionTitle = tvNpsOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_recycler_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.npsRatingImage;
      ImageView npsRatingImage = ViewBindings.findChildViewById(rootView, id);
      if (npsRatingImage == null) {
        break missingId;
      }

      id = R.id.tvNpsRatingTitle;
      TextView tvNpsRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNpsRatingTitle == null) {
        break missingId;
      }

      id = R.id.topPanel;
      View topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }
      TopPanelBinding binding_topPanel = TopPanelBinding.bind(topPanel);

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      BottomPanelBinding binding_bottomPanel = BottomPanelBinding.bind(bottomPanel);

      id = R.id.rvSpNps;
      RecyclerView rvSpNps = ViewBindings.findChildViewById(rootView, id);
      if (rvSpNps == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.tvNpsOptionTitle;
      TextView tvNpsOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNpsOptionTitle == null) {
        break missingId;
      }

      return new ProgressRecyclerBinding((LinearLayout) rootView, npsRatingImage, tvNpsRatingTitle, binding_topPanel, actionText, titleText, primaryButton, progressBar, captionText, btnSubmit, binding_bottomPanel, rvSpNps, valueText, guideline, separator1, tvNpsOptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
