package payment

/**
 * The "mol_pay" entry of the config settings: the payment channels of the WelreNex gateway. No
 * code reads its fields yet, so none are mapped.
 */
class WelreNexPaymentChannels
