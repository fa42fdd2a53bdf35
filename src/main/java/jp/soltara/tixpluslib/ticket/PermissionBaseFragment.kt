/*
 * Serves as a base fragment for ticket screens, adding shared behaviour on top of Fragment.
 * onCreate builds the FragmentUtil that most helpers rely on, onCreateView opens preferences and
 * subscribes to logout and maintenance events, and onDestroyView unsubscribes. onViewCreated seeds
 * BaseViewModel with an offset and scale from the arguments, and every change of either value
 * repositions the root view through updateLayout. Dialogs started through registerShowDialog are
 * shown one at a time: the rest wait in a queue until onDialogDismissed. The remaining helpers
 * build drawables, open external apps or web pages, show dialogs with localized text and swap
 * fragments with slide animations.
 */
package jp.soltara.tixpluslib.ticket

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayDeque

import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.repository.BaseRepository
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

open class PermissionBaseFragment: Fragment() {

    /**
     * Assigned in onCreate, so reading util before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _util: FragmentUtil
    /**
     * Set by registerShowDialog and onDialogDismissed only; while true, new dialog actions are
     * queued instead of run.
     */
    private var isDialogDisplaying = false
    /**
     * Obtained through viewModels(), so it is scoped to this fragment and outlives configuration
     * changes.
     */
    private val baseViewModel : BaseViewModel by viewModels()
    var preferences : SharedPreferences? = null
    var mStatusBarHeight : Int = 0
    var isSuspendLock = false

