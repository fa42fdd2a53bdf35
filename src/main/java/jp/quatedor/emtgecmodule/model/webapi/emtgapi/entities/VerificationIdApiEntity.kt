/*
 * Fetches the pair of verification IDs so that only one request path runs at a time.
 * getVerificationId wraps startVerificationIdRequest in a Single, which launches an IO coroutine
 * holding a file-wide mutex. Under the lock it first serves a cached success younger than 25
 * minutes, then rethrows a cached failure younger than 5 seconds, and only otherwise posts to the
 * API. Success and failure both rewrite VerificationIdCache.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

import jp.quatedor.emtgecmodule.configuration.ECModuleConfiguration
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel
import jp.quatedor.emtgecmodule.utility.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Shared by every ECModuleApiModel instance, so a caller waiting on the lock sees the cache the
 * previous holder just wrote instead of sending a duplicate request.
 */
private val networkMutex: Mutex = Mutex()

private fun ECModuleApiModel.startVerificationIdRequest(emitter: SingleEmitter<VerificationIdApiResponse>) {
    // Disposing the Single does not cancel this coroutine, so each emit checks isDisposed first
    // and the cache is still updated.
    CoroutineScope(Dispatchers.IO + Job()).launch {
        networkMutex.withLock {
            try {
                checkCache()?.let {
                    Logger.d("getVerificationId: use cache.")
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(it)
                    }
                    // Leaves the whole launch block, which exits withLock and releases the mutex.
                    return@launch
                }
                val failure = checkFailureCache()
                if (failure != null) {
                    Logger.d("getVerificationId: use cached failure.")
                    if (!emitter.isDisposed) {
                        emitter.onError(failure)
                    }
                    return@launch
                }

                val response: VerificationIdApiResponse = emtgApi.postVerificationId(
                    configurations.aid,
                    configurations.uid,
                    configurations.serviceId,
                    configurations.secureToken,
                    ECModuleConfiguration.tid
                ).filter { filterStoreApiResponse(it) }.awaitFirst()
                Logger.d("getVerificationId: update cache on success.")
                updateCache(response)
                if (!emitter.isDisposed) {
                    emitter.onSuccess(response)
                }
            } catch (e: Exception) {
                Logger.d("getVerificationId: update cache on error. ${e.message}")
                // Clearing the response makes checkCache miss, so after the 5-second failure
                // window the next call asks the API again.
                updateCache(null)
                updateFailureCache(e)
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }
}

/**
 * 本人確認IDの生成処理が完了しているかのリクエスト
 *
 * 初回実行時には内部でネットワークリクエストを走らせて取得完了まで待つので処理に時間が掛かる可能性がある。
 * ecモジュールを利用する側はタイムアウト時間を設けるなどして、タイムアウトしたらリトライ等行って貰いたい。
 * 本APIは同時リクエストを制限し、成功時は25分間、失敗時は5秒間キャッシュを正とする。
 */
internal fun ECModuleApiModel.getVerificationId(): Observable<VerificationIdApiResponse> {
    val single = Single.create<VerificationIdApiResponse> { emitter -> startVerificationIdRequest(emitter) }
    return single.toObservable()
}

/**
 * ２種類のIDが取得できているかを判定するヘルパー関数
 */
fun VerificationIdApiResponse.hasVerificationIds(): Boolean {
    // A null status or code fails this check, as does an ID that is null or empty.
    return status == true
            && code == 200
            && !verificationId01.isNullOrEmpty()
            && !verificationId02.isNullOrEmpty()
}

/**
 * 前回情報取得時刻からキャッシュが有効状態かを返す
 *
 * @return キャッシュが有効な期間ならキャッシュの内容を返す
 */
private fun checkCache(): VerificationIdApiResponse? {
    return VerificationIdCache.run {
        val cachedResponse = this.cachedResponse
        val lastVerificationIdFetchTime = this.lastVerificationIdFetchTime
        // A response lacking either ID is never served from cache, so each later call requests
        // again.
        if (cachedResponse == null || !cachedResponse.hasVerificationIds() || lastVerificationIdFetchTime == null) {
            return null
        }

        // Example: fetched at 1,000,000 ms, the cache is served while the time is below 2,500,000
        // and expires exactly at 2,500,000 (1,500,000 ms is 25 minutes).
        if (System.currentTimeMillis() >= lastVerificationIdFetchTime + 1500000) {  // 25分として設定
            return null
        }

        return cachedResponse
    }
}

/**
 * 本人確認ID取得APIの一定時間内多重リクエスト抑制
 */
private fun checkFailureCache(): Throwable? {
    return VerificationIdCache.run {
        val lastFailureTime = this.lastFailureTime
        if (lastFailureTime != null) {
            // Example: failure at 10,000 ms is rethrown through 14,999 ms; at 15,000 ms a new
            // request goes out.
            if (System.currentTimeMillis() < lastFailureTime + 5 * 1000) {
                return lastFailure
            }
        }
        return null
    }
}

/**
 * 本人確認ID取得APIの取得情報更新
 */
private fun updateCache(response: VerificationIdApiResponse?) {
    VerificationIdCache.run {
        // The timestamp is written even when the response is null.
        lastVerificationIdFetchTime = System.currentTimeMillis()
        cachedResponse = response
    }
}

/**
 * 本人確認ID取得APIの取得失敗更新
 */
private fun updateFailureCache(error: Throwable) {
    VerificationIdCache.run {
        lastFailureTime = System.currentTimeMillis()
        lastFailure = error
    }
}
