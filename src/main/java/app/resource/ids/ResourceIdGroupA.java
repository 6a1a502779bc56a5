package app.resource.ids;

/** Application-level resource ID mapping. */
public final class ResourceIdGroupA {
    /**
     * The value must equal the ID the packaged resource table assigns, or lookups with it resolve
     * to a different resource. The field is not final, so it can be reassigned at runtime.
     */
    public static int dimenId = 2131100076;
}
