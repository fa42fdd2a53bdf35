package jp.soltara.tixpluslib.ticket

import androidx.lifecycle.MutableLiveData

/** The buttons under a ticket: captions, and which of them the ticket's state allows. */
class FooterViewItem(
    val sendText: String,
    val returnButtonText: String = "",
    val tradeButtonText: String = "",
    val returnCloakButtonText: String = "",
    val privilegeButtonText: String = ""
) {
    val sendButtonFlg = MutableLiveData(false)
    val returnButtonFlg = MutableLiveData(false)
    val tradeButtonFlg = MutableLiveData(false)
    val returnCloakButtonFlg = MutableLiveData(false)
    val privilegeButtonFlg = MutableLiveData(false)
    val consumeButtonFlg = MutableLiveData(false)
    val specialEventFlg = MutableLiveData(false)
}
