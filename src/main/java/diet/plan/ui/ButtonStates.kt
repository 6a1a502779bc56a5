/*
 * Holds the button type of both the back and next buttons.
 */
package diet.plan.ui

class ButtonStates(
    @ButtonType val backBtnState: Int,
    @ButtonType val nextBtnState: Int,
)
