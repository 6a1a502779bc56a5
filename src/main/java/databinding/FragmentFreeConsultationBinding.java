package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the fragment free consultation layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FragmentFreeConsultationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConsultationCardBinding consultationCard;

  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final MaterialCardView planCard;

  private FragmentFreeConsultationBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentRoot, @NonNull ProgressBar progress, @NonNull FrameLayout contentContainer, @NonNull ConsultationCardBinding consultationCard, @NonNull EmptyStateBinding emptyState, @NonNull MaterialCardView planCard) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.progress = progress;
    this.contentContainer = contentContainer;
    this.consultationCard = consultationCard;
    this.emptyState = emptyState;
    this.planCard = planCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeConsultationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeConsultationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_consultation_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeConsultationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.contentRoot;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.consultationCard;
      View consultationCard = ViewBindings.findChildViewById(rootView, id);
      if (consultationCard == null) {
        break missingId;
      }
      ConsultationCardBinding binding_consultationCard = ConsultationCardBinding.bind(consultationCard);

      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = R.id.planCard;
      MaterialCardView planCard = ViewBindings.findChildViewById(rootView, id);
      if (planCard == null) {
        break missingId;
      }

      return new FragmentFreeConsultationBinding((LinearLayout) rootView, contentRoot, progress, contentContainer, binding_consultationCard, binding_emptyState, planCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
