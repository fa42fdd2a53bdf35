package jp.soltara.tixpluslib.ticket

import androidx.lifecycle.MutableLiveData

/** The overlay over a ticket that is not plainly the user's (traded, shared, distributed, ...). */
class BlurViewItem {
    val noneBlurFlg = MutableLiveData(true)
    val blurMarkResId = MutableLiveData<Int?>(null)
    val blurTitle = MutableLiveData("")
    val blurMessage = MutableLiveData("")
    val blurButtonText = MutableLiveData<String?>(null)
    val mirrorButtonFlg = MutableLiveData(false)
    val expiredAt = MutableLiveData<String?>(null)
    val enterRedisplayBlurFlg = MutableLiveData(false)
}
