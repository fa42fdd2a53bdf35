/*
 * Keeps face-auth log records in the local database and later uploads them to the server in
 * batches. insertFaceAuthLog serializes the item list to JSON with Moshi and stores it with a
 * tguard id and project code read from the EmtgPreferences shared preferences. sendFaceAuthLogs
 * reads the records the DAO returns and groups them by project code, tguard id, tour id and cid.
 * It sends one request per group and passes the ids of accepted groups, with a completion time, to
 * the DAO. uploadIfNeeded checks the stored host and project code, then runs sendFaceAuthLogs on
 * an IO coroutine, one upload at a time.
 */
package jp.soltara.tixpluslib.ticket.repository

import android.content.Context

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.lang.reflect.ParameterizedType

import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.FaceAuthLogFileItem
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthLogError
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthLogResponse
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthLogSuccess
import jp.soltara.tixpluslib.api.service.UploadFaceAuthLogApi
import jp.soltara.tixpluslib.database.model.FaceAuthLogDao
import jp.soltara.tixpluslib.database.table.FaceAuthLog
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 顔認証ログ（DB保存→API送信）を担う Repository。
 */
internal class FaceAuthLogRepository : BaseRepository() {

    // DAO / API クライアント
    private val faceAuthLogDao: FaceAuthLogDao = SoltaraSDK.database.faceAuthLogDao()
    private val api = UploadFaceAuthLogApi()

    /**
     * Built with KotlinJsonAdapterFactory, so FaceAuthLogFileItem is mapped by reflection on its
     * Kotlin properties. The same adapter writes the JSON at insert time and reads it back before
     * upload, so the stored format matches what the decoder expects.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    // List<FaceAuthLogFileItem> 型
    private val itemListType: ParameterizedType = Types.newParameterizedType(
        List::class.java,
        FaceAuthLogFileItem::class.java
    )
    // FaceAuthLogFileItem がnullの場合でもJSONにnullを出力する
    private val itemListAdapter: JsonAdapter<List<FaceAuthLogFileItem>> =
        moshi.adapter<List<FaceAuthLogFileItem>>(itemListType).serializeNulls()

    /**
     * Returns an empty string when no project code is stored, so a record can be inserted with an
     * empty project_code and later form its own upload group.
     */
    private fun getProjectCodeForLog(): String {
        val sharedPreferences = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        return sharedPreferences.getString("emtg_project_code", "") ?: ""
    }

    private fun getTguardIdForLog(): String {
        val sharedPreferences = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        // A stored empty string counts as missing, so SoltaraHelper.tid is used instead.
        val saved = sharedPreferences.getString("emtg_tguard_id", null)
        if (!saved.isNullOrEmpty()) {
            logD("tguard_id取得: SharedPreferencesから取得 tid=$saved")
            return saved
        }
        val fallback = SoltaraHelper.tid
        logD("tguard_id取得: OEM_USER_IDから取得 tid=$fallback")
        return fallback
    }

    private fun logD(message: String) {
        // ログ出力は行わない
    }

    private fun logE(message: String, throwable: Throwable? = null) {
        // ログ出力は行わない
    }

    /**
     * Runs block on Dispatchers.IO and blocks the calling thread until it finishes, then returns
     * block's value. Callers get the DAO result synchronously, and any exception thrown by block
     * reaches the caller.
     */
    private fun <T> dbIO(block: () -> T): T {
        return runBlocking {
            withContext(Dispatchers.IO) {
                block()
            }
        }
    }

    /**
     * 記録保存（DBへINSERT）
     */
    fun insertFaceAuthLog(
        tourId: Int,
        cid: Int,
        faceAuthLogFile: List<FaceAuthLogFileItem>
    ) {
        // Both ids are read at insert time and stored on the row, so a later change in the
        // preferences does not move already stored records into another group.
        val tguardId = getTguardIdForLog()
        val projectCode = getProjectCodeForLog()
        val faceAuthLogFileJson: String = itemListAdapter.toJson(faceAuthLogFile)

        // Stored in whole seconds, for example 5_999 ms becomes 5; the insert below finishes
        // before this method returns because dbIO blocks.
        val createdAt = System.currentTimeMillis() / 1000L
        logD("DB保存: project_code=$projectCode tguard_id=$tguardId tour_id=$tourId cid=$cid items=${faceAuthLogFile.size} created_at=$createdAt face_auth_log_file_json=$faceAuthLogFileJson")
        dbIO {
            faceAuthLogDao.insertFaceAuthLog(
                FaceAuthLog(
                    project_code = projectCode,
                    tguard_id = tguardId,
                    tour_id = tourId,
                    cid = cid,
                    face_auth_log_file_json = faceAuthLogFileJson,
                    created_at = createdAt,
                    deleted_at = null
                )
            )
        }
        logD("DB保存完了: project_code=$projectCode tour_id=$tourId cid=$cid")
    }

