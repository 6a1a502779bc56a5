/*
 * Shows a reusable modal dialog with an optional round icon badge, a title, a message and up to
 * two buttons tinted in one accent color. Callers can pass everything to showDialog directly, go
 * through showWithIconRes to resolve an icon resource with a fallback, or store a
 * CardNotificationAction with setContent and then call showContent, which records on that object
 * which button was pressed. One Dialog is created lazily on the first show and reused afterwards,
 * so each show rebinds the views and overwrites the texts, colors and listeners left by the
 * previous one. dismiss can be called repeatedly or before anything was shown.
 */
package com.obvivio.basic.helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cards.CardNotificationAction;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActionDialog {
    private final Context context;
    /**
     * Created on the first showDialog call and kept for later calls; null until then, which
     * isShowing and dismiss both handle.
     */
    private Dialog dialog;
    /**
     * Read only by the positive button wrapper; the negative button dismisses regardless of this
     * flag.
     */
    private boolean dismissOnClick = true;
    /**
     * Assigned by bindViews, so these stay null until a dialog has been shown successfully.
     */
    public Button positiveButton, negativeButton;
    private TextView titleView, messageView;
    private RoundedImageView iconView;
    private View imageContainer;
    /**
     * Set by setContent and read by showContent and both click handlers; the handlers assume it is
     * non-null, which holds because showContent attaches them only after checking it.
     */
    private CardNotificationAction dialogContent;

    public ActionDialog(Context context) {
        this.context = context;
    }

    /**
     * Looks up the views of the inflated layout; it runs on every show so the fields always point
     * at the current dialog's views.
     */
    private void bindViews(){
        titleView = dialog.findViewById(R.id.action_dialog_tv_title);
        messageView = dialog.findViewById(R.id.action_dialog_tv_message);
        iconView = dialog.findViewById(R.id.action_dialog_icon_view);
        imageContainer = dialog.findViewById(R.id.action_dialog_image_container);
        positiveButton = dialog.findViewById(R.id.action_dialog_positive_btn);
        negativeButton = dialog.findViewById(R.id.action_dialog_negative_btn);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setContent(CardNotificationAction dialogContent) {
        this.dialogContent = dialogContent;
    }

    /**
     * Does nothing when no content was set or when both title and message are null, matching the
     * early return in showDialog.
     */
    public void showContent() {
        if (dialogContent != null) {
            CharSequence title = dialogContent.getTitle();
            CharSequence message = dialogContent.getMessage();
            if (title != null || message != null) {
                // Clicks pass through the wrapper in showDialog first, so the dialog may already
                // be closed when these handlers call dismiss again.
                showWithIconRes(dialogContent.getIconRes(),
                        dialogContent.getColor(),
                        title, message,
                        dialogContent.getPositiveText(), v -> onPositiveClick(v),
                        dialogContent.getNegativeText(), v -> onNegativeClick(v));
            }
        }
    }

    /**
     * The result is stored as a flag on the content object rather than sent to a listener, so the
     * caller reads it back after the dialog closes.
     */
    private void onPositiveClick(View view) {
        dismiss();
        dialogContent.setPositiveClicked(true);
    }

    private void onNegativeClick(View view) {
        dismiss();
        dialogContent.setNegativeClicked(true);
    }

    /**
     * An icon lookup that throws or returns null falls back to a default badge drawable, so the
     * badge and its default accent are still shown unless that default also fails to load.
     */
    public void showWithIconRes(@DrawableRes int iconResId, @ColorInt int color,
                                @Nullable CharSequence title, @Nullable CharSequence message,
                                @Nullable CharSequence positiveText, @NonNull final View.OnClickListener positiveListener,
                                @Nullable CharSequence negativeText, @Nullable final View.OnClickListener negativeListener) {
        Drawable iconDrawable = null;
        try {
            iconDrawable = ContextCompat.getDrawable(context, iconResId);
        } catch (Exception ignored) {
        }
        if (iconDrawable == null) {
            iconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_baseline_badge_24);
        }
        showDialog(iconDrawable, color, title, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    public void showDialog(@Nullable Drawable iconDrawable, @ColorInt int color,
                           @Nullable CharSequence title, @Nullable CharSequence message,
                           @Nullable CharSequence positiveText, @Nullable final View.OnClickListener positiveListener,
                           @Nullable CharSequence negativeText, @Nullable final View.OnClickListener negativeListener) {
        // With neither title nor message there is nothing to display, so no dialog is created or
        // shown.
        if (title == null && message == null) {
            return;
        }

        if (dialog == null) {
            dialog = new Dialog(context, R.style.ActionDialogTheme);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.dialog_action);
        }

        // A zero color means no accent was given; it is replaced by the default accent only when
        // an icon will be drawn.
        if (iconDrawable != null) {
            if (color == 0) {
                color = ContextCompat.getColor(context, R.color.action_dialog_default_color);
            }
        }

        // If show throws, the error is logged, a generic toast appears and the method returns
        // before touching any view, leaving the reused dialog's previous contents unchanged.
        try {
            dialog.show();
        } catch (Exception e) {
            AppLogger.logStackTrace(e);
            ToastUtils.showMessage(R.string.g_something_went_wrong_msg);
            return;
        }

        // Binding happens only after a successful show, so the view fields are never filled for a
        // dialog that failed to appear.
        bindViews();

        if (iconDrawable != null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            // Converts a 2dp stroke to pixels for the current screen density; for example a
            // density of 3.0 gives 6 pixels, truncated to int.
            int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
            shape.setStroke(strokeWidth, Color.WHITE);
            imageContainer.setBackground(shape);

            iconView.setImageDrawable(iconDrawable);
            imageContainer.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);

            // The icon badge sits above the content, so the content container gets extra top
            // padding here and zero in the else branch; both branches must set it because the
            // dialog is reused.
            View contentContainer = dialog.findViewById(R.id.action_dialog_content_container);
            contentContainer.setPaddingRelative(contentContainer.getPaddingStart(),
                    context.getResources().getDimensionPixelSize(R.dimen.action_dialog_content_top_padding),
                    contentContainer.getPaddingEnd(), contentContainer.getPaddingBottom());
        } else {
            imageContainer.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);

            View contentContainer = dialog.findViewById(R.id.action_dialog_content_container);
            contentContainer.setPaddingRelative(contentContainer.getPaddingStart(),
                    0,
                    contentContainer.getPaddingEnd(), contentContainer.getPaddingBottom());
        }

        // A non-null title is shown even when empty, whereas the message below is hidden when null
        // or empty.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // The positive button is always visible; without a text it falls back to the ok string
        // resource.
        if (positiveText == null) {
            positiveText = context.getString(R.string.g_ok);
        }
        positiveButton.setText(positiveText);
        positiveButton.setTextColor(color);
        // The wrapper dismisses before calling the caller's listener, so that listener runs after
        // this dialog has closed.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnClick) {
                    dismiss();
                }
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        positiveButton.setVisibility(View.VISIBLE);
        // The negative button appears only when a text is given and, unlike the positive one,
        // always dismisses before calling its listener.
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setTextColor(color);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both click wrappers and the content handlers call this, and the isShowing check turns the
     * second call into a no-op; exceptions from dismissing are swallowed.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }
}
