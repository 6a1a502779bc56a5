package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.obvivio.basic.R;

/**
 * Holds the views of the activity book slot layout, found once at bind time so callers skip repeated
 * lookups; the loading, content, error and banner views may be absent (null), the others are non-null.
 * The error view, banner, expert image and name, consent box, book button and its label stand on the app's existing ids (layout_error_view, infoBannerView,
 * iv_expert_image, coachNameText, tos_checkbox, bookCallButton, buttonText).
 */
public final class ActivityBookSlotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final View loadingView;

  @Nullable
  public final View contentView;

  @Nullable
  public final View errorView;

  @Nullable
  public final View paymentSuccessBanner;

  @NonNull
  public final ImageView expertImage;

  @NonNull
  public final TextView expertNameText;

  @NonNull
  public final MaterialTextView tvSlotTime;

  @NonNull
  public final CheckBox consentCheckBox;

  @NonNull
  public final View bookButton;

  @NonNull
  public final TextView primaryButtonText;

  @NonNull
  public final View cancelButton;

  private ActivityBookSlotBinding(@NonNull FrameLayout rootView, @Nullable View loadingView,
      @Nullable View contentView, @Nullable View errorView, @Nullable View paymentSuccessBanner,
      @NonNull ImageView expertImage, @NonNull TextView expertNameText,
      @NonNull MaterialTextView tvSlotTime, @NonNull CheckBox consentCheckBox,
      @NonNull View bookButton, @NonNull TextView primaryButtonText, @NonNull View cancelButton) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.contentView = contentView;
    this.errorView = errorView;
    this.paymentSuccessBanner = paymentSuccessBanner;
    this.expertImage = expertImage;
    this.expertNameText = expertNameText;
    this.tvSlotTime = tvSlotTime;
    this.consentCheckBox = consentCheckBox;
    this.bookButton = bookButton;
    this.primaryButtonText = primaryButtonText;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_slot_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookSlotBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The loading, content, error and banner views are optional; each required lookup sets id
    // first, so a missing view breaks out with its id for the error.
    View loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
    View contentView = ViewBindings.findChildViewById(rootView, R.id.contentView);
    View errorView = ViewBindings.findChildViewById(rootView, R.id.layout_error_view);
    View paymentSuccessBanner = ViewBindings.findChildViewById(rootView, R.id.infoBannerView);
    int id;
    missingId: {
      id = R.id.iv_expert_image;
      ImageView expertImage = ViewBindings.findChildViewById(rootView, id);
      if (expertImage == null) {
        break missingId;
      }
      id = R.id.coachNameText;
      TextView expertNameText = ViewBindings.findChildViewById(rootView, id);
      if (expertNameText == null) {
        break missingId;
      }
      id = R.id.tvSlotTime;
      MaterialTextView tvSlotTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotTime == null) {
        break missingId;
      }
      id = R.id.tos_checkbox;
      CheckBox consentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (consentCheckBox == null) {
        break missingId;
      }
      id = R.id.bookCallButton;
      View bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }
      id = R.id.buttonText;
      TextView primaryButtonText = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonText == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      return new ActivityBookSlotBinding((FrameLayout) rootView, loadingView, contentView,
          errorView, paymentSuccessBanner, expertImage, expertNameText, tvSlotTime,
          consentCheckBox, bookButton, primaryButtonText, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
