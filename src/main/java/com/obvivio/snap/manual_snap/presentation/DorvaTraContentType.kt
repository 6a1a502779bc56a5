/*
 * Names each distinct item kind the manual food screen can list, from status states to buttons.
 */
package com.obvivio.snap.manual_snap.presentation

enum class DorvaTraContentType {
    Loading,
    Empty,
    Error,
    MultiFoodBanner,
    Image,
    SelectedBanner,
    DebugBanner,
    Unselected,
    UnselectedFirst,
    Label,
    Categories,
    UnSelectedLast,
    ViewMoreButton,
    CantFindFoodButton
}
