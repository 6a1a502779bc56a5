/*
 * Binds the progress_detail layout, a ConstraintLayout with a progress bar, an icon and six text
 * views, into one object of final fields. Both inflate overloads end in bind, which looks up the
 * eight ids one after another. Each id is recorded in id before its lookup, so the first missing
 * view is the one reported. When several are missing only the earliest in this order appears in
 * the exception, so fixing one may reveal the next.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ProgressDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  private ProgressDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ProgressBar progressBar, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView summaryText, @NonNull TextView captionText,
      @NonNull TextView footerText, @NonNull TextView hintText) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent gives no layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so inflate returns the layout
    // root rather than the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.detailCaptionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.detailFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.detailHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it must itself be the ConstraintLayout. The
      // children found above are passed in the same order as the fields.
      return new ProgressDetailBinding((ConstraintLayout) rootView, progressBar, icon, titleText,
          subtitleText, summaryText, captionText, footerText, hintText);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // returned null. getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
