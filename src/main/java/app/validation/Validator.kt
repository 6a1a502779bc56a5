package app.validation

/**
 *  Document interface for validation rules
 */
interface Validator<T> {
    /**
     * True only when the value passes the implementing class's rule.
     */
    fun isValid(): Boolean
}
