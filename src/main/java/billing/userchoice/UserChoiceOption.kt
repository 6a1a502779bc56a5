/*
 * Describes a selectable option: whether it is enabled, plus its label and detail texts.
 */
package billing.userchoice

interface UserChoiceOption {
    val isEnabled: Boolean
    val labels: List<String>
    val details: List<String>
}
