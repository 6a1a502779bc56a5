package app.cynenex;

/**
 * Makes the receivers that a DynamicReceiverRegistry registers; ForwardingReceiver takes one but
 * needs none (its registry passes null).
 */
interface ReceiverFactory {
}
