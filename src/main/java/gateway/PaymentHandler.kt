package gateway

/**
 * Base of the handlers that take a purchase through a payment gateway; listeners get the handler
 * back with each callback so they can tell which gateway is reporting.
 */
abstract class PaymentHandler(protected val listener: PaymentHandlerListener?)
