package jp.soltara.tixpluslib.helper

/** Callbacks of the ticket SDK's web view to the hosting app. */
interface SoltaraHelperInterface {
    /** A page of the SDK's web view has finished loading. */
    interface OnLoadInterface {
        fun pageLoaded()
    }

    /** A page sent a plugin result: an SDK URL such as "myapp://ticketsdk/plugin/loginFinish?...". */
    interface PluginInterface {
        fun onPluginResult(result: String)
    }
}
