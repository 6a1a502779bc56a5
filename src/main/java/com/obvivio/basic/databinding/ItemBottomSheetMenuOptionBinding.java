package com.obvivio.basic.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/**
 * View binding of item_bottom_sheet_menu_option (written as the generated bindings are): the
 * add-log sheet's menu option row (clickable row, icon, title, subtitle, badge).
 */
public final class ItemBottomSheetMenuOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ItemBottomSheetMenuOptionBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull ImageView rightIcon, @NonNull TextView valueText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.rightIcon = rightIcon;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetMenuOptionBinding bind(@NonNull View rootView) {
    int id = R.id.menu_option_row;
    View divider = rootView.findViewById(id);
    if (divider != null) {
      id = R.id.menu_option_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon != null) {
        id = R.id.menu_option_title;
        TextView valueText = rootView.findViewById(id);
        if (valueText != null) {
          id = R.id.menu_option_subtitle;
          TextView subtitleText = rootView.findViewById(id);
          if (subtitleText != null) {
            id = R.id.menu_option_badge;
            TextView titleText = rootView.findViewById(id);
            if (titleText != null) {
              return new ItemBottomSheetMenuOptionBinding(rootView, divider, rightIcon, valueText,
                  subtitleText, titleText);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
