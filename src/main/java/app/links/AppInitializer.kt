package app.links

import android.content.Context
import app.registration.TokenRegistrar
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import jp.co.jalmevel.emtgapp.EMTGApplication
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer
import java.io.File

class AppInitializer : OnCompleteListener<String>, N9.b_2 {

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

    val volleyCacheDir: File
        get() {
            // The directory is built once, under the app cache dir, and reused on later calls.
            if (cacheDir == null) {
                cacheDir = File((appContext as Context).getCacheDir(), VOLLEY_CACHE_DIR_NAME)
            }
            return cacheDir as File
        }

    override suspend fun a(collector: N9.c_2) {
        val taker = N9.k_2(appContext as Z.n_2.b, collector)
        try {
            (cacheDir as A8.c_2).a(taker)
        } catch (ex: O9.a_2) {
            // Only the abort raised by this call's own taker is swallowed; any other abort,
            // including one from an outer collector, must keep propagating.
            if (ex.b !== taker) {
                throw ex
            }
        }
    }

    override fun onComplete(task: Task<String>) {
        // A failed task registers nothing.
        if (!task.isSuccessful) return
        val appId = task.result
        TokenRegistrar()
        val apiClient: EmtgDataAcquirer = (appContext as EMTGApplication).dataAcquirer()
        TokenRegistrar.register(cacheDir as EMTGApplication, apiClient, appId)
    }

}
