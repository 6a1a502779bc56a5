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
 * Holds the views of the booking avh layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class BookingAvhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ImageView ivDatePrev;

  @NonNull
  public final ImageView ivDateNext;

  @NonNull
  public final ImageView ivTimeOfDayPrev;

  @NonNull
  public final ImageView ivTimeOfDayNext;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final RecyclerView rvSlots;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTimeOfDay;

  @NonNull
  public final TextView tvNoSlots;

  @NonNull
  public final TextView tvSlotDisclaimer;

  @NonNull
  public final ViewAssistantMsgBinding viewAssistantMsg;

  @NonNull
  public final MaterialCardView cvActionDataContainer;

  private BookingAvhBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbLoading, @NonNull LinearLayout llContainer, @NonNull TextView tvError, @NonNull ImageView ivDatePrev, @NonNull ImageView ivDateNext, @NonNull ImageView ivTimeOfDayPrev, @NonNull ImageView ivTimeOfDayNext, @NonNull Button btnBook, @NonNull RecyclerView rvSlots, @NonNull TextView tvDate, @NonNull TextView tvTimeOfDay, @NonNull TextView tvNoSlots, @NonNull TextView tvSlotDisclaimer, @NonNull ViewAssistantMsgBinding viewAssistantMsg, @NonNull MaterialCardView cvActionDataContainer) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.llContainer = llContainer;
    this.tvError = tvError;
    this.ivDatePrev = ivDatePrev;
    this.ivDateNext = ivDateNext;
    this.ivTimeOfDayPrev = ivTimeOfDayPrev;
    this.ivTimeOfDayNext = ivTimeOfDayNext;
    this.btnBook = btnBook;
    this.rvSlots = rvSlots;
    this.tvDate = tvDate;
    this.tvTimeOfDay = tvTimeOfDay;
    this.tvNoSlots = tvNoSlots;
    this.tvSlotDisclaimer = tvSlotDisclaimer;
    this.viewAssistantMsg = viewAssistantMsg;
    this.cvActionDataContainer = cvActionDataContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingAvhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingAvhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_avh_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingAvhBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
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

      id = R.id.ivDatePrev;
      ImageView ivDatePrev = ViewBindings.findChildViewById(rootView, id);
      if (ivDatePrev == null) {
        break missingId;
      }

      id = R.id.ivDateNext;
      ImageView ivDateNext = ViewBindings.findChildViewById(rootView, id);
      if (ivDateNext == null) {
        break missingId;
      }

      id = R.id.ivTimeOfDayPrev;
      ImageView ivTimeOfDayPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeOfDayPrev == null) {
        break missingId;
      }

      id = R.id.ivTimeOfDayNext;
      ImageView ivTimeOfDayNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeOfDayNext == null) {
        break missingId;
      }

      id = R.id.btnBook;
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.rvSlots;
      RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rvSlots == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTimeOfDay;
      TextView tvTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOfDay == null) {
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

      id = R.id.viewAssistantMsg;
      View viewAssistantMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewAssistantMsg == null) {
        break missingId;
      }
      ViewAssistantMsgBinding binding_viewAssistantMsg = ViewAssistantMsgBinding.bind(viewAssistantMsg);

      id = R.id.cvActionDataContainer;
      MaterialCardView cvActionDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvActionDataContainer == null) {
        break missingId;
      }

      return new BookingAvhBinding((LinearLayout) rootView, pbLoading, llContainer, tvError, ivDatePrev, ivDateNext, ivTimeOfDayPrev, ivTimeOfDayNext, btnBook, rvSlots, tvDate, tvTimeOfDay, tvNoSlots, tvSlotDisclaimer, binding_viewAssistantMsg, cvActionDataContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
