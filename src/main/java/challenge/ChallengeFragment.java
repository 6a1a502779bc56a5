package challenge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.budget2.ChallengeDb;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.models.challenge_leaderboard.Challenge;
import com.obvivio.basic.persistence.ChallengePreferences;

/**
 * The me tab's corporate challenge card: the logo, name and dates of the default challenge, as
 * ChallengeUtil saved it to ChallengeDb. Hidden when no such challenge is cached.
 */
public class ChallengeFragment extends Fragment {

    /** The default challenge cached in ChallengeDb, or null when none is stored. */
    @Nullable
    public static Challenge getCachedChallenge(@NonNull ChallengePreferences preferences) {
        return ChallengeDb.getInstance(ObvivioApp.getInstance()).getChallenge(preferences.getDefaultChallengeId());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_corporate_challenge, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Challenge challenge = getCachedChallenge(ChallengePreferences.getInstance());
        if (challenge == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        String name = TextUtils.isEmpty(challenge.getDisplay_name()) ? challenge.getName() : challenge.getDisplay_name();
        ((TextView) view.findViewById(R.id.tv_challenge_name)).setText(name);
        TextView datesText = view.findViewById(R.id.tv_challenge_dates);
        if (TextUtils.isEmpty(challenge.getStart_date()) || TextUtils.isEmpty(challenge.getEnd_date())) {
            datesText.setVisibility(View.GONE);
        } else {
            datesText.setText(getString(R.string.challenge_dates_format, challenge.getStart_date(), challenge.getEnd_date()));
        }
        ImageView logo = view.findViewById(R.id.iv_challenge_logo);
        if (TextUtils.isEmpty(challenge.getLogo())) {
            logo.setVisibility(View.GONE);
        } else {
            BaseImageLoader.loadImage(requireContext(), challenge.getLogo(), logo);
        }
    }
}
