/*
 * Holds a fully qualified class name in a public, reassignable static string field.
 */
package app.goal;

public final class MellaLorViewModelName {
    public static String className =
            "com.obvivio.basic.watertrack.viewmodel.MellaLorViewModel";
}