    /**
     * 未送信ログが存在する場合に、オンラインならサーバへ送信します。
     *
     * 仕様：
     * - user_id が null の場合は送信しない（return null を返す）
     * - オフライン時は送信しない（return null を返す）
     * - APIエラーまたは response が null の場合：DBのまま保持する
     * - API成功かつ status=1 の場合：DBへ送信完了時間を保存
     * - ログアウト系エラーの場合：送信を中断し、エラー結果を返す
     */
    fun sendFaceAuthLogs(
        host: String,
        projectCode: String
    ): ApiResult? {
        // Local key type for groupBy. As a data class, its equals and hashCode cover all four
        // fields, so records share a group only when every field matches.
        data class SendGroupKey(
            val projectCode: String,
            val tguardId: String,
            val tourId: Int,
            val cid: Int
        )

        // Stays null unless a logout-type error is met; uploadIfNeeded treats a non-null value as
        // a logout and fires the logout event.
        var result: ApiResult? = null
        logD("送信開始: host=$host project_code(url)=$projectCode")

        // user_id が null の場合は送信なし
        val userId = getUserId()
        if (userId == null) {
            logD("送信中断: user_idがnull（ログイン前/保存なし）")
            return null
        }

        // オフライン時は送信しない
        if (!isOnline(context)) {
            logD("送信中断: オフライン user_id=$userId")
            return null
        }

        // 未送信ログを取得
        val pendingLogs: List<FaceAuthLog> = dbIO {
            // Every record returned here is a candidate for sending. Rows whose group is not
            // accepted stay in the table and are read again by the next call.
            faceAuthLogDao.getSelectFaceAuthLogAll()
        }

        if (pendingLogs.isEmpty()) {
            logD("送信対象なし: DBの未送信レコード0件")
            return null
        }

        logD("DB読取: 未送信件数=${pendingLogs.size} ids=${pendingLogs.map { it.id }}")

        // 送信済みにするIDを保持
        val sentIds: MutableList<Long> = mutableListOf()

        // Any exception inside this block is caught below. If it happens before the DAO update, no
        // id from this call is marked, and all of these records are sent again next time.
        try {
            runBlocking {
                withContext(Dispatchers.IO) {

                    // Example: records keyed (A,t1,10,2), (A,t1,10,2) and (A,t1,11,2) form two
                    // groups, and the first group merges the items of its two records into one
                    // request. The projectCode parameter of this method is not used for grouping
                    // or the URL; each group uses the project code stored on its records.
                    val groups: Map<SendGroupKey, List<FaceAuthLog>> =
                        pendingLogs.groupBy { SendGroupKey(it.project_code, it.tguard_id, it.tour_id, it.cid) }

                    logD("送信グループ数=${groups.size} keys=${groups.keys}")

                    for ((key, groupLogs) in groups) {
                        val projectCodePathParam = key.projectCode
                        val tguardId = key.tguardId
                        val tourId = key.tourId
                        val cid = key.cid

                        logD("送信準備(グループ): project_code=$projectCodePathParam tguard_id=$tguardId tour_id=$tourId cid=$cid records=${groupLogs.size} ids=${groupLogs.map { it.id }}")

                        // DBのJSONを List<FaceAuthLogFileItem> にデコード
                        val items: MutableList<FaceAuthLogFileItem> = mutableListOf()
                        for (log in groupLogs) {
                            val decoded: List<FaceAuthLogFileItem> = try {
                                // A null parse result and a parse exception both yield an empty
                                // list. One malformed row therefore drops only its own items and
                                // does not stop its group.
                                itemListAdapter.fromJson(log.face_auth_log_file_json) ?: emptyList()
                            } catch (e: Exception) {
                                logE("JSON復元失敗: id=${log.id} json=${log.face_auth_log_file_json}", e)
                                emptyList()
                            }
                            if (decoded.isNotEmpty()) {
                                items.addAll(decoded)
                            } else {
                                logD("送信スキップ(空JSON): id=${log.id} face_auth_log_fileが空")
                            }
                        }
                        // A group with no items is not sent and its ids are not added to sentIds,
                        // so its rows remain in the table.
                        if (items.isEmpty()) {
                            logD("送信スキップ(グループ): 送信するface_auth_log_fileが0件 project_code=${key.projectCode} tour_id=${key.tourId} cid=${key.cid}")
                            continue
                        }

                        val faceAuthLogFileJsonForLog = itemListAdapter.toJson(items)
                        logD("API送信(グループ): endpoint=/api/upload_face_auth_log/$projectCodePathParam user_id=$userId project_code(body)=$projectCodePathParam tguard_id=$tguardId tour_id=$tourId cid=$cid face_auth_log_file(items=${items.size})=$faceAuthLogFileJsonForLog")

                        // APIリクエスト共通（project_code/ tguard_id/ tour_id/ cid は送信対象単位で共通）
                        val apiRequestCommon = ApiCommonRequest(
                            userId,
                            getUuid(),
                            getOemUserId(),
                            getDeviceToken(),
                            getAid(),
                            getUid(),
                            getLanguageCode(),
                            null
                        )

                        // One call per group: the request carries the group's shared fields once,
                        // plus the merged item list.
                        val apiResponse: UploadFaceAuthLogResponse? = api.getUploadFaceAuthLogResponse(
                            apiRequestCommon,
                            host,
                            projectCodePathParam,
                            tguardId,
                            tourId,
                            cid,
                            items,
                            null
                        )

                        when (apiResponse) {
                            is UploadFaceAuthLogSuccess -> {
                                logD("API成功レス(グループ): status=${apiResponse.status} extra=${apiResponse.extra} response=${apiResponse.response}")
                                // Only status 1 counts as delivered; a success response with any
                                // other status leaves the group's rows untouched.
                                if (apiResponse.status == 1) {
                                    sentIds.addAll(groupLogs.map { it.id })
                                }
                            }

                            is UploadFaceAuthLogError -> {
                                logD("APIエラーレス(グループ): status=${apiResponse.status} extra=${apiResponse.extra} err=${apiResponse.response}")
                                val errCode = apiResponse.response?.err_code
                                // Errors that are not logout-type move on to the next group and
                                // keep this group's rows.
                                if (isLogout(errCode)) {
                                    logD("送信中断: ログアウト系エラー検知 err_code=$errCode")
                                    result = getErrorCodeResult(apiResponse.response)
                                    // break leaves the group loop, but ids already collected from
                                    // earlier groups are still passed to the DAO below.
                                    break
                                }
                            }

                            else -> {
                                logD("APIレスがnull/不明(グループ):（未送信のまま保持）")
                            }
                        }
                    }

                    // 送信済みの場合のみ送信完了時間を保存
                    if (sentIds.isNotEmpty()) {
                        // Completion time in seconds, the same unit as created_at.
                        val completedAt = System.currentTimeMillis() / 1000L
                        logD("DB削除: ids=$sentIds deleted_at=$completedAt")
                        dbIO {
                            // A single update call covers the ids of every accepted group from
                            // this run.
                            faceAuthLogDao.updateFaceAuthLogs(sentIds, completedAt)
                        }
                        logD("DB削除完了: ids=$sentIds")
                    } else {
                        logD("DB削除なし: 成功したidなし")
                    }
                }
            }
        } catch (e: Exception) {
            logE("送信処理で例外: project_code=$projectCode", e)
            e.stackTrace
        }

        logD("送信終了: result=$result")

        return result
    }

