package com.obvivio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the media picker bottom sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class MediaPickerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView linearPickTakePhoto;

  @NonNull
  public final LinearLayout linearPickImageGallery;

  @NonNull
  public final LinearLayout linearPickVideoGallery;

  @NonNull
  public final LinearLayout linearPickDocumentGallery;

  private MediaPickerBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView linearPickTakePhoto, @NonNull LinearLayout linearPickImageGallery, @NonNull LinearLayout linearPickVideoGallery, @NonNull LinearLayout linearPickDocumentGallery) {
    this.rootView = rootView;
    this.linearPickTakePhoto = linearPickTakePhoto;
    this.linearPickImageGallery = linearPickImageGallery;
    this.linearPickVideoGallery = linearPickVideoGallery;
    this.linearPickDocumentGallery = linearPickDocumentGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_picker_bottom_sheet_base_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPickerBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.linearPickTakePhoto;
      ImageView linearPickTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (linearPickTakePhoto == null) {
        break missingId;
      }

      id = R.id.linearPickImageGallery;
      LinearLayout linearPickImageGallery = ViewBindings.findChildViewById(rootView, id);
      if (linearPickImageGallery == null) {
        break missingId;
      }

      id = R.id.linearPickVideoGallery;
      LinearLayout linearPickVideoGallery = ViewBindings.findChildViewById(rootView, id);
      if (linearPickVideoGallery == null) {
        break missingId;
      }

      id = R.id.linearPickDocumentGallery;
      LinearLayout linearPickDocumentGallery = ViewBindings.findChildViewById(rootView, id);
      if (linearPickDocumentGallery == null) {
        break missingId;
      }

      return new MediaPickerBottomSheetBinding((LinearLayout) rootView, linearPickTakePhoto, linearPickImageGallery, linearPickVideoGallery, linearPickDocumentGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
