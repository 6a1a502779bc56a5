package app.validation

/**
 * An abstract class for adding validations
 *
 * @property itemToValidate the value of payload to be validated
 */
abstract class ValidationRule<T>(private var itemToValidate: T, private var limit: Int, private var message: String): Validator<T>
