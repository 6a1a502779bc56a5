package devicedata

/**
 * The smart device manager's cards: the user's devices in groups (one group a section of the
 * screen, one card a device), as SmartDeviceMangerScreen lays them out.
 *
 * A null [groups] means there is nothing to lay out; the screen then offers a retry.
 */
data class DeviceCardData(
    val groups: List<DeviceGroup>? = null
) {

    /** One section of the screen: its title and the devices under it. */
    data class DeviceGroup(
        val title: String,
        val devices: List<DeviceCard>
    )

    /**
     * One device's card: its title and line under it, and the button that opens [cta] (a deeplink)
     * when the device has one, reporting [action].
     */
    data class DeviceCard(
        val id: String,
        val title: String,
        val subtitle: String,
        val cta: String? = null,
        val ctaText: String? = null,
        val action: CardAction? = null
    )

    /** What a card's button reports: the analytics event's name and the user's action. */
    data class CardAction(
        val eventName: String?,
        val properties: Properties? = null
    ) {
        data class Properties(val userAction: String?)
    }
}
