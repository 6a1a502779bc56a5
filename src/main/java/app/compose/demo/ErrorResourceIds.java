package app.compose.demo;

/**
 * Resource IDs for Error components.
 */
public final class ErrorResourceIds {
    /**
     * All three fields are public and not final, so any caller can reassign them.
     */
    public static int errorRes = 2132083302;
    public static int errorIconRes = 2132084479;
    public static int errorActionRes = 2132084481;
}
