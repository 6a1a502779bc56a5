package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the diet plan's action tooltip (layout norrelia_action_tooltip): a count text and two
 * actions, which BubbleTooltip looks up in the root.
 */
public final class NorreLiaActionTooltipBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private NorreLiaActionTooltipBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NorreLiaActionTooltipBinding bind(@NonNull View rootView) {
        return new NorreLiaActionTooltipBinding(rootView);
    }
}
