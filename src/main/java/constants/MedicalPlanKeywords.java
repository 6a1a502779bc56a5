package constants;

/**
 * Words that mark a plan as a medical plan when its name contains one of them
 * ({@code ExpertConnectUtils.isMedicalPlan} lower-cases the plan name before matching, so the
 * words are lower case). They are the conditions the app's plans and screens name.
 */
public final class MedicalPlanKeywords {

    public static final String[] keywords = {
            "medical",
            "diabetes",
            "thyroid",
            "pcos",
            "pcod",
            "cholesterol",
            "hypertension",
            "fatty liver"
    };

    private MedicalPlanKeywords() {
    }
}
