package app.resource.ids;

/** Application-level resource ID mapping. */
public final class ResourceIdGroupC {
    /**
     * The value must match the packaged resource table. The field is not final, so code elsewhere
     * can overwrite it.
     */
    public static int colorId = 2131559054;
}
