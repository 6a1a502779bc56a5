/*
 * Water-intake variant of the recommendation card: it tints icons with the blue color and picks a
 * random tip from the water tips array. A new tip is drawn after loadExpert and on every onResume,
 * and the header shows the tip's 1-based number.
 */
package com.obvivio.basic.fragments;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.obvivio.basic.R;

import java.security.SecureRandom;

public class CAWaterRecommendation extends BaseCARecommendation implements View.OnClickListener {

    @Override
    public void loadExpert(View rootView) {
        super.loadExpert(rootView);
        showRandomTip();
    }

    @Override
    public int getTintColor() {
        return ContextCompat.getColor(requireActivity(), R.color.new_blue_color);
    }

    public final void showRandomTip() {
        final String[] tips = getResources().getStringArray(R.array.water_intake_tips);
        final SecureRandom rand = new SecureRandom();
        // nextInt returns 0 to length minus one, so with five tips an index of 2 shows header
        // number 3; an empty array makes nextInt throw.
        int index = rand.nextInt(tips.length);
        headerText.setText(getString(R.string.check_for_tip, index + 1));
        tipText.setText(tips[index]);
    }

    @Override
    public void onResume() {
        super.onResume();
        showRandomTip();
    }
}
