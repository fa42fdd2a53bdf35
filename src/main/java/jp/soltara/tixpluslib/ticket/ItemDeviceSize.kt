package jp.soltara.tixpluslib.ticket

/** Screen size class of the device: 0 small, 1 normal, 2 large (by height in dp). */
class ItemDeviceSize(private val deviceSizeFlg: Int) {
    fun getDeviceSizeFlg(): Int = deviceSizeFlg
}
