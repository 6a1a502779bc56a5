package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * One card of the daily reports (ria_insight_card, ria.dailyreports.ui.InsightViewHolder): the card itself,
 * its header, image, the assistant's line and insight, the progress bar, the share button, the call to
 * action and the follow-ups row.
 */
public final class RiaInsightCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRiaDailyReports;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final ImageView ivInsight;

    @NonNull
    public final TextView tvRiaSays;

    @NonNull
    public final TextView tvRiaInsight;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final ImageButton ibShareCard;

    @NonNull
    public final Button btnCta;

    @NonNull
    public final RecyclerView rvFollowUps;

    private RiaInsightCardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRiaDailyReports, @NonNull TextView tvHeader, @NonNull ImageView ivInsight, @NonNull TextView tvRiaSays, @NonNull TextView tvRiaInsight, @NonNull ProgressBar pbProgress, @NonNull ImageButton ibShareCard, @NonNull Button btnCta, @NonNull RecyclerView rvFollowUps) {
        this.rootView = rootView;
        this.clRiaDailyReports = clRiaDailyReports;
        this.tvHeader = tvHeader;
        this.ivInsight = ivInsight;
        this.tvRiaSays = tvRiaSays;
        this.tvRiaInsight = tvRiaInsight;
        this.pbProgress = pbProgress;
        this.ibShareCard = ibShareCard;
        this.btnCta = btnCta;
        this.rvFollowUps = rvFollowUps;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RiaInsightCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RiaInsightCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ria_insight_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RiaInsightCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ConstraintLayout clRiaDailyReports = (ConstraintLayout) rootView;

            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.iv_insight;
            ImageView ivInsight = ViewBindings.findChildViewById(rootView, id);
            if (ivInsight == null) {
                break missingId;
            }

            id = R.id.tv_ria_says;
            TextView tvRiaSays = ViewBindings.findChildViewById(rootView, id);
            if (tvRiaSays == null) {
                break missingId;
            }

            id = R.id.tv_ria_insight;
            TextView tvRiaInsight = ViewBindings.findChildViewById(rootView, id);
            if (tvRiaInsight == null) {
                break missingId;
            }

            id = R.id.pb_progress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.ib_share_card;
            ImageButton ibShareCard = ViewBindings.findChildViewById(rootView, id);
            if (ibShareCard == null) {
                break missingId;
            }

            id = R.id.btn_cta;
            Button btnCta = ViewBindings.findChildViewById(rootView, id);
            if (btnCta == null) {
                break missingId;
            }

            id = R.id.rv_follow_ups;
            RecyclerView rvFollowUps = ViewBindings.findChildViewById(rootView, id);
            if (rvFollowUps == null) {
                break missingId;
            }

            return new RiaInsightCardBinding((ConstraintLayout) rootView, clRiaDailyReports, tvHeader, ivInsight, tvRiaSays, tvRiaInsight, pbProgress, ibShareCard, btnCta, rvFollowUps);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
