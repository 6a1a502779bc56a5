/*
 * Instance wrapper whose getSchedulers always returns the CgmRepository singleton.
 */
package app.schedulers

class SchedulersHolder {
    fun getSchedulers(): RxSchedulerProvider {
        return CgmRepository
    }
}
