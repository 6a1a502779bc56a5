package rtcbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the rtc_v3_failure_binding layout, found once at bind time; every field is non-null after
 * construction.
 */
public final class RtcV3FailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descTitleView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView ctaButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout bodyView;

  private RtcV3FailureBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout headerContainer, @NonNull ImageView headerImage, @NonNull TextView titleView, @NonNull TextView descTitleView, @NonNull TextView descView, @NonNull TextView ctaButton, @NonNull ImageView closeButton, @NonNull LinearLayout bodyView) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerImage = headerImage;
    this.titleView = titleView;
    this.descTitleView = descTitleView;
    this.descView = descView;
    this.ctaButton = ctaButton;
    this.closeButton = closeButton;
    this.bodyView = bodyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtcV3FailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtcV3FailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rtc_v3_failure_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtcV3FailureBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.desc_title_view;
      TextView descTitleView = ViewBindings.findChildViewById(rootView, id);
      if (descTitleView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.cta_button;
      TextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.body_view;
      LinearLayout bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      return new RtcV3FailureBinding((ConstraintLayout) rootView, headerContainer, headerImage, titleView, descTitleView, descView, ctaButton, closeButton, bodyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
