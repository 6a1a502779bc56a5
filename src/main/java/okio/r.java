package okio;

public final class r {
}
