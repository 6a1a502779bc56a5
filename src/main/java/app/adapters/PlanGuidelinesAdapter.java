package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.IconTitleRowBinding;
import com.obvivio.basic.R;
import com.obvivio.basic.models.PlanGuideline;
import com.obvivio.basic.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan's guidelines as rows: the guideline's icon (its image_resource names a drawable), its
 * title and its text.
 */
public class PlanGuidelinesAdapter extends RecyclerView.Adapter<PlanGuidelinesAdapter.GuidelineViewHolder> {

    private final LayoutInflater inflater;
    private final List<PlanGuideline> guidelines;

    public PlanGuidelinesAdapter(Context context, List<PlanGuideline> guidelines) {
        this.inflater = LayoutInflater.from(context);
        this.guidelines = guidelines == null ? new ArrayList<>() : guidelines;
    }

    @NonNull
    @Override
    public GuidelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuidelineViewHolder(IconTitleRowBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuidelineViewHolder holder, int position) {
        PlanGuideline guideline = guidelines.get(position);
        IconTitleRowBinding binding = holder.binding;
        // A name that matches no drawable shows the default guideline icon.
        binding.icon.setImageResource(UIUtils.getDrawable(binding.icon.getContext(),
                guideline.getImageResource(), R.drawable.defaultGuidelineIcon));
        binding.title.setText(guideline.getTitle());
        binding.subtitle.setText(guideline.getInfo());
    }

    @Override
    public int getItemCount() {
        return guidelines.size();
    }

    static class GuidelineViewHolder extends RecyclerView.ViewHolder {
        final IconTitleRowBinding binding;

        GuidelineViewHolder(IconTitleRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
