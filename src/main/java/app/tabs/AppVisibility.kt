package app.tabs

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether any activity of the app is started (FOREGROUND) or none is (BACKGROUND). An activity
 * that opens over another keeps the app in the foreground, so only leaving the app makes a stop
 * a move to the background. install must run once, from Application.onCreate.
 */
object AppVisibility : Application.ActivityLifecycleCallbacks {

    enum class State { BACKGROUND, FOREGROUND }

    @JvmField
    var state: State = State.BACKGROUND

    private var startedCount = 0

    private var installed = false

    @JvmStatic
    fun install(application: Application) {
        if (installed) return
        installed = true
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        state = State.FOREGROUND
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount = (startedCount - 1).coerceAtLeast(0)
        if (startedCount == 0) {
            state = State.BACKGROUND
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
