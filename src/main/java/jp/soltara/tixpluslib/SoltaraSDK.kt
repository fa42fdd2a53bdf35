package jp.soltara.tixpluslib

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.database.AppDatabase
import jp.soltara.tixpluslib.ticket.Event

/**
 * The ticket SDK's process-wide state: the application context, the database and the events that
 * every ticket screen listens to. The host application installs it once at start.
 */
object SoltaraSDK {
    private var appContext: Context? = null

    /** Logout errors from any call; ticket screens answer with the logout dialog. */
    @JvmStatic
    val onLogout = MutableLiveData<Event<ApiResult>>()

    /** Maintenance errors from any call. */
    @JvmStatic
    val onMaintenance = MutableLiveData<Event<ApiResult>>()

    @JvmStatic
    val onFacePhotoUploaded = MutableLiveData<Event<Unit>>()

    @JvmStatic
    fun install(application: Application) {
        install(application as Context)
    }

    /** Keeps the application's context; an application started again (a new process) replaces it. */
    @JvmStatic
    fun install(context: Context) {
        val application = context.applicationContext ?: context
        if (appContext !== application) {
            appContext = application
        }
    }

    @JvmStatic
    val isInstalled: Boolean
        get() = appContext != null

    @JvmStatic
    val context: Context
        get() = appContext ?: throw IllegalStateException("SoltaraSDK.install has not been called")

    @JvmStatic
    val preferences: SharedPreferences
        get() = EmtgPreferences.get(context)

    @JvmStatic
    val database: AppDatabase
        get() = AppDatabase.getInstance()
}
