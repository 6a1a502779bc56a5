package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the photo tagging layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class PhotoTaggingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutIntroOverlayBinding layoutIntroOverlay;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final EditText etCaption;

  @NonNull
  public final Button btnAddMorePhotos;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final RecyclerView rvThumbnails;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final TextView tvOnboardingTitle;

  @NonNull
  public final TextView tvOnboardingDescription;

  @NonNull
  public final ImageView ivOnboardingGif;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final View groupOnboarding;

  @NonNull
  public final View groupPhotoPreview;

  private PhotoTaggingBinding(@NonNull LinearLayout rootView, @NonNull LayoutIntroOverlayBinding layoutIntroOverlay, @NonNull Button btnClose, @NonNull EditText etCaption, @NonNull Button btnAddMorePhotos, @NonNull Button btnSend, @NonNull RecyclerView rvTags, @NonNull RecyclerView rvThumbnails, @NonNull ImageView ivPhoto, @NonNull ProgressBar progressLoader, @NonNull TextView tvOnboardingTitle, @NonNull TextView tvOnboardingDescription, @NonNull ImageView ivOnboardingGif, @NonNull Button btnGotIt, @NonNull View groupOnboarding, @NonNull View groupPhotoPreview) {
    this.rootView = rootView;
    this.layoutIntroOverlay = layoutIntroOverlay;
    this.btnClose = btnClose;
    this.etCaption = etCaption;
    this.btnAddMorePhotos = btnAddMorePhotos;
    this.btnSend = btnSend;
    this.rvTags = rvTags;
    this.rvThumbnails = rvThumbnails;
    this.ivPhoto = ivPhoto;
    this.progressLoader = progressLoader;
    this.tvOnboardingTitle = tvOnboardingTitle;
    this.tvOnboardingDescription = tvOnboardingDescription;
    this.ivOnboardingGif = ivOnboardingGif;
    this.btnGotIt = btnGotIt;
    this.groupOnboarding = groupOnboarding;
    this.groupPhotoPreview = groupPhotoPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTaggingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoTaggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_tagging_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTaggingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.layoutIntroOverlay;
      View layoutIntroOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntroOverlay == null) {
        break missingId;
      }
      LayoutIntroOverlayBinding binding_layoutIntroOverlay = LayoutIntroOverlayBinding.bind(layoutIntroOverlay);

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etCaption;
      EditText etCaption = ViewBindings.findChildViewById(rootView, id);
      if (etCaption == null) {
        break missingId;
      }

      id = R.id.btnAddMorePhotos;
      Button btnAddMorePhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMorePhotos == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.rvThumbnails;
      RecyclerView rvThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (rvThumbnails == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.tvOnboardingTitle;
      TextView tvOnboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardingTitle == null) {
        break missingId;
      }

      id = R.id.tvOnboardingDescription;
      TextView tvOnboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardingDescription == null) {
        break missingId;
      }

      id = R.id.ivOnboardingGif;
      ImageView ivOnboardingGif = ViewBindings.findChildViewById(rootView, id);
      if (ivOnboardingGif == null) {
        break missingId;
      }

      id = R.id.btnGotIt;
      Button btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.groupOnboarding;
      View groupOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (groupOnboarding == null) {
        break missingId;
      }

      id = R.id.groupPhotoPreview;
      View groupPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (groupPhotoPreview == null) {
        break missingId;
      }

      return new PhotoTaggingBinding((LinearLayout) rootView, binding_layoutIntroOverlay, btnClose, etCaption, btnAddMorePhotos, btnSend, rvTags, rvThumbnails, ivPhoto, progressLoader, tvOnboardingTitle, tvOnboardingDescription, ivOnboardingGif, btnGotIt, groupOnboarding, groupPhotoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
