package mk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.obvivio.basic.R;

/**
 * View binding of the weekday picker dialog (layout dialog_day_picker): a chip a day, MON to SUN, in one chip
 * group, and the cancel and done buttons, as DayPickerDialogFragment binds them.
 */
public final class DialogDayPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ChipGroup chipGroupDays;
    @NonNull
    public final Chip monChip;
    @NonNull
    public final Chip tueChip;
    @NonNull
    public final Chip wedChip;
    @NonNull
    public final Chip thuChip;
    @NonNull
    public final Chip friChip;
    @NonNull
    public final Chip satChip;
    @NonNull
    public final Chip sunChip;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button doneButton;

    private DialogDayPickerBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipGroupDays, @NonNull Chip monChip,
            @NonNull Chip tueChip, @NonNull Chip wedChip, @NonNull Chip thuChip, @NonNull Chip friChip, @NonNull Chip satChip,
            @NonNull Chip sunChip, @NonNull Button cancelButton, @NonNull Button doneButton) {
        this.rootView = rootView;
        this.chipGroupDays = chipGroupDays;
        this.monChip = monChip;
        this.tueChip = tueChip;
        this.wedChip = wedChip;
        this.thuChip = thuChip;
        this.friChip = friChip;
        this.satChip = satChip;
        this.sunChip = sunChip;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDayPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_day_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static DialogDayPickerBinding bind(@NonNull View rootView) {
        return new DialogDayPickerBinding((LinearLayout) rootView, find(rootView, R.id.chip_group_days),
                find(rootView, R.id.mon_chip), find(rootView, R.id.tue_chip), find(rootView, R.id.wed_chip),
                find(rootView, R.id.thu_chip), find(rootView, R.id.fri_chip), find(rootView, R.id.sat_chip),
                find(rootView, R.id.sun_chip), find(rootView, R.id.cancel_button), find(rootView, R.id.done_button));
    }
}
