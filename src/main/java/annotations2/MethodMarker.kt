package annotations2

/**
 * Marker annotation for methods, kept at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MethodMarker
