package app.coach2;

public final class CalneLorViewModelNameConstants {

    /**
     * Fully qualified class name as a string, equal to the value in CalneLorViewModelNameHolder;
     * both must be changed together.
     */
    public static String DIY_COACH_INFO_OB_VIEW_MODEL_NAME = "com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel";

}
