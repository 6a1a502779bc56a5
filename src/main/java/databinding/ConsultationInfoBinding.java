package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the consultation info layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ConsultationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LayoutLoadingBinding layoutLoading;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvExpertName;

  @NonNull
  public final TextView tvExpertDesignation;

  @NonNull
  public final TextView tvSlotSummary;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final LinearLayout llBenefits;

  @NonNull
  public final Button btnBookNow;

  @NonNull
  public final LinearLayout layoutExpertInfo;

  @NonNull
  public final ImageView ivExpertImage;

  private ConsultationInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose, @NonNull FrameLayout layoutContent, @NonNull LayoutLoadingBinding layoutLoading, @NonNull TextView tvError, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvExperience, @NonNull TextView tvExpertName, @NonNull TextView tvExpertDesignation, @NonNull TextView tvSlotSummary, @NonNull TextView tvDescription, @NonNull LinearLayout llBenefits, @NonNull Button btnBookNow, @NonNull LinearLayout layoutExpertInfo, @NonNull ImageView ivExpertImage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.layoutLoading = layoutLoading;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvExperience = tvExperience;
    this.tvExpertName = tvExpertName;
    this.tvExpertDesignation = tvExpertDesignation;
    this.tvSlotSummary = tvSlotSummary;
    this.tvDescription = tvDescription;
    this.llBenefits = llBenefits;
    this.btnBookNow = btnBookNow;
    this.layoutExpertInfo = layoutExpertInfo;
    this.ivExpertImage = ivExpertImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.consultation_info_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultationInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_layoutLoading = LayoutLoadingBinding.bind(layoutLoading);

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvExpertName;
      TextView tvExpertName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpertName == null) {
        break missingId;
      }

      id = R.id.tvExpertDesignation;
      TextView tvExpertDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvExpertDesignation == null) {
        break missingId;
      }

      id = R.id.tvSlotSummary;
      TextView tvSlotSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotSummary == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.llBenefits;
      LinearLayout llBenefits = ViewBindings.findChildViewById(rootView, id);
      if (llBenefits == null) {
        break missingId;
      }

      id = R.id.btnBook;
      Button btnBookNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBookNow == null) {
        break missingId;
      }

      id = R.id.ll_coach_header;
      LinearLayout layoutExpertInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpertInfo == null) {
        break missingId;
      }

      id = R.id.iv_expert_image;
      ImageView ivExpertImage = ViewBindings.findChildViewById(rootView, id);
      if (ivExpertImage == null) {
        break missingId;
      }

      return new ConsultationInfoBinding((LinearLayout) rootView, btnClose, layoutContent, binding_layoutLoading, tvError, tvTitle, tvSubtitle, tvExperience, tvExpertName, tvExpertDesignation, tvSlotSummary, tvDescription, llBenefits, btnBookNow, layoutExpertInfo, ivExpertImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
