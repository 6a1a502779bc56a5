package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the card list layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SummaryCardBinding viewAssistantMsg;

  @NonNull
  public final MaterialCardView cvActionDataContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNoSlots;

  @NonNull
  public final TextView tvSlotDisclaimer;

  @NonNull
  public final RecyclerView rvSlots;

  @NonNull
  public final ImageView ivDateNext;

  @NonNull
  public final ImageView ivTimeOfDayNext;

  @NonNull
  public final ImageView ivTimeOfDayPrev;

  @NonNull
  public final ImageView ivDatePrev;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final RecyclerView rvExperts;

  @NonNull
  public final LinearLayout llProgressContainer;

  @NonNull
  public final TextView subtitleText;

  private CardListBinding(@NonNull LinearLayout rootView, @NonNull SummaryCardBinding viewAssistantMsg, @NonNull MaterialCardView cvActionDataContainer, @NonNull ProgressBar pbLoading, @NonNull LinearLayout llContainer, @NonNull TextView tvError, @NonNull TextView tvNoSlots, @NonNull TextView tvSlotDisclaimer, @NonNull RecyclerView rvSlots, @NonNull ImageView ivDateNext, @NonNull ImageView ivTimeOfDayNext, @NonNull ImageView ivTimeOfDayPrev, @NonNull ImageView ivDatePrev, @NonNull TextView titleText, @NonNull TextView footerText, @NonNull Button button, @NonNull TextView tvMessage, @NonNull RecyclerView rvExperts, @NonNull LinearLayout llProgressContainer, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.viewAssistantMsg = viewAssistantMsg;
    this.cvActionDataContainer = cvActionDataContainer;
    this.pbLoading = pbLoading;
    this.llContainer = llContainer;
    this.tvError = tvError;
    this.tvNoSlots = tvNoSlots;
    this.tvSlotDisclaimer = tvSlotDisclaimer;
    this.rvSlots = rvSlots;
    this.ivDateNext = ivDateNext;
    this.ivTimeOfDayNext = ivTimeOfDayNext;
    this.ivTimeOfDayPrev = ivTimeOfDayPrev;
    this.ivDatePrev = ivDatePrev;
    this.titleText = titleText;
    this.footerText = footerText;
    this.button = button;
    this.tvMessage = tvMessage;
    this.rvExperts = rvExperts;
    this.llProgressContainer = llProgressContainer;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_list_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.viewAssistantMsg;
      View viewAssistantMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewAssistantMsg == null) {
        break missingId;
      }
      SummaryCardBinding binding_viewAssistantMsg = SummaryCardBinding.bind(viewAssistantMsg);

      id = R.id.cvActionDataContainer;
      MaterialCardView cvActionDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvActionDataContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNoSlots;
      TextView tvNoSlots = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSlots == null) {
        break missingId;
      }

      id = R.id.tvSlotDisclaimer;
      TextView tvSlotDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotDisclaimer == null) {
        break missingId;
      }

      id = R.id.rvSlots;
      RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rvSlots == null) {
        break missingId;
      }

      id = R.id.ivDateNext;
      ImageView ivDateNext = ViewBindings.findChildViewById(rootView, id);
      if (ivDateNext == null) {
        break missingId;
      }

      id = R.id.ivTimeOfDayNext;
      ImageView ivTimeOfDayNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeOfDayNext == null) {
        break missingId;
      }

      id = R.id.ivTimeOfDayPrev;
      ImageView ivTimeOfDayPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeOfDayPrev == null) {
        break missingId;
      }

      id = R.id.ivDatePrev;
      ImageView ivDatePrev = ViewBindings.findChildViewById(rootView, id);
      if (ivDatePrev == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.rvExperts;
      RecyclerView rvExperts = ViewBindings.findChildViewById(rootView, id);
      if (rvExperts == null) {
        break missingId;
      }

      id = R.id.llProgressContainer;
      LinearLayout llProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressContainer == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardListBinding((LinearLayout) rootView, binding_viewAssistantMsg, cvActionDataContainer, pbLoading, llContainer, tvError, tvNoSlots, tvSlotDisclaimer, rvSlots, ivDateNext, ivTimeOfDayNext, ivTimeOfDayPrev, ivDatePrev, titleText, footerText, button, tvMessage, rvExperts, llProgressContainer, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
