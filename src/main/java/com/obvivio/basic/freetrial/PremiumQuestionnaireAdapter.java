/*
 * Shows a question's options as a list of tappable labels and keeps their highlighted state in
 * step with the questionnaire activity. Each option row shows an upper-cased title with an
 * optional smaller subtitle, and a selected row gets a different background, a different text
 * colour and a visible icon. When selectionMode is 2, several rows may be selected and tapping a
 * selected row clears it. Any other mode keeps a single selection. Every select or deselect is
 * reported to the activity through selectOption, and in multiple mode the activity's
 * isOptionSelected decides whether a tap selects or deselects.
 */
package com.obvivio.basic.freetrial;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.questionnaire_data.models.Option;

import java.util.ArrayList;
import java.util.List;

import app.binding3.FrameImageTextBinding4;
import com.obvivio.basic.R;

/*
 * Has single and multiple item selections.
 * */
class PremiumQuestionnaireAdapter extends RecyclerView.Adapter<PremiumQuestionnaireAdapter.OptionViewHolder> {

    /**
     * Always set from the PremiumQuestionnaireActivity passed to the constructor, which is why the
     * instanceof checks below succeed for a non-null activity.
     */
    private final Activity activity;
    private final List<Option> options;
    private final int preselectedOptionId;
    /**
     * The value from Question2.getSelectionMode: 2 means multiple selection, and 1, 3 or anything
     * else means single selection.
     */
    private final int selectionMode;
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        OptionViewHolder(FrameImageTextBinding4 binding) {
            super(binding.getRoot());

            titleView = binding.frameText;
            iconView = binding.frameImage;
        }
    }

    /**
     * The option list is taken from the question as is and may be null, which getItemCount treats
     * as empty.
     */
    PremiumQuestionnaireAdapter(PremiumQuestionnaireActivity activity, Question2 question) {
        this.activity = activity;
        this.options = question.getOptions();
        this.selectionMode = question.getSelectionMode();
        this.preselectedOptionId = question.getSelectedOptionId();

        subtitleSpan = new RelativeSizeSpan(0.8f);
        primarySpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorOptionTitle));
        selectedSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorOptionSelectedText));
    }

    /**
     * The same span objects are reused for every label built by this adapter.
     */
    private final RelativeSizeSpan subtitleSpan;
    private final ForegroundColorSpan primarySpan;
    private final ForegroundColorSpan selectedSpan;

    /**
     * Builds the unselected label: for title "Yes" and subtitle "daily" the text is "YES\ndaily",
     * with the title colour on 0 to 3 and 0.8 size on 3 to 9, newline included. With no subtitle,
     * the size span has an empty range.
     */
    private SpannableString buildLabel(Option option) {
        String title = option.getTitle().toUpperCase();
        String subtitle = option.getSubtitle();
        String finalText = title;
        if (!BaseUtils.isEmpty(subtitle)) {
            finalText = title + '\n' + subtitle;
        }
        SpannableString spencer = new SpannableString(finalText);
        // Set spans
        spencer.setSpan(primarySpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spencer.setSpan(subtitleSpan, title.length(), finalText.length(), 0);

        return spencer;
    }

    /**
     * Same text as buildLabel, but the selected colour covers the whole text, subtitle included.
     */
    private SpannableString buildSelectedLabel(Option option) {
        String title = option.getTitle().toUpperCase();
        String subtitle = option.getSubtitle();
        String finalText = title;
        if (!BaseUtils.isEmpty(subtitle)) {
            finalText = title + '\n' + subtitle;
        }
        SpannableString spencer = new SpannableString(finalText);
        // Set spans
        spencer.setSpan(selectedSpan, 0, finalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spencer.setSpan(subtitleSpan, title.length(), finalText.length(), 0);

        return spencer;
    }

    /**
     * Views of the options chosen in multiple selection mode, kept to deselect them when tapped again.
     * */
    private final List<TextView> selectedTextViews = new ArrayList<>();
    private final List<ImageView> selectedIconViews = new ArrayList<>();

    /**
     * Views of the option chosen in single selection mode, cleared when another one is chosen.
     * */
    private TextView selectedTextView;
    private ImageView selectedIconView;

    /**
     * Every tap runs through the same selection logic that binding uses for the preselected
     * option.
     */
    private void onOptionClick(Option option, ImageView iconView, TextView titleView, View v) {
        handleOptionSelection(option, iconView, titleView);
    }

    /**
     * Acts only when both views were recorded by selectMultiOption; it restores the unselected
     * look and drops them from the lists.
     */
    private void deselectMultiOption(ImageView iconView, TextView titleView) {
        if (selectedTextViews.contains(titleView) && selectedIconViews.contains(iconView)) {
            titleView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorOptionBackground));
            titleView.setText(buildLabel((Option) titleView.getTag()));
            iconView.setVisibility(View.INVISIBLE);

            selectedTextViews.remove(titleView);
            selectedIconViews.remove(iconView);
        }
    }

    /**
     * Restores the previous single choice to its unselected look; the fields are not cleared
     * because selectSingleOption overwrites them right after.
     */
    private void clearSingleSelection() {
        if (selectedTextView != null && selectedIconView != null) {
            selectedTextView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorOptionBackground));
            selectedTextView.setText(buildLabel((Option) selectedTextView.getTag()));
            selectedIconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the option for the label from the view's tag set in onBindViewHolder, then reports the
     * choice and records the views so a later tap can undo it.
     */
    private void selectMultiOption(Option option, ImageView iconView, TextView titleView) {
        iconView.setVisibility(View.VISIBLE);
        titleView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorOptionSelectedBackground));
        titleView.setText(buildSelectedLabel((Option) titleView.getTag()));

        if(activity instanceof PremiumQuestionnaireActivity) {
            ((PremiumQuestionnaireActivity) activity).selectOption(option, selectionMode);
        }

        selectedTextViews.add(titleView);
        selectedIconViews.add(iconView);
    }

    private void selectSingleOption(Option option, ImageView iconView, TextView titleView) {
        iconView.setVisibility(View.VISIBLE);
        titleView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorOptionSelectedBackground));
        titleView.setText(buildSelectedLabel((Option) titleView.getTag()));

        if(activity instanceof PremiumQuestionnaireActivity) {
            ((PremiumQuestionnaireActivity) activity).selectOption(option, selectionMode);
        }

        selectedTextView = titleView;
        selectedIconView = iconView;
    }

    /**
     * In single mode the old choice is cleared before the new one is marked, so tapping the same
     * row again resets it and selects it again.
     */
    private void handleOptionSelection(Option option, ImageView iconView, TextView titleView) {
        if (selectionMode != 2) {
            clearSingleSelection();
            selectSingleOption(option, iconView, titleView);
        } else if(activity instanceof PremiumQuestionnaireActivity) {
            PremiumQuestionnaireActivity premActivity = (PremiumQuestionnaireActivity) activity;
            // The activity's stored state, not the view lists, decides the toggle; on deselect,
            // selectOption is called with the same mode to report the tap.
            if(premActivity.isOptionSelected(option)) {
                deselectMultiOption(iconView, titleView);
                premActivity.selectOption(option, selectionMode);
            } else {
                selectMultiOption(option, iconView, titleView);
            }
        }
    }

    /**
     * Tags the title view with its option so the label builders can rebuild the text from the view
     * alone.
     */
    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        Option option = options.get(position);
        TextView titleView = holder.titleView;
        ImageView iconView = holder.iconView;
        titleView.setTag(option);
        titleView.setText(buildLabel(option));

        // The option whose id equals the question's selectedOptionId is selected on each bind,
        // through the same path as a tap.
        if(option.getId() == preselectedOptionId) {
            handleOptionSelection(option, iconView, titleView);
        }
        titleView.setOnClickListener(view -> onOptionClick(option, iconView, titleView, view));
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(FrameImageTextBinding4.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public int getItemCount() {
        // A question without options shows no rows.
        return options == null ? 0 : options.size();
    }
}
