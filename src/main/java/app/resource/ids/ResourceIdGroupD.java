package app.resource.ids;

/** Application-level resource ID mapping. */
public final class ResourceIdGroupD {
    /**
     * The value must match the packaged resource table. The field is not final, so code elsewhere
     * can overwrite it.
     */
    public static int stringId = 2132083382;
}
