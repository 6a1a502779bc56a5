/*
 * Turns the button_text3 layout into a typed holder for its nine required child views and its
 * ConstraintLayout root. inflate builds the view tree and hands it to bind. bind looks up each
 * child id in a fixed order and either builds the holder or throws, naming the first id it could
 * not find. The holder keeps only final references to views owned by that tree.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ButtonTextBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the button found under the btn_server_message id. Field names here differ from the
   * layout ids, so the constructor's assignments are the mapping to follow when the layout
   * changes.
   */
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView ivYogaCoach;

  @NonNull
  public final AppCompatImageView imgRightIcon2;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvExpertie;

  @NonNull
  public final AppCompatTextView tvInstructions;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters carry the layout-id names and go into differently named fields: tvDesc becomes
   * tvName, and tvFooterText becomes tvExpertie. Only bind calls this, after every lookup has
   * succeeded.
   */
  private ButtonTextBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnServerMessage, @NonNull AppCompatImageView imgRightIcon,
      @NonNull AppCompatImageView imgRightIcon2, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llHintRow, @NonNull AppCompatTextView tvServerMessageTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvFooterText) {
    this.rootView = rootView;
    this.actionButton = btnServerMessage;
    this.ivYogaCoach = imgRightIcon;
    this.imgRightIcon2 = imgRightIcon2;
    this.llLoading = llFooter;
    this.llEmptyView = llHintRow;
    this.tvInstructions = tvServerMessageTitle;
    this.titleText = tvTitle;
    this.tvName = tvDesc;
    this.tvExpertie = tvFooterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets parent supply root's layout params, and addView then
    // attaches it; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.button_text3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTextBinding3 bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id naming that
    // view. If both img_right_icon and tv_desc are absent, the block stops at img_right_icon.
    missingId: {
      id = R.id.btn_server_message;
      AppCompatButton btnServerMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnServerMessage == null) {
        break missingId;
      }

      id = R.id.img_right_icon;
      AppCompatImageView imgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRightIcon == null) {
        break missingId;
      }

      id = R.id.img_right_icon2;
      AppCompatImageView imgRightIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRightIcon2 == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_hint_row;
      LinearLayout llHintRow = ViewBindings.findChildViewById(rootView, id);
      if (llHintRow == null) {
        break missingId;
      }

      id = R.id.tv_server_message_title;
      AppCompatTextView tvServerMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServerMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_footer_text;
      AppCompatTextView tvFooterText = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterText == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      return new ButtonTextBinding3((ConstraintLayout) rootView, btnServerMessage, imgRightIcon,
          imgRightIcon2, llFooter, llHintRow, tvServerMessageTitle, tvTitle, tvDesc,
          tvFooterText);
    }
    // getResourceName gives the full package:id/entry form of the failing id, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
