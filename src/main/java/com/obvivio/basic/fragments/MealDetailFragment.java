package com.obvivio.basic.fragments;

import androidx.fragment.app.Fragment;

import com.obvivio.basic.utils.MealTypeInterface;

/**
 * A meal's detail in the day's meal analysis. Its callers use only its Listener: the host that
 * opens the foods of the meal the user picks.
 */
public class MealDetailFragment extends Fragment {

    public interface Listener {
        /** A null meal type means the whole day. */
        void onMealDetailClick(MealTypeInterface.MealType mealType);
    }
}
