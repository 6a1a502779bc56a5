/*
 * Fetches a nested config map off the main thread and publishes one follow-up config item through
 * LiveData. fetchConfig subscribes a ConfigObserver, which looks up the inner map by the app
 * config key, picks an item by follow-up key or fallback, and sets it on the main thread. Success
 * and failure both end in a published value, so observers of getConfig always receive one item per
 * fetch.
 */
package app.diy.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.config.model.NpsFollowUpConfigItem
import app.remote.api.AppConfigService
import com.obvivio.basic.rx.SingleObserverAdapter
import io.reactivex.disposables.Disposable

class ConfigViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val configLiveData = MutableLiveData<NpsFollowUpConfigItem>()

    fun getConfig(): LiveData<NpsFollowUpConfigItem> {
        return configLiveData
    }

    fun fetchConfig(
        appConfig: String,
        showFollowUp: Boolean,
        followUpConfig: String
    ) {
        // Network work runs on the IO scheduler; observeOn moves callbacks to the main thread,
        // which is why the observer can set LiveData.value directly.
        AppConfigService.fetchConfigs(appConfig).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ConfigObserver(appConfig, this, followUpConfig, showFollowUp))

    }

    class ConfigObserver(
        private val appConfig: String,
        private val viewModel: ConfigViewModel,
        private val followUpConfig: String,
        private val showFollowUp: Boolean
    ) : SingleObserverAdapter<Map<String, Map<String, NpsFollowUpConfigItem>>>() {

        override fun onSuccess(configMap: Map<String, Map<String, NpsFollowUpConfigItem>>) {
            super.onSuccess(configMap)
            // An appConfig key missing from the response acts like an empty inner map, which leads
            // to the empty item below.
            val config =
                configMap[appConfig] ?: mapOf()
            // An exact followUpConfig key wins; "default" is used only when showFollowUp is true;
            // else the empty item. For example, inner keys {"default"}, followUpConfig "x" and
            // showFollowUp false give the empty item.
            val configValue =
                if (config.containsKey(followUpConfig)) config[followUpConfig]
                else if (config.containsKey("default") && showFollowUp) config["default"]
                else viewModel.createEmptyConfig()
            viewModel.configLiveData.value = configValue
        }

        /**
         * A failed fetch still publishes the empty item instead of leaving observers with no
         * value.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            viewModel.configLiveData.value = viewModel.createEmptyConfig()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Registers the subscription with the base view model under the fixed
            // FETCH_CONFIG_REQUEST_ID.
            viewModel.addDisposable(FETCH_CONFIG_REQUEST_ID, d)
        }
    }

    /**
     * Eight empty strings; the single value published for no match and for failure.
     */
    private fun createEmptyConfig(): NpsFollowUpConfigItem = NpsFollowUpConfigItem(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )


    companion object {
        private const val FETCH_CONFIG_REQUEST_ID = 5050
    }
}
