/*
 * Gathers the ad code's entry points: the debug log, the Remote Config client, putting a parsed
 * ads config into AdCacheManager, opening the FAQ screen and building fragment view models lazily.
 * The second names hand straight to one body each, so behaviour lives in log, create,
 * setAdsConfig, startFaqActivity and createViewModelLazy.
 */
package factory

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.ads.AdCacheManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import logging.AdLogger
import parser.AdsConfigParser
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity
import kotlin.reflect.KClass

object AdsFactory {
    /** The ads debug log. */
    @JvmStatic
    fun log(tag: String, msg: String) {
        // Joins tag and message with one space: ("[NATIVE]", "failed") logs "[NATIVE] failed".
        AdLogger.log("$tag $msg")
    }

    /** The Remote Config client that carries the ads config. */
    @JvmStatic
    fun create(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Returns the same default instance as create.
     */
    @JvmStatic
    fun configClient(): FirebaseRemoteConfig = create()

    /**
     * Returns the same default instance as create.
     */
    @JvmStatic
    fun getAdsClient(): FirebaseRemoteConfig = create()

    /** Puts a newly fetched ads config in force. */
    @JvmStatic
    fun setAdsConfig(config: String?) {
        // Replaces the cache's whole config with the parser's result; a null string goes to the
        // parser as it is.
        AdCacheManager.getInstance().config = AdsConfigParser.parse(config)
    }

    @JvmStatic
    fun startFaqActivity(activity: Activity) {
        FaqActivity.start(activity)
    }

    @JvmStatic
    fun buyFaq(activity: Activity) = startFaqActivity(activity)

    /** A fragment's lazy view model from the producers of its store, creation extras and factory. */
    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> Any,
        extrasProducer: () -> Any,
        factoryProducer: () -> Any
    ): Lazy<VM> = fragment.createViewModelLazy(
        viewModelClass,
        { storeProducer() as ViewModelStore },
        { extrasProducer() as CreationExtras },
        { factoryProducer() as ViewModelProvider.Factory }
    )

    /**
     * The producers are cast only when the lazy value is first read, so a wrong type throws
     * ClassCastException then.
     */
    @JvmStatic
    fun <VM : ViewModel> lazyViewModel(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> Any,
        extrasProducer: () -> Any,
        factoryProducer: () -> Any
    ): Lazy<VM> = createViewModelLazy(fragment, viewModelClass, storeProducer, extrasProducer, factoryProducer)
}
