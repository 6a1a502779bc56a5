package com.obvivio.brew.ripple

/**
 * Maps ripple-keyed [AndroidRippleIndicationInstance]s to their underlying [RippleHostView], and
 * vice versa. Can be used to efficiently find the components.
 */
internal class RippleHostMap {
  /**
   * These two maps must stay inverse to each other: every put and remove updates both.
   */
  private val instancesToHostViews = mutableMapOf<AndroidRippleIndicationInstance, RippleHostView>()
  private val hostViewsToInstances = mutableMapOf<RippleHostView, AndroidRippleIndicationInstance>()

  /**
   * Finds the [RippleHostView] for a ripple-keyed [AndroidRippleIndicationInstance] [indicationInstance].
   *
   * @return the host view for the ripple instance, or `null`
   */
  fun findHostView(indicationInstance: AndroidRippleIndicationInstance): RippleHostView? = instancesToHostViews[indicationInstance]

  /**
   * Finds the ripple-keyed [AndroidRippleIndicationInstance] for a [rippleHostView].
   *
   * @return the ripple instance for the host view, or `null`
   */
  fun findInstance(rippleHostView: RippleHostView): AndroidRippleIndicationInstance? = hostViewsToInstances[rippleHostView]

  /**
   * Removes a key [indicationInstance] and, if it exists, the mapped [RippleHostView] from the map.
   *
   * @see MutableMap.remove
   */
  fun remove(indicationInstance: AndroidRippleIndicationInstance) {
    // The host view must be read before the forward entry is removed, or the reverse entry can no
    // longer be found and is left behind.
    instancesToHostViews[indicationInstance]?.let(hostViewsToInstances::remove)
    instancesToHostViews.remove(indicationInstance)
  }

  /**
   * Associates the specified [rippleHostView] with the specified ripple-keyed [indicationInstance] in this
   * map.
   *
   * @see MutableMap.put
   */
  fun put(indicationInstance: AndroidRippleIndicationInstance, rippleHostView: RippleHostView) {
    // A second put for an instance already mapped to another view leaves the old view in the
    // reverse map.
    instancesToHostViews[indicationInstance] = rippleHostView
    hostViewsToInstances[rippleHostView] = indicationInstance
  }
}
