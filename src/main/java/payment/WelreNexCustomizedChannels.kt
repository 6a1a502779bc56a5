package payment

/**
 * The "mol_pay_customized_channels" entry of the config settings: the WelreNex channels shown in
 * a custom order. No code reads its fields yet, so none are mapped.
 */
class WelreNexCustomizedChannels
