package logging

/**
 * As a fun interface, a Logger2 can be given as a lambda that takes the message.
 */
public fun interface Logger2 {
    public fun log(message: String)
}
