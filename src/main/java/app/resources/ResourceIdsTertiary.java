package app.resources;

// Resource identifier; the field is named after its hexadecimal value.
public final class ResourceIdsTertiary {
    /**
     * The upper half is 0x7f0f, and 0x7f0f0000 + 63 = 2131689535.
     */
    public static int id7f0f003f = 2131689535;
}
