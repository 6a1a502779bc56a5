package com.freshchat.consumer.sdk.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.freshchat.consumer.sdk.common.DisplayUtils;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet whose height follows its content, capped at the screen height minus the status and
 * action bars.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

  private DisplayMetrics displayMetrics = new DisplayMetrics();

  private int orientation;

  /**
   * Height of the top part of the bottomsheet layout. It is fixed,
   * and will not dynamically adjust based on content size.
   */
  private int titleHeight;

  /**
   * Height of the bottomsheet that should display all the content fully.
   * It refers to the bottomsheetdialog (parent) layout, not its content layout.
   */
  private int contentHeight;

  // 1: sized to fit the content, 2: fully expanded.
  private int sheetState = 1;

  private FrameLayout bottomSheet;

  /**
   * Resizes the bottomsheet dialog's parent layout directly; its reference is
   * obtained through the onShowListener.
   */
  private void updateSheetLayout() {
    // bottomSheet is set only in onShowListener, so calling this before the dialog is shown
    // dereferences null.
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
    params.height = calculateSheetHeight(orientation);
    bottomSheet.setLayoutParams(params);
  }

  public void expand() {
    // Skips the relayout when already expanded.
    if (sheetState != 2) {
      sheetState = 2;
      updateSheetLayout();
    }
  }

  /**
   * Sets the height needed to show the whole content; the title bar height is added to it.
   * The sheet takes this height unless it is larger than the available screen height,
   * in which case the full available height is used.
   */
  public void setContentHeight(int contentHeight) {
    sheetState = 1;
    // titleHeight is 0 if the title layout was not found when the sheet was shown.
    this.contentHeight = contentHeight + titleHeight;
    updateSheetLayout();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    orientation = newConfig.orientation;
    // Change the expanded height of the sur-roundig bottomsheet layout.
    updateSheetLayout();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getActivity() != null && getActivity().getWindowManager() != null) {
      // Metrics are captured once; later size changes are not re-read, only the orientation.
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }
  }

  @Override
  public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
    final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
          View titleLayout = dialog.findViewById(com.freshchat.consumer.sdk.R.ViewIds.freshchat_calendar_bottomsheet_title_layout);
          if (titleLayout != null) {
            // Read at show time, after layout, so the height is known.
            titleHeight = titleLayout.getHeight();
          }
          BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
          // With collapse skipped and zero peek, the sheet opens or hides but never rests
          // half-open.
          behavior.setSkipCollapsed(true);
          behavior.setPeekHeight(0);

          // Show the sheet fully expanded.
          behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
      }
    });
    return dialog;
  }

  /**
   *
   * @param orientation - device orientation.
   * @return - screen size based on the orientation.
   */
  private int getScreenSize(int orientation) {
    // Picks the longer side in portrait and the shorter in landscape, whichever way the metrics
    // report them. For example, 1080x2340 gives 2340 in portrait and 1080 in landscape.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      int hPixels = displayMetrics.heightPixels;
      int wPixels = displayMetrics.widthPixels;
      return hPixels > wPixels ? hPixels : wPixels;
    } else {
      int hPixels = displayMetrics.heightPixels;
      int wPixels = displayMetrics.widthPixels;
      return hPixels < wPixels ? hPixels : wPixels;
    }
  }

  public int getOrientation() {
    return orientation;
  }

  protected void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  /**
   * This returns the height of the bottomsheet: the content height when it fits,
   * else the full height allowed below the fixed header parts.
   * @param orientation - orientation of the device set
   */
  private int calculateSheetHeight(int orientation) {
    // With no context the bars count as 0, so the whole screen side is available.
    int navigable = getScreenSize(orientation),
    top = getContext() != null ? DisplayUtils.getStatusBarHeight(getContext()) + DisplayUtils.getActionBarHeight(getContext()) : 0,
    bottomSheetDialogAdjustedHeight = navigable - top;

      // Content size is less than the full bottomsheet dialog height. Let's shrink it.
    if (sheetState != 2 &&
    contentHeight < bottomSheetDialogAdjustedHeight) {
      // Example: screen 2340, bars 200, giving 2140 available; content 900 returns 900, while
      // content 2500 or the expanded state returns 2140.
      return contentHeight;
    } else { // either the size of the content is large and thus expandable, or the state of the
      // sheet should be expanded explicitly.
      return bottomSheetDialogAdjustedHeight;
    }
  }
}
