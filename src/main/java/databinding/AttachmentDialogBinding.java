package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the attachment dialog layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class AttachmentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvImportFromGallery;

  @NonNull
  public final TextView tvTakeVideo;

  @NonNull
  public final TextView tvAttachDocument;

  private AttachmentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTakePhoto, @NonNull TextView tvImportFromGallery, @NonNull TextView tvTakeVideo, @NonNull TextView tvAttachDocument) {
    this.rootView = rootView;
    this.tvTakePhoto = tvTakePhoto;
    this.tvImportFromGallery = tvImportFromGallery;
    this.tvTakeVideo = tvTakeVideo;
    this.tvAttachDocument = tvAttachDocument;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_dialog_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvTakePhoto;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.tvImportFromGallery;
      TextView tvImportFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvImportFromGallery == null) {
        break missingId;
      }

      id = R.id.tvTakeVideo;
      TextView tvTakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeVideo == null) {
        break missingId;
      }

      id = R.id.tvAttachDocument;
      TextView tvAttachDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachDocument == null) {
        break missingId;
      }

      return new AttachmentDialogBinding((LinearLayout) rootView, tvTakePhoto, tvImportFromGallery, tvTakeVideo, tvAttachDocument);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
