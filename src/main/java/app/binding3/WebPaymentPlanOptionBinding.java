package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.obvivio.basic.R;

/**
 * Binding for web_payment_plan_option: one duration option of the web payment plan list (months,
 * saving, struck and monthly and total amounts, the recommended tag and the selection radio); the
 * guidelines set the card's inner top and bottom space.
 */
public final class WebPaymentPlanOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final MaterialCardView mcvRoot;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final RadioButton rbSelected;

  @NonNull
  public final TextView tvMonths;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvPlanAmountStriked;

  @NonNull
  public final TextView tvPlanAmountMonth;

  @NonNull
  public final TextView tvPlanAmountTotal;

  @NonNull
  public final TextView tvRecommend;

  private WebPaymentPlanOptionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot, @NonNull MaterialCardView mcvRoot, @NonNull Guideline glTop, @NonNull Guideline glBottom, @NonNull RadioButton rbSelected, @NonNull TextView tvMonths, @NonNull TextView tvSave, @NonNull TextView tvPlanAmountStriked, @NonNull TextView tvPlanAmountMonth, @NonNull TextView tvPlanAmountTotal, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.mcvRoot = mcvRoot;
    this.glTop = glTop;
    this.glBottom = glBottom;
    this.rbSelected = rbSelected;
    this.tvMonths = tvMonths;
    this.tvSave = tvSave;
    this.tvPlanAmountStriked = tvPlanAmountStriked;
    this.tvPlanAmountMonth = tvPlanAmountMonth;
    this.tvPlanAmountTotal = tvPlanAmountTotal;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPaymentPlanOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_payment_plan_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPaymentPlanOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.mcv_root;
      MaterialCardView mcvRoot = ViewBindings.findChildViewById(rootView, id);
      if (mcvRoot == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.rb_selected;
      RadioButton rbSelected = ViewBindings.findChildViewById(rootView, id);
      if (rbSelected == null) {
        break missingId;
      }

      id = R.id.tv_months;
      TextView tvMonths = ViewBindings.findChildViewById(rootView, id);
      if (tvMonths == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_plan_amount_striked;
      TextView tvPlanAmountStriked = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanAmountStriked == null) {
        break missingId;
      }

      id = R.id.tv_plan_amount_month;
      TextView tvPlanAmountMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanAmountMonth == null) {
        break missingId;
      }

      id = R.id.tv_plan_amount_total;
      TextView tvPlanAmountTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanAmountTotal == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      FrameLayout flRoot = (FrameLayout) rootView;
      return new WebPaymentPlanOptionBinding((FrameLayout) rootView, flRoot, mcvRoot, glTop, glBottom, rbSelected, tvMonths, tvSave, tvPlanAmountStriked, tvPlanAmountMonth, tvPlanAmountTotal, tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
