package startup

/**
 * Work run right before the dashboard opens for a registered user (AppRedirectionHelper). The tree
 * names no work for it, so run() has nothing to do.
 */
class PreDashboardTask : Runnable {

    override fun run() {
    }
}