    companion object {
        private const val TAG = "FaceAuthLog"

        // 送信処理を1件ずつ順番に実行するためのロック
        private val uploadMutex = Mutex()

        /**
         * HOST と project_code が保存されている場合に、未送信ログをサーバへ送信します。
         * API失敗時はDBに残し、成功したIDのみ削除します。
         * 次の場合は送信しない：
         *  ・HOST が null または空文字
         *  ・project_code が null または空文字
         */
        fun uploadIfNeeded(context: Context) {
            val sharedPreferences = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            val sdkHost = sharedPreferences.getString("emtg_KEY_SDK_HOST", null)
            // Defaults to an empty string when absent, which the check below treats the same as
            // null.
            val projectCode = sharedPreferences.getString("emtg_project_code", "")
            // HOST が null または空文字の場合はスキップ
            if (sdkHost.isNullOrEmpty()) return
            // project_code が null または空文字の場合はスキップ
            if (projectCode.isNullOrEmpty()) return

            // Fire-and-forget: uploadIfNeeded returns at once, and the upload runs on an IO
            // coroutine in a new scope.
            CoroutineScope(Dispatchers.IO).launch {
                // uploadMutex lives in the companion, so every call shares it. A second call waits
                // until the running upload finishes instead of reading and sending the same rows
                // in parallel.
                uploadMutex.withLock {
                try {
                    // A new repository for each upload; sendFaceAuthLogs then checks the user id,
                    // the network and the pending rows before it makes any request.
                    val repo = FaceAuthLogRepository()
                    val result = repo.sendFaceAuthLogs(
                        host = sdkHost,
                        projectCode = projectCode
                    )
                    // ログアウトエラーの場合のみログアウトイベントを発火
                    if (result != null) {
                        SoltaraSDK.onLogout.postValue(Event(result))
                    }
                } catch (ex: Exception) {
                    // 例外は無視する
                }
                }
            }
        }
    }
}
