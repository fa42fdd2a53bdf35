/*
 * Shows one page of the ticket list and acts on the view model's one-shot events by opening ticket
 * pages, web bottom sheets and confirmation dialogs. The page is chosen from the "position"
 * argument. onCreateView picks the effective load type and starts
 * TicketListViewModel.generateList. onViewCreated subscribes to the shared status LiveData, the
 * past or future list and every event stream. onResume registers fragment-result listeners that
 * route dialog button presses by dialog tag. The fragment shares state with
 * TicketListParentFragment through its static backgroundFlg and mSwipeRefresh, and across
 * instances through a companion flag that allows the face-photo dialogs once per session.
 */
package jp.soltara.tixpluslib.ticket.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import jp.soltara.tixpluslib.ColorGenerator
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentTicketListBinding
import jp.soltara.tixpluslib.di.handler.FaceAuthHandler
import jp.soltara.tixpluslib.di.initializer.ServiceLocator
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel.LoadType
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.usecase.GetFaceAuthPictureUseCase
import jp.soltara.tixpluslib.ticket.web.InputKanaNameWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.ReceiveTicketWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class TicketListFragment : BaseFragment() {
    /**
     * Set only in onCreateView, so getPosition or onViewCreated running before it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadType: LoadType
    /**
     * Gates the dialogs raised by a face-photo fetch result. The first session load, reloadList,
     * triggerPhotoGetCheck and the error-retry button set it to true; every fetch result sets it
     * back to false, so one opening covers one result.
     */
    private var shouldShowPhotoGetDialogs = false

    /**
     * Filled by util.setNavigationTextColor in onCreateView and passed on to generateList,
     * displayTicketList and the empty-state texts; stays 0 before that.
     */
    private var textColor = 0

    private lateinit var ticketListAdapter: TicketListAdapter

    private val ticketListViewModel: TicketListViewModel by viewModels()
    /**
     * Lazy, so ServiceLocator is asked only on first use; initialize is called on every view
     * creation and again before each face registration.
     */
    private val faceAuthHandler: FaceAuthHandler by lazy { ServiceLocator.provideFaceAuthHandler() }

    /**
     * An instance field, so it outlives view recreation when the fragment returns from the back
     * stack; only the first view of a FUTURE instance loads as FIRST_LOAD.
     */
    private var isFirstCreateView = true

    /**
     * Yields null when the parent is missing or of another type; the bottom-sheet openers then do
     * nothing.
     */
    private fun getTicketListParentFragment(): TicketListParentFragment? =
        parentFragment as? TicketListParentFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When there are no arguments, LoadType.parse receives null.
        loadType = LoadType.parse(arguments?.getInt("position"))
        val binding = FragmentTicketListBinding.inflate(inflater, container, false)

        textColor = util.setNavigationTextColor(FragmentUtil.Scene.TICKET_LIST)

        // The adapter is built per view and bound to viewLifecycleOwner, so it never outlives the
        // view it fills.
        ticketListAdapter = TicketListAdapter(viewLifecycleOwner, ticketListViewModel)

        binding.viewModel = ticketListViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.emptyTicketText1.text = util.getLocaleString(R.string.ticket_list_title)
        binding.emptyTicketText2.text =
            util.getLocaleString(R.string.ticket_list_empty_message)

        binding.ticketListRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.ticketListRecyclerView.adapter = ticketListAdapter

        // 初回生成時の FUTURE は FIRST_LOAD として読み込む
        val effectiveLoadType =
            if (loadType == LoadType.FUTURE && isFirstCreateView) {
                // Cleared at once, so on the instance's next onCreateView a FUTURE page loads as
                // FUTURE; a PAST page is never converted.
                isFirstCreateView = false
                LoadType.FIRST_LOAD
            } else {
                loadType
            }

        // 顔写真取得ダイアログはセッション内で最初の FIRST_LOAD のときだけ許可する
        if (effectiveLoadType == LoadType.FIRST_LOAD && !hasAllowedInitialPhotoGetDialogsInSession) {
            // Example: the first FUTURE view of a session gives FIRST_LOAD with the companion flag
            // false, so this instance may show photo dialogs and the flag turns true; any later
            // fragment skips this until resetInitialPhotoGetDialogSession runs.
            shouldShowPhotoGetDialogs = true
            hasAllowedInitialPhotoGetDialogsInSession = true
        }

        val url = arguments?.getString("scheme_url")
        // The scheme URL is consumed here, so a recreated view calls generateList with null
        // instead of handling the same link twice.
        arguments?.putString("scheme_url", null)
        // The third argument is false on creation; reloadList passes true.
        ticketListViewModel.generateList(effectiveLoadType, url, false, textColor)
        ticketListViewModel.setDeviceSizeFlg()

        // The !! makes a null background color throw; the empty-state image gets a filter color
        // derived from the background by ColorGenerator.
        val backgroundColor = util.setProjectBackgroundColor(FragmentUtil.Scene.TICKET_LIST)!!
        binding.ticketListRecyclerView.setBackgroundColor(backgroundColor)
        binding.emptyTicketImage.setColorFilter(ColorGenerator.generate(backgroundColor))

        binding.emptyTicketText1.setTextColor(textColor)
        binding.emptyTicketText2.setTextColor(textColor)

        // Reset to 0 so the login check in onResume runs only after a pause, which sets it to 1.
        TicketListParentFragment.backgroundFlg = 0

        return binding.root
    }

    /**
     * Status is matched against localized strings, so these must be the same resources the view
     * model emits. Success and failure stop the shared swipe-refresh spinner.
     */
    private fun onStateChanged(status: String?) {
        when (status) {
            util.getLocaleString(R.string.common_loading_tix) -> {
            }

            util.getLocaleString(R.string.common_success_tix) -> {
                TicketListParentFragment.mSwipeRefresh.isRefreshing = false
            }

            util.getLocaleString(R.string.common_failed_tix) -> {
                TicketListParentFragment.mSwipeRefresh.isRefreshing = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the add calls in onViewCreated, so observers do not pile up across view
        // recreations.
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
    }

    override fun onPause() {
        // Only the positive-button key is cleared here; onResume registers both keys again, and a
        // new listener for a key replaces the old one.
        parentFragmentManager.clearFragmentResultListener(javaClass.name + "dialog_positive_button")

        // Marks that the screen was left; the next visible onResume does a login check.
        TicketListParentFragment.backgroundFlg = 1

        super.onPause()
    }

    override fun onResume() {
        // Example: pause sets 1, a visible resume calls checkLogin, shows the logout dialog on
        // ApiLogoutError and resets to 0; a resume while hidden leaves 1 for a later visible one.
        if (isVisible) {
            if (TicketListParentFragment.backgroundFlg == 1) {
                val result = ticketListViewModel.checkLogin()

                if (result is ApiLogoutError) {
                    util.showLogoutDialog(result)
                }
                TicketListParentFragment.backgroundFlg = 0
            }
        }

        // 出力したダイアログのポジティボボタンを押した際のリサイバー登録
        setFragmentResultListener(javaClass.name + "dialog_positive_button") { _, bundle ->
            val dialogTag = Dialog.getDialogTag(bundle)
            when (dialogTag) {

                // デジタルチケットページ表示関係
                "receiveTickets" -> {
                    // The face-picture check is requested before the receive page opens; the
                    // negative branch requests it too but opens nothing.
                    ticketListViewModel.requestCheckFacePic()
                    receiveTicketsPage()
                    onDialogDismissed()
                }

                // 顔写真登録ダイアログ
                "facePicRegister" -> {
                    // Opens the registration page, then, only when a face-auth ticket exists,
                    // fetches photos once camera permission is checked; the negative branch does
                    // the same minus the page.
                    openWebSoltara(R.string.face_pic_register_url)
                    if (ticketListViewModel.hasFaceAuthTicket()) {
                        checkCameraPermission {
                            ticketListViewModel.fetchFacePhotosForRegistration()
                        }
                    }
                    onDialogDismissed()
                }

                "facePic" -> {
                    onDialogDismissed()
                }

                // 顔認証登録ダイアログ
                "faceRegister" -> {
                    // apply-style write; shouldShowFaceRegistrationWarning reads this flag to stop
                    // repeat registration warnings.
                    util.preferences.edit(commit = false) {
                        putBoolean(KEY_FACE_REGISTRATION_STARTED, true)
                    }
                    // The handler is initialized again before registration starts, with an empty
                    // completion callback.
                    faceAuthHandler.initialize(requireContext()) { }
                    faceAuthHandler.startFaceRegistration(requireActivity())
                    onDialogDismissed()
                }

                "faceBNg" -> {
                    // Same steps as "faceRegister": mark registration started, initialize, start
                    // registration.
                    util.preferences.edit(commit = false) {
                        putBoolean(KEY_FACE_REGISTRATION_STARTED, true)
                    }
                    faceAuthHandler.initialize(requireContext()) { }
                    faceAuthHandler.startFaceRegistration(requireActivity())
                    onDialogDismissed()
                }

                "facePhotoGetError" -> {
                    // Retry re-enables the gate, so a second failure shows its dialog again.
                    shouldShowPhotoGetDialogs = true
                    ticketListViewModel.fetchFacePhotosForRegistration()
                    onDialogDismissed()
                }

                // カメラ権限リクエスト
                "cameraPermission" -> {
                    // 設定したのでロック解除
                    isSuspendLock = false

                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Builds a "package:" URI for this app, so the settings screen opens on this
                    // app's details page.
                    val uri = Uri.fromParts("package", context?.packageName, null)
                    intent.data = uri
                    startActivity(intent)
                    onDialogDismissed()
                }
            }

            if (dialogTag ==
                ticketListViewModel.logout
            ) {
            }
        }

        // 出力したダイアログのネガティボボタンを押した際のリサイバー登録
        setFragmentResultListener(javaClass.name + "dialog_negative_button") { _, bundle ->
            when (Dialog.getDialogTag(bundle)) {
                "receiveTickets" -> {
                    // Declining still requests the face-picture check, so the photo flow carries
                    // on without the receive page.
                    ticketListViewModel.requestCheckFacePic()
                    onDialogDismissed()
                }

                "facePicRegister" -> {
                    if (ticketListViewModel.hasFaceAuthTicket()) {
                        checkCameraPermission {
                            ticketListViewModel.fetchFacePhotosForRegistration()
                        }
                    }
                    onDialogDismissed()
                }

                "facePic" -> {
                    onDialogDismissed()
                }

                "faceRegister" -> {
                    onDialogDismissed()
                }

                "faceBNg" -> {
                    onDialogDismissed()
                }

                "cameraPermission" -> {
                    // 許可しないを選択したのでロック解除
                    isSuspendLock = false
                    onDialogDismissed()
                }
            }
        }
        // super.onResume runs only after both listeners are registered.
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The handler is initialized before any observer below can call
        // registerFacePhotosFromServer or onFaceNgDetected.
        faceAuthHandler.initialize(requireContext()) { }

        // mStatus is indexed by loadType.type (the !! throws on null) and is shared by all
        // instances. Any status other than the loading value, success or failure alike, redraws
        // the list through displayTicketList.
        TicketListViewModel.mStatus[loadType.type!!].observe(viewLifecycleOwner, EventObserver {
            onStateChanged(it)
            if (it != ticketListViewModel.loading) {
                ticketListViewModel.displayTicketList(loadType, textColor)
            }
        })

        // A PAST page observes pastList; every other load type observes futureList.
        if (loadType == LoadType.PAST) {
            ticketListViewModel.pastList.observe(viewLifecycleOwner) { value ->
                ticketListAdapter.submitList(value)
            }
        } else {
            ticketListViewModel.futureList.observe(viewLifecycleOwner) { value ->
                ticketListAdapter.submitList(value)
            }

            // Non-past pages also stop the shared swipe spinner when their view is created.
            if (TicketListParentFragment.mSwipeRefresh.isRefreshing) {
                TicketListParentFragment.mSwipeRefresh.isRefreshing = false
            }
        }

        // Removed again in onDestroyView.
        util.addLogoutObserver()
        util.addMaintenanceObserver()

        // API errors from the view model go straight to the shared error dialog.
        ticketListViewModel.onError.observe(viewLifecycleOwner, EventObserver {
            it.toString()
            util.showErrorDialogByApi(it)
        })

        ticketListViewModel.onReceiveTickets.observe(viewLifecycleOwner, EventObserver {
            // The new-tickets dialog is built in the lambda handed to registerShowDialog; onResume
            // handles its buttons under the tag "receiveTickets".
            registerShowDialog { showReceiveTicketDialog() }
        })

        // カナ氏名登録/変更
        ticketListViewModel.onKanaNameRegister.observe(viewLifecycleOwner, EventObserver {
            // Only the event whose value equals the localized kana-register string opens the page.
            if (it == util.getLocaleString(R.string.event_kana_register)) {
                showKanaNameRegisterWeb()
            }
        })

        // デジタルチケットページ表示
        ticketListViewModel.onTransition.observe(viewLifecycleOwner, EventObserver { hashMap ->

            openTicketPage(
                hashMap.get("orderNo") as String,
                hashMap.get("smartTicketFlg") as String,
                hashMap.get("type") as String
            )
        })

        // メモコレガイダンスページ表示
        ticketListViewModel.onCollection.observe(viewLifecycleOwner, EventObserver {
            // Missing preferences fall back to "", which leaves empty segments in the URL.
            val projectCode = util.preferences.getString("emtg_project_code", "").toString()
            val urlSdkHostname = util.preferences.getString("emtg_KEY_SDK_HOST", "").toString()
            val memoUrl = util.getLocaleString(R.string.memocolle_url)
            // スマートチケット
            var targetUrl = if (it[0] == "1") {
                urlSdkHostname + memoUrl + projectCode + util.getLocaleString(R.string.memocolle_query2) + it[1]
            } else {
                ""
            }
            // スマートチケット以外
            targetUrl = if (it[0] == "2") {
                urlSdkHostname + memoUrl + projectCode + util.getLocaleString(R.string.memocolle_query3) + it[1]
            } else {
                targetUrl
            }
            val optView = WebViewBottomSheet()
            optView.setArguments(optView.getDefaultArguments(targetUrl, util.getLocaleString(R.string.modal_memocolle)))
            optView.show(parentFragmentManager)
        })

        // チケット受取ページ表示
        ticketListViewModel.onOpenTickets.observe(viewLifecycleOwner, EventObserver {
            // The event already carries the full URL, so it is not rebuilt from preferences the
            // way receiveTicketsPage builds it.
            receiveTicketsWithPhoneNumberError(it)
        })

        // 顔写真確認
        ticketListViewModel.onCheckPicMessage.observe(viewLifecycleOwner, EventObserver {
            // The stored message has the form "code,text". It is read here for the gate and read
            // again inside the lambda, so the dialog shows the value present when the lambda runs.
            val getMessage =
                util.preferences.getString("emtg_key_face_pic_message", null)
            val hasTicket = ticketListViewModel.hasFacePicTicket() || ticketListViewModel.hasFaceAuthTicket()
            if (it == "true") {
                // A dialog is shown only on a FUTURE page, for a "true" event, with a non-empty
                // stored message and a face-pic or face-auth ticket present.
                if (loadType == LoadType.FUTURE && getMessage != null && getMessage.isNotEmpty() && hasTicket) {
                    registerShowDialog {
                        val messageList =
                            util.preferences.getString("emtg_key_face_pic_message", null).orEmpty().split(",")
                        // A message with no comma gives "" as the dialog text.
                        val message = messageList.getOrElse(1) { "" }
                        val dialog = Dialog.newInstance(javaClass.name)
                        // 顔認証
                        if (messageList[0] == "851" || messageList[0] == "853" || messageList[0] == "857") {
                            // The first two code groups build the same OK-only dialog tagged
                            // "facePic", whose buttons only dismiss.
                            dialog.setDialogText(
                                util.getLocaleString(R.string.dialog_title_confirm),
                                message,
                                util.getLocaleString(R.string.button_ok),
                                "",
                                requireContext(),
                            )
                            dialog.show(parentFragmentManager, "facePic")
                        } else if (messageList[0] == "856" || messageList[0] == "858") {
                            dialog.setDialogText(
                                util.getLocaleString(R.string.dialog_title_confirm),
                                message,
                                util.getLocaleString(R.string.button_ok),
                                "",
                                requireContext(),
                            )
                            dialog.show(parentFragmentManager, "facePic")
                        } else {
                            // Any other code, e.g. "900,abc", gives a two-button dialog tagged
                            // "facePicRegister", handled in onResume.
                            dialog.setDialogText(
                                util.getLocaleString(R.string.dialog_title_confirm),
                                message,
                                util.getLocaleString(R.string.button_ok),
                                util.getLocaleString(R.string.button_no_register),
                                requireContext(),
                            )
                            dialog.show(parentFragmentManager, "facePicRegister")
                        }
                    }
                }
            }
        })

        // カメラ権限確認の要求を受けて顔写真取得の判定を行う
        ticketListViewModel.onRequestCheckCameraPermission.observe(viewLifecycleOwner, EventObserver {
            // A PAST page ignores permission requests; requestPhotoGetIfNeeded repeats the FUTURE
            // check and also requires a face-auth ticket.
            if (loadType == LoadType.FUTURE) {
                requestPhotoGetIfNeeded("[FaceAuthPhoto][E-1/E-2] カメラパーミッション確認開始")
            }
        })

        ticketListViewModel.onFacePhotoFetchResult.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is GetFaceAuthPictureUseCase.Result.Photos -> {
                    result.facePictures.size
                    // Server photos go to the handler, and the started flag is set so the
                    // registration warning is not shown again.
                    faceAuthHandler.registerFacePhotosFromServer(result.facePictures)
                    // 一度顔写真の登録を行った
                    util.preferences.edit(commit = false) {
                        putBoolean(KEY_FACE_REGISTRATION_STARTED, true)
                    }
                }
                is GetFaceAuthPictureUseCase.Result.Ng -> {
                    // The NG path acts only when a base64 picture is stored. onFaceNgDetected runs
                    // even when the gate is closed; the dialog runs only when it is open.
                    val base64 = util.preferences.getString("emtg_key_face_pic_base64", "") ?: ""
                    if (base64.isNotEmpty()) {
                        faceAuthHandler.onFaceNgDetected()
                        if (shouldShowPhotoGetDialogs) {
                            showFaceBNgDialog(result)
                        }
                    }
                }
                is GetFaceAuthPictureUseCase.Result.NoPhotos -> {
                    shouldShowFaceRegistrationWarning()
                    // The warning appears only when the gate is open and
                    // shouldShowFaceRegistrationWarning returns true.
                    if (shouldShowPhotoGetDialogs && shouldShowFaceRegistrationWarning()) {
                        showFaceRegisterAlert()
                    }
                }
                is GetFaceAuthPictureUseCase.Result.Error -> {
                    result.title
                    result.message
                    if (shouldShowPhotoGetDialogs) {
                        // The error title falls back to "" and the message to the network-error
                        // string; its positive button retries under "facePhotoGetError".
                        val dialog = Dialog.newInstance(javaClass.name)
                        dialog.setDialogText(
                            result.title ?: "",
                            result.message ?: util.getLocaleString(R.string.dialog_message_network_error),
                            util.getLocaleString(R.string.button_ok),
                            "",
                            requireContext(),
                        )
                        dialog.show(parentFragmentManager, "facePhotoGetError")
                    }
                }
            }
            // Reset after every result, so a later fetch shows dialogs only if something opens the
            // gate again.
            shouldShowPhotoGetDialogs = false
        })
    }

    //region 色々な画面への遷移
    private fun openTicketPage(orderNo: String, smartTicketFlg: String, type: String) {

        // "1" selects SmartTicketFragment; any other value, including "", selects
        // TicketPageFragment.
        val fragment: Fragment = if (smartTicketFlg == "1") {
            SmartTicketFragment()
        } else {
            TicketPageFragment()
        }
        val bundle = Bundle()
        bundle.putString("orderNo", orderNo)
        bundle.putString("type", type)
        fragment.arguments = bundle

        // The transaction runs on the manager that holds the parent fragment, replacing the
        // ticket_replace_base_fragment container. requireParentFragment throws without a parent,
        // and the "ticket_list" back-stack entry lets Back return to the list.
        requireParentFragment().parentFragmentManager.commit {
            setCustomAnimations(
                R.anim.slide_in_right_tix,
                R.anim.slide_out_left_tix,
                R.anim.slide_in_left_tix,
                R.anim.slide_out_right_tix
            )
            replace(R.id.ticket_replace_base_fragment, fragment)
            addToBackStack("ticket_list")
        }
    }

    private fun receiveTicketsPage() {
        // Reads the "EmtgPreferences" file directly rather than util.preferences.
        val preferences = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val targetProjectId = preferences.getString("emtg_project_code", "")
        val url = preferences.getString("emtg_KEY_SDK_HOST", "")
        val targetPeripheralUrl = util.getLocaleString(R.string.receive_unopen_url)
        val userId = preferences.getString("emtg_key_user_id", "")
        val uuid = preferences.getString("emtg_login_session_id", "")
        val langCode = preferences.getString("emtg_key_lang_code", "")
        // Example: host "H", path "P", project "J" give "HPJ?user_id=U&uuid=S&lang_code=L";
        // missing keys leave empty values.
        val settingsUrl = "$url$targetPeripheralUrl$targetProjectId?user_id=$userId&uuid=$uuid&lang_code=$langCode"

        getTicketListParentFragment()?.let { parent ->
            val optView = ReceiveTicketWebViewBottomSheet()
            optView.arguments = optView.getDefaultArguments(settingsUrl, util.getLocaleString(R.string.modal_receive))
            optView.show(parentFragmentManager)
            // The result listener is set after show, to the parent's startForResultWithRefresh, so
            // the sheet's result can trigger the parent's refresh path.
            optView.setResultListener(parent.startForResultWithRefresh)
        }
    }

    private fun receiveTicketsWithPhoneNumberError(url: String) {

        getTicketListParentFragment()?.let { parent ->
            val optView = ReceiveTicketWebViewBottomSheet()
            optView.arguments = optView.getDefaultArguments(url, util.getLocaleString(R.string.modal_receive))
            optView.show(parentFragmentManager)
            optView.setResultListener(parent.startForResultWithRefresh)
        }
    }

    private fun showKanaNameRegisterWeb() {
        // Same pattern as receiveTicketsPage, but through util.preferences and the
        // kana-registration path; nothing opens without a TicketListParentFragment parent.
        getTicketListParentFragment()?.let { parent ->
            val projectCode = util.preferences.getString("emtg_project_code", "")
            val url = util.preferences.getString("emtg_KEY_SDK_HOST", "")
            val userId = util.preferences.getString("emtg_key_user_id", "")
            val uuid = util.preferences.getString("emtg_login_session_id", "")
            val langCode = util.preferences.getString("emtg_key_lang_code", "")
            val registerUrl = util.getLocaleString(R.string.register_kana_name)
            val settingsUrl = "$url$registerUrl$projectCode?user_id=$userId&uuid=$uuid&lang_code=$langCode"

            val optView = InputKanaNameWebViewBottomSheet()
            optView.arguments = optView.getDefaultArguments(settingsUrl, util.getLocaleString(R.string.modal_register_name))
            optView.show(parentFragmentManager)
            optView.setResultListener(parent.startForResultWithRefresh)
        }
    }

    //endregion

    /**
     * FUTURE かつ顔認証チケットがある場合、カメラ権限確認後に顔写真を取得する
     */
    private fun requestPhotoGetIfNeeded(@Suppress("UNUSED_PARAMETER") startLog: String) {
        // Both guards run before the permission check, so a PAST page or a page without a
        // face-auth ticket never starts a fetch.
        if (loadType != LoadType.FUTURE) return
        if (!ticketListViewModel.hasFaceAuthTicket()) return
        checkCameraPermission {
            ticketListViewModel.fetchFacePhotosForRegistration()
        }
    }

    /**
     * 顔写真取得ダイアログの表示を許可して顔写真取得の判定を行う
     */
    fun triggerPhotoGetCheck() {
        // The gate opens before the check, so a fetch started here may show its result dialogs.
        shouldShowPhotoGetDialogs = true
        requestPhotoGetIfNeeded("[FaceAuthPhoto][E-2] 左上リロード → photo_get 判定開始")
    }

    fun firstLoadList() {
        // Always loads as FIRST_LOAD, whatever this page's type, and leaves the dialog gate
        // unchanged.
        ticketListViewModel.generateList(LoadType.FIRST_LOAD, null, false, textColor)
    }

    fun reloadList() {
        // A manual reload opens the dialog gate and passes true as the third argument, unlike
        // onCreateView.
        shouldShowPhotoGetDialogs = true
        ticketListViewModel.generateList(loadType, null, true, textColor)
    }

    private fun showFaceBNgDialog(result: GetFaceAuthPictureUseCase.Result.Ng) {
        // The tag lookup keeps a second NG dialog from stacking while one is showing.
        if (parentFragmentManager.findFragmentByTag("faceBNg") != null) return
        val dialog = Dialog.newInstance(javaClass.name)
        dialog.setDialogText(
            util.getLocaleString(R.string.dialog_title_confirm),
            result.message,
            result.buttonGo,
            result.buttonQuit,
            requireContext(),
        )
        dialog.show(parentFragmentManager, "faceBNg")
    }

    /**
     * Returns false when the stored message has a non-empty code, when no base64 picture is
     * stored, or when registration was started and the handler reports a registered face.
     * Otherwise the code is empty at the final line, so it returns true.
     */
    private fun shouldShowFaceRegistrationWarning(): Boolean {
        // 顔写真メッセージの先頭要素を取り出す
        val statusMessage = util.preferences.getString("emtg_key_face_pic_message", null)
            ?.split(",")?.getOrNull(0)
            .orEmpty()
        val base64 = util.preferences.getString("emtg_key_face_pic_base64", "").orEmpty()

        // メッセージがある場合は警告を出さない
        if (statusMessage.isNotEmpty()) return false

        val base64Available = base64.isNotEmpty()
        if (!base64Available) return false

        // すでに登録が完了している場合は重複警告を出さない
        if (
            util.preferences.getBoolean(KEY_FACE_REGISTRATION_STARTED, false) &&
            faceAuthHandler.isFaceRegistered()
        ) {
            return false
        }
        return statusMessage.isEmpty() || statusMessage in listOf("851", "853", "857")
    }

    private fun showFaceRegisterAlert() {
        // Deduplicated by tag, like showFaceBNgDialog; its buttons are handled under
        // "faceRegister".
        if (parentFragmentManager.findFragmentByTag("faceRegister") != null) return
        val dialog = Dialog.newInstance(javaClass.name)
        dialog.setDialogText(
            util.getLocaleString(R.string.dialog_title_confirm),
            util.getLocaleString(R.string.face_auth_register_dialog_message),
            util.getLocaleString(R.string.button_register),
            util.getLocaleString(R.string.button_after),
            requireContext(),
        )
        dialog.show(parentFragmentManager, "faceRegister")
    }

    private fun showReceiveTicketDialog() {
        // The empty title leaves the new-tickets dialog without a heading; its buttons are handled
        // under "receiveTickets".
        val dialog = Dialog.newInstance(javaClass.name)
        dialog.setDialogText(
            "",
            util.getLocaleString(R.string.dialog_message_new_tickets),
            util.getLocaleString(R.string.button_received),
            util.getLocaleString(R.string.button_after),
            requireContext(),
        )
        dialog.show(parentFragmentManager, "receiveTickets")
    }

    /**
     * Returns the type of loadType, so calling it before onCreateView throws.
     */
    fun getPosition() = loadType.type

    companion object {
        // 顔認証登録を開始したかどうかを記録するプリファレンスキー
        private const val KEY_FACE_REGISTRATION_STARTED = "emtg_key_face_registration_started"

        // セッション内で初回の顔写真取得ダイアログ表示を許可済みか
        private var hasAllowedInitialPhotoGetDialogsInSession = false

        internal fun resetInitialPhotoGetDialogSession() {
            // Re-arms the once-per-session permission, so the next FIRST_LOAD view may show photo
            // dialogs again.
            hasAllowedInitialPhotoGetDialogsInSession = false
        }
    }
}
