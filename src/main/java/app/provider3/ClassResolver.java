package app.provider3;

/**
 * Maps a Java class to its {@link ResolvedClass}.
 */
public interface ClassResolver {
    /**
     * The wildcard parameter lets one resolver accept any class object.
     */
    ResolvedClass resolve(Class<?> cls);
}
