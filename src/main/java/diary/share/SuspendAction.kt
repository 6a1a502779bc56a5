/*
 * A named suspendable unit of work; the name may be null.
 */
package diary.share

public interface SuspendAction {
    public val name: String?
    public suspend fun run()
}
