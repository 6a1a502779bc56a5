package app.goal;

/**
 * Holds the same class name string as MellaLorViewModelName.
 */
public final class MellaLorViewModelAlias {
    public static String className =
            "com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel";
}