    val util : FragmentUtil
        get() = _util

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _util = FragmentUtil(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        preferences = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        // Bound to viewLifecycleOwner so events arrive only while the view is active;
        // onDestroyView also removes both observers explicitly.
        SoltaraHelper.onLogout.observe(viewLifecycleOwner, onLogoutObserver)
        SoltaraHelper.onMaintenance.observe(viewLifecycleOwner, onMaintenanceObserver)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        SoltaraHelper.onLogout.removeObserver(onLogoutObserver)
        SoltaraHelper.onMaintenance.removeObserver(onMaintenanceObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val range = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and above use the typed getParcelable; older versions use the deprecated
            // form. Missing arguments fall back to Point(0,0), meaning no offset.
            arguments?.getParcelable(ARG_KEY_LAYOUT_RANGE, Point::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Point>(ARG_KEY_LAYOUT_RANGE)
        } ?: Point(0,0)
        // Scale defaults to 1, which makes the bottom margin computed in updateLayout zero.
        val scale = arguments?.getFloat(ARG_KEY_LAYOUT_SCALE,1F) ?: 1F
        baseViewModel.updateLayoutInfo(range, scale)
        // Either LiveData emitting reruns updateLayout, which reads the current value of both, so
        // the two observers may lay out the view twice for one update.
        baseViewModel.range.observe(viewLifecycleOwner) {
            updateLayout(view)
        }
        baseViewModel.scale.observe(viewLifecycleOwner){
            updateLayout(view)
        }
    }

    /**
     * Offsets the view by range.x from the left and range.y from the top, and shrinks it from the
     * bottom by (1 - scale) of its height; for example, height 1000 and scale 0.8 give a bottom
     * margin of 200. Views whose layout params are not MarginLayoutParams are left unchanged.
     */
    fun updateLayout(view: View) {
        val range = baseViewModel.range.value ?: Point(0,0)
        val scale = baseViewModel.scale.value ?: 1F
        val paramsAttachLayout: ViewGroup.MarginLayoutParams? = view.layoutParams as? ViewGroup.MarginLayoutParams
        // A height of 0 means the view is not measured yet and would give a zero bottom margin, so
        // the work is deferred until after layout.
        if(paramsAttachLayout != null && view.height > 0) {
            paramsAttachLayout.setMargins(range.x, range.y, 0, ((1-scale) * view.height).toInt())
            view.layoutParams = paramsAttachLayout
        } else {
            // range and scale are captured now; only the height is read after layout.
            view.doOnLayout { view ->
                val paramsAttachLayout = view.layoutParams as? ViewGroup.MarginLayoutParams
                paramsAttachLayout?.let {
                    it.setMargins(range.x, range.y, 0, ((1-scale) * view.height).toInt())
                    view.layoutParams = it
                }
            }
        }
    }

    companion object {
        const val ARG_KEY_BRANCH_NO_LIST = "branchNoList"
        const val ARG_KEY_ORDER_NO = "orderNo"
        const val ARG_KEY_LAYOUT_SCALE = "layoutScale"
        const val ARG_KEY_LAYOUT_RANGE = "layoutRange"
    }

    /**
     * Only ApiCommonError results open the maintenance dialog; other ApiResult types are ignored.
     */
    private val onMaintenanceObserver = EventObserver<ApiResult> { result: ApiResult ->
        if (result is ApiCommonError) {
            util.showMaintenanceDialog(result)
        }
    }

    private val onLogoutObserver = EventObserver<ApiResult> { result: ApiResult ->
        if (result is ApiLogoutError) {
            util.showLogoutDialog(result)
        }
    }
    /**
     * Pending dialog actions, run first-in first-out.
     */
    private val dialogQueue = ArrayDeque<() -> Unit>()
    /**
     * Runs the action at once when nothing is showing, otherwise queues it. The caller must call
     * onDialogDismissed when the dialog closes, or queued actions never run.
     */
    fun registerShowDialog(action: () -> Unit) {
        if (isDialogDisplaying) {
            dialogQueue.add(action)
        } else {
            isDialogDisplaying = true
            action()
        }
    }
    fun onDialogDismissed() {
        isDialogDisplaying = false
        if (dialogQueue.isNotEmpty()) {
            val method = dialogQueue.poll()
            // The flag is set again before invoking, so a registerShowDialog call made inside the
            // action is queued rather than run on top.
            isDialogDisplaying = true
            method?.invoke()
        }
    }

    fun isOnline(): Boolean {
        // Creates a new BaseRepository on each call.
        return BaseRepository().isOnline(requireContext())
    }
    /**
     * 独自Drawable作成
     * @param radius 角丸custom値
     * @param color 色
     * @return GradientDrawable
     */
    fun makeOriginalShape(radius: Float, color: Int) : Drawable {
        return GradientDrawable().apply {
            // Called on a freshly created drawable, so its state is not shared with any other
            // instance.
            mutate()
            shape = GradientDrawable.RECTANGLE
            cornerRadius =  radius
            setColor(color)
        }
    }
    /**
     * 公演詳細リンクボタン
     */
    fun onConcertDetailsButtonClick(content: String?) {
        if (content.isNullOrEmpty()) return

        WebViewBottomSheet().let {
            val bundle = it.getDefaultArguments(content, util.getLocaleString(R.string.ticket_face_concert_detail))
            // Added on top of the defaults returned by getDefaultArguments before the bundle is
            // attached.
            bundle.putBoolean("isHTMLString",true)
            it.arguments = bundle
            it.show(parentFragmentManager)
        }
    }

    /**
     * マップアイコンクリック処理
     * @param latitude 緯度
     * @param longitude 経度
     */
    fun openMapApp(latitude: String?, longitude: String?) {
        // Does nothing unless both coordinates are non-empty; the coordinates are inserted into
        // the map URL unencoded.
        if (latitude.isNullOrEmpty() || longitude.isNullOrEmpty()) return

        ContextCompat.startActivity(requireContext(),
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/@$latitude,$longitude,17z")),
            null
        )
    }

    /**
     * 共有　Line
     *
     */
    fun openLineApp(message: String?) {
        // A null message is encoded as an empty string; URLEncoder turns spaces into "+".
        val EncodeText = try {
            URLEncoder.encode(message.orEmpty(),"utf-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
        val lineShareIntent = Intent(Intent.ACTION_VIEW)
        lineShareIntent.data = Uri.parse("line://msg/text/$EncodeText ")
        try {
            // If no app handles the URI, ActivityNotFoundException is swallowed and nothing
            // happens.
            ContextCompat.startActivity(requireContext(),lineShareIntent,null)
        } catch (e: ActivityNotFoundException) { /* 未インストール */}
    }

    /**
     * 共有 メール
     *
     */
    fun openMailApp(message: String?) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps; the string
        // template turns a null message into "null ".
        val mailShareIntent = Intent(Intent.ACTION_SENDTO)
        mailShareIntent.data = Uri.parse("mailto:")
        mailShareIntent.putExtra(Intent.EXTRA_TEXT, "$message ")
        try {
            ContextCompat.startActivity(requireContext(),mailShareIntent,null)
        } catch (e: ActivityNotFoundException) { /* 未インストール */}
    }

    /**
     * 連絡ボタン・ダイアログ
     */
    fun showContactDialog(messageItem: List<String>) {
        val title: String? = util.getLocaleString(R.string.dialog_title_share)
        // Requires at least four items, which fill the four placeholders of share_message in
        // order.
        val message = String.format(util.getLocaleString(R.string.share_message), messageItem[0], messageItem[1], messageItem[2], messageItem[3])
        val dialog = ShareDialogFragment().createInstance(title,"",message, null,"")
        // The dialog cannot be dismissed by back or outside touch, only through its buttons.
        dialog.isCancelable = false
        dialog.show(parentFragmentManager, "contact")
    }

    /**
     * チケット分配・ダイアログ
     * 返却処理関係で出力する
     */
    fun showDistributionDialog(tag: String) {
        var strMessage = ""
        var strPositive = ""
        var strNegative = ""
        // Any other tag leaves all texts empty; "returnDistributionSuccess" sets no negative
        // label.
        when (tag) {
            "returnButtonClick" -> {
                strMessage = util.getLocaleString(R.string.dialog_message_distribute_return)
                strPositive = util.getLocaleString(R.string.button_ok)
                strNegative = util.getLocaleString(R.string.button_cancel)
            }
            "returnDistributionSuccess" -> {
                strMessage = util.getLocaleString(R.string.dialog_message_distribute_return_finish)
                strPositive = util.getLocaleString(R.string.button_ok)
            }
        }
        val dialog = Dialog.newInstance(this::class.java.name)

        dialog.setDialogText("",strMessage, strPositive, strNegative, requireContext())
        dialog.show(parentFragmentManager, tag)
    }
    /**
     * 顔写真お知らせ・ダイアログ
     */
    fun showFacePicNoticeDialog() {
        // 先頭の返信コードが851, 853, 857のときは登録用のタグで表示する
        val claim = util.preferences.getString("emtg_key_face_pic_message", null)
        // The stored value is comma-separated: field 0 is a code that picks the dialog tag, and
        // fields 1, 3 and 4 supply the message, the positive label and the negative label.
        claim?.split(",")?.let {
            if (it.isNotEmpty()) {
                val tag = when (it[0]) {
                    "851","853","857" -> "facePicRegister"
                    else -> "facePic"
                }
                val dialog = Dialog.newInstance(this::class.java.name)
                dialog.setDialogText("", it[1], it[3], it[4], requireContext())
                dialog.show(parentFragmentManager, tag)
            }
        }
    }

    /**
     * ワクチンパスポート登録相談・ダイアログ
     */
    fun setVaccinateDialog() {
        val dialog = Dialog.newInstance(this::class.java.name)
        val message = util.getLocaleString(R.string.dialog_message_vaccinate)
        val strPositive = util.getLocaleString(R.string.button_register)
        val strNegative = util.getLocaleString(R.string.button_after)
        dialog.setDialogText("",message, strPositive, strNegative, requireContext())
        dialog.show(parentFragmentManager, "vaccineRegister")
    }

    /**
     * リンクボタンクリック
     * ブラウザtixplusへ遷移させる
     * @param baseUrlId Web下層URLのstringId（ドメイン部分はemtgのプリファレンスから引く）
     *
     */
    fun openWebSoltara(baseUrlId: Int) {
        val rawApiUrl = util.preferences.getString("emtg_oem_user_id", "")
        // The template turns a missing host into the text "null", which does not contain "dev", so
        // the prod domain is chosen.
        val rawUserId = "${util.preferences.getString("emtg_KEY_SDK_HOST", null)}".contains("dev").let {
            if (it) util.getLocaleString(R.string.soltara_web_domain_dev) else util.getLocaleString(R.string.soltara_web_domain_prod)
        }
        // Keeps the text before the first "|"; for example, "abc|" splits into ["abc", ""], the
        // trailing empty part is dropped and "abc" is used.
        val authId= if (rawApiUrl.isNullOrEmpty()) "" else rawApiUrl.split("|").dropLastWhile { it == "" }[0]
        // The chosen domain is passed as the format argument of the baseUrlId string, and authId
        // is appended to the result.
        val url = util.getLocaleString(baseUrlId, rawUserId) + authId
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * 下からスライドさせてFragmentを差し替える
     */
    fun showUpFragment(replaceFromContainerId: Int, replaceToFragment: Fragment, backStackTag: String? = null) {
        val transaction = parentFragmentManager.beginTransaction()
        // Replacing this fragment's own container uses a different enter animation than replacing
        // some other container.
        val enterAnim = if (replaceFromContainerId == id) R.anim.slide_in_up_fragment_tix else R.anim.slide_in_up_tix
        // The order is enter, exit, pop-enter, pop-exit: the old fragment stays still while the
        // new one slides up, and popping slides it back down.
        transaction.setCustomAnimations(enterAnim, R.anim.slide_dont_move_tix, R.anim.slide_dont_move_tix, R.anim.slide_out_down_tix)
        transaction.replace(replaceFromContainerId, replaceToFragment)
        // Adding the transaction to the back stack lets back navigation undo the replacement.
        transaction.addToBackStack(backStackTag)
        transaction.commit()
    }

    /**
     * Declared as a member extension, so it can be called only inside this class and its
     * subclasses. It returns null when the key is missing, and on API 33 and above also when the
     * value is not a PendingIntent.
     */
    fun Bundle.getPendingIntent(key: String) : PendingIntent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getParcelable(key, PendingIntent::class.java)
        } else {
            @Suppress("DEPRECATION")
            this.getParcelable(key)
        }
    }
}
