/*
 * Holds two untyped fields whose meaning depends on the method used. Built from a Context,
 * volleyCacheDir derives and caches a "volley" folder under the app cache. Built with two values,
 * collect reads cacheDir as an upstream Flow and appContext as its predicate. As a task listener,
 * onComplete registers the task's string result through TokenRegistrar. Each method casts the
 * fields to the type it needs, so an instance built for one use throws ClassCastException in
 * another.
 */
package app.links

import android.content.Context
import app.registration.TokenRegistrar
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import jp.co.jalmevel.emtgapp.EMTGApplication
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.takeWhile

class AppInitializer : OnCompleteListener<String>, Flow<Any?> {

    @JvmField
    val appContext: Any?

    @JvmField
    var cacheDir: Any?

    constructor(cacheDir: Any?, appContext: Any?) {
        this.cacheDir = cacheDir
        this.appContext = appContext
    }

    constructor(appContext: Context) {
        this.appContext = appContext
        this.cacheDir = null
    }

    private val VOLLEY_CACHE_DIR_NAME = "volley"

    /**
     * The first read builds the File from the context's cache directory and stores it in cacheDir,
     * so later reads return that same File; appContext must then be a Context.
     */
    val volleyCacheDir: File
        get() {
            if (cacheDir == null) {
                cacheDir = File((appContext as Context).getCacheDir(), VOLLEY_CACHE_DIR_NAME)
            }
            return cacheDir as File
        }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Hands the upstream values (cacheDir) to the collector while the test (appContext)
        // holds; the first value that fails it ends the collection.
        @Suppress("UNCHECKED_CAST")
        (cacheDir as Flow<Any?>).takeWhile(appContext as suspend (Any?) -> Boolean).collect(collector)
    }

    override fun onComplete(task: Task<String>) {
        // Failed tasks are dropped silently; on success the task result is passed to register
        // along with the data acquirer from the application held in appContext.
        if (!task.isSuccessful) return
        val appId = task.result
        TokenRegistrar()
        val apiClient: EmtgDataAcquirer = (appContext as EMTGApplication).dataAcquirer()
        TokenRegistrar.register(cacheDir as EMTGApplication, apiClient, appId)
    }

}
