package jp.quatedor.emtgecmodule.configuration

import app.links.AppSettings
import jp.co.jalmevel.emtgapp.ServerSettings
import jp.soltara.tixpluslib.helper.SoltaraHelper

/**
 * Settings of the EC module: the store server and the identity sent with each request.
 */
object ECModuleConfiguration {

    private const val DEFAULT_BASE_URL = "https://shop.example/"

    /** Base URL of the store API (a setting: ServerSettings may point its host elsewhere). */
    val baseUrl: String
        get() = ServerSettings.resolve(DEFAULT_BASE_URL)

    /** The app's device identity. */
    val aid: String
        get() = AppSettings.getAid().orEmpty()

    val uid: String
        get() = AppSettings.instance.uid.orEmpty()

    /** Id of the logged-in member (set by the login of the ticket SDK), empty before login. */
    val tid: String?
        get() = SoltaraHelper.tid

    val secureToken: String = ""

    val shopId: String = "1"

    val serviceId: String = "1"

    /** Items per page of the goods lists. */
    const val PAGE_SIZE = 20
}
