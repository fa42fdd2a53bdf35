/*
 * Shows one order's smart tickets in a data-bound list and turns SmartTicketViewModel's events and
 * confirmation-dialog results into dialogs, bottom sheets and the gate-pass or vaccine-unlock
 * screens. onCreateView wires the binding, adapter, back handling and background, and
 * onViewCreated then registers result listeners and observers and ends with checkIsFirstDisplay,
 * which shows a pending warning or opens GatePassFragment after a one-second delay. Each
 * confirmation dialog is shown under a caller tag that comes back with the positive-button result
 * and chooses the follow-up, such as a passcode check before a stamp or mirror change.
 * backgroundFlg, set in onPause and read in onResume, decides whether returning to the screen
 * re-checks login and pops back to the list for a reload.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentSmartticketBinding
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.TicketPageBaseFragment
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class SmartTicketFragment : TicketPageBaseFragment() {

    /**
     * The base fragment reads viewModel, so pointing it at the fragment-scoped instance makes the
     * base class and this class share one SmartTicketViewModel.
     */
    override val viewModel: TicketPageBaseViewModel get() = smartTicketViewModel
    private val smartTicketViewModel: SmartTicketViewModel by viewModels()
    private val fragmentViewId: Int = R.id.smart_ticket_main_layout
    private lateinit var smartTicketAdapter: SmartTicketAdapter
    /**
     * Assigned in onCreateView, so fixGatepassButton and the companion entry points must only run
     * once the view exists; its tag holds "1" when entry is enabled and "0" otherwise.
     */
    lateinit var mGatePassButton: ImageView
    /**
     * 1 after onPause, 0 otherwise; onResume only acts when it is 1, and the gate_pass and
     * vaccine_unlock listeners clear it, so returning from those screens does not send the user
     * back to the list.
     */
    var backgroundFlg: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = FragmentSmartticketBinding.inflate(inflater, container, false)
        val owner = viewLifecycleOwner
        // The adapter gets the view's lifecycle owner rather than the fragment, so anything it
        // observes stops when the view is destroyed.
        val adapter = SmartTicketAdapter(owner, smartTicketViewModel)
        smartTicketAdapter = adapter

        with(binding) {
            // データバインディングの設定
            viewModel = smartTicketViewModel
            lifecycleOwner = owner
            // smart ticket一覧とそのadapterを指定
            smartTicketRecyclerView.layoutManager = LinearLayoutManager(context)
            smartTicketRecyclerView.adapter = adapter
            // orderNo comes from the base fragment; the list is filled before the header and
            // footer are set up.
            smartTicketViewModel.setSmartTicketListItem(orderNo)
            // ヘッダーを設定
            includeSmartTicketNavigationBar.setNavigationBar(smartTicketViewModel.setItemDeviceSizeFlg())
            //固定フッター
            includeSmartticketFooter.setFooter(smartTicketViewModel.setFooterVisibility())
            smartTicketViewModel.updateTicketViews(true)

            // The provider only clips once clipToOutline is true, so both lines are needed for the
            // list's content to follow the outline.
            smartTicketRecyclerView.outlineProvider = ClipOutlineProvider()
            smartTicketRecyclerView.clipToOutline = true
            // 戻る操作でチケット一覧へ戻る
            val onBackPressedCallback =
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // The result key is a localized string resource, so whoever listens for
                        // the return must resolve the same resource to receive it.
                        val result = util.getLocaleString(R.string.fragment_result_return_ticket_list)
                        setFragmentResult(result, bundleOf())
                        // The result is set before popping so the parent's listener receives it
                        // once it is started again.
                        parentFragmentManager.popBackStack()
                    }
                }
            // Registered with the view's lifecycle owner, so the callback is removed with the view
            // and does not survive into a later view of this fragment.
            requireActivity().onBackPressedDispatcher.addCallback(
                owner,
                onBackPressedCallback
            )
            // ゲートパスボタン
            mGatePassButton = root.findViewById(R.id.gate_pass_enter)
            mGatePassButton.setOnClickListener { onClickGatePassButton(it) }
            // Despite its name, the value is used as a color: a non-null value paints the layout,
            // and null falls back to the ticket_background drawable.
            val projectCode = util.setProjectBackgroundColor(FragmentUtil.Scene.SMART_TICKET)
            if (projectCode != null)
                smartTicketMainLayout.setBackgroundColor(projectCode)
            else
                smartTicketMainLayout.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ticket_background
                )
            // ナビゲーションバー
            val color = util.setNavigationColor(
                projectCode,
                FragmentUtil.Scene.SMART_TICKET
            )
            includeSmartTicketNavigationBar.navigationMainLayout.setBackgroundColor(color)
            // Cleared here; onViewCreated later sets the localized title on the view found by
            // header_title.
            includeSmartTicketNavigationBar.headerTitle.text = ""
            updateLayout(root)
            // The vaccine frame starts hidden.
            root.findViewById<FrameLayout>(R.id.vaccine_view_frame).visibility = View.GONE
            val ticketBackground: ImageView =
                root.findViewById(R.id.ticket_background)
            // Glide.with(this) ties the load to this fragment's lifecycle, and asGif makes the
            // animated drawable play instead of showing a still frame.
            Glide.with(this@SmartTicketFragment).let {
                val glideTarget = it.asGif()
                glideTarget.load(R.drawable.ticket_background_animation).into(ticketBackground)
            }
        }
        // A freshly created view starts at 0 so the first onResume does not treat it as a return
        // from the background.
        backgroundFlg = 0
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 画面破棄時にログアウト・メンテナンス監視を停止する
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
    }

    override fun onPause() {
        // Set before super so the next onResume knows the screen was paused.
        backgroundFlg = 1
        super.onPause()
    }

    override fun onResume() {
        if (backgroundFlg == 1) {
            // A logout error only shows the logout dialog and does not pop the screen; the flag is
            // still cleared below.
            val result = smartTicketViewModel.checkLogin()
            if (result is ApiLogoutError) {
                util.showLogoutDialog(result)
            } else if (!callOtherApp) {
                var resetFlg = true
                // Any GatePassFragment, or any WebViewBottomSheet whose arguments hold true under
                // the is_displaying_memocolle key, keeps this screen. Example: resuming while
                // GatePassFragment is shown leaves resetFlg false, so only the flag is cleared.
                parentFragmentManager.fragments.forEach {
                    if (it is GatePassFragment) {
                        resetFlg = false
                    }
                    if (it is WebViewBottomSheet) {
                        // Null arguments give a null bool, which counts the same as false.
                        val bool = it.arguments?.let { bundle ->
                            bundle.getBoolean(
                                util.getLocaleString(R.string.is_displaying_memocolle),
                                false
                            )
                        }
                        if (bool == true)
                            resetFlg = false
                    }
                }
                if (resetFlg) {
                    // 一覧画面へ戻り、再読み込みさせる
                    val result =
                        util.getLocaleString(R.string.fragment_result_request_list_first_load)
                    // Uses a different key than the back button, asking the list to load again
                    // instead of just returning.
                    setFragmentResult(result, bundleOf())
                    parentFragmentManager.popBackStack()
                }
            }
            backgroundFlg = 0
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the title text and the navigation text color on the header view after onCreateView
        // cleared it.
        val backButtonView = view.findViewById<TextViewWrap>(R.id.header_title)
        backButtonView.run {
            text = util.getLocaleString(R.string.ticket_face_title)
            setTextColor(util.setNavigationTextColor(FragmentUtil.Scene.TICKET_LIST))
        }

        // 戻るボタン
        util.setBackButton(view, true).let {
            // The back button's touch area is enlarged by 16, and pressing it sends the same
            // return-to-list result as the system back callback.
            util.expandTouchArea(it, 16)
            it.setOnClickListener {
                val result = util.getLocaleString(R.string.fragment_result_return_ticket_list)
                setFragmentResult(result, bundleOf())
                parentFragmentManager.popBackStack()
            }
        }
        // Sets the initial enabled or disabled gate-pass image once the view is ready.
        fixGatepassButton()

        // dialog Listener
        setFragmentResultListener("gate_pass") { _: String, bundle: Bundle ->
            backgroundFlg = 0
            // Only a stamp reported by the gate-pass screen refreshes the tickets and the button
            // state.
            if (bundle.getBoolean("isStamped")) {
                smartTicketViewModel.updateTicketViews()
                fixGatepassButton()
            }
        }
        setFragmentResultListener("vaccine_unlock") { _: String, bundle: Bundle ->
            backgroundFlg = 0
            if (bundle.getBoolean("isStamped")) {
                smartTicketViewModel.updateTicketViews()
                // After a vaccine unlock, the warning/entry check runs again, so openScreenToEntry
                // recomputes which branch numbers may open.
                checkIsFirstDisplay(smartTicketViewModel)
            }
        }
        // The key is the class name plus a suffix, matching
        // Dialog.newInstance(SmartTicketFragment::class.java.name); the cases below match the tags
        // passed to show, such as "consumed", "cancelConsumed" and "mirror".
        setFragmentResultListener(SmartTicketFragment::class.java.name + "dialog_positive_button") { _: String, bundle: Bundle ->
            val dialogTag = Dialog.getDialogTag(bundle)
            Dialog.getPassThroughBundle(bundle)
            when (dialogTag) {
                smartTicketViewModel.getLogout() -> {
                }
                "returnButtonClick" -> smartTicketViewModel.onExecuteReturn()
                "returnDistributionSuccess" -> {
                    val result =
                        util.getLocaleString(R.string.fragment_result_distribution_return_end)
                    setFragmentResult(result, bundleOf())
                    parentFragmentManager.popBackStack()
                }
                "vaccineLock" -> smartTicketViewModel.changeDisplayForVaccineStatus()
                "consumed" -> onPasscodeInput(
                    bundle.getString("input_data"),
                    true
                )
                "cancelConsumed" -> onPasscodeInput(
                    bundle.getString("input_data"),
                    false
                )
                "mirror" -> {
                    // The position comes back through the pass-through bundle that
                    // onMirrorButtonClick attached.
                    val passThroughBundle = Dialog.getPassThroughBundle(bundle)
                    onMirrorPasscodeInput(
                        passThroughBundle?.getInt("position"),
                        bundle.getString("input_data"),
                        true
                    )
                }
                "warningMessage" -> {
                    // The first ticket's warning is marked, and its cached entry is replaced by a
                    // reload for mCid before openScreenToEntry reads firstTicket again.
                    smartTicketViewModel.changeWarningMessageStatus(
                        smartTicketViewModel.firstTicket(),
                        true
                    )
                    smartTicketViewModel.mTickets[0] = smartTicketViewModel.mTicketsUpdate(
                        smartTicketViewModel.mCid
                    )
                    openScreenToEntry(smartTicketViewModel)
                }
                "vaccineRegister" -> openWebSoltara(R.string.vaccinate_register_url)
            }
        }
        setFragmentResultListener(SmartTicketFragment::class.java.name + "dialog_negative_button") { _: String, _: Bundle ->
        }

        // Every observer below is bound to viewLifecycleOwner, so none outlives onDestroyView.
        smartTicketViewModel.run {
            getSmartTicketList().observe(
                viewLifecycleOwner
            ) { list -> smartTicketAdapter.submitList(list) }
            util.addLogoutObserver()
            util.addMaintenanceObserver()
            getOnCancelButton().observe(viewLifecycleOwner, EventObserver { showDistributionDialog(it) })
            //同行者連絡先表示ボタン
            getOnContactCompanion().observe(viewLifecycleOwner, EventObserver { ticket -> showContactDialog(ticket)})
            // ミラーボタン
            getOnMirrorButton().observe(viewLifecycleOwner, EventObserver {
                position -> onMirrorButtonClick(position) })
            //返券ボタン
            getOnReturnButton().observe(viewLifecycleOwner, EventObserver { showDistributionDialog(it) })
            //返券完了
            getOnDistributionReturned().observe(viewLifecycleOwner, EventObserver { data -> showDistributionDialog(data) })
            //クローク返却ボタン（QR画面の）
            getOnReturnCloak().observe(viewLifecycleOwner, EventObserver { orderNo -> showReturnCloakDialog(orderNo, 0) })
            //特典ボタン
            getOnPrivilegeButton().observe(viewLifecycleOwner, EventObserver { onPrivilegeButtonClick(smartTicketViewModel.firstTicket()) })
            //消込ボタン
            getOnConsumeButton().observe(viewLifecycleOwner, EventObserver { onConsumeButtonClick() })
            //アーティスト情報ボタン
            getOnConcertDetailsButton().observe(viewLifecycleOwner, EventObserver { onConcertDetailsButtonClick(smartTicketViewModel.firstTicketInfo().win_ticket_detail_sp_content) })
            //裏面情報ボタン
            getOnBackInfoButton().observe(viewLifecycleOwner, EventObserver { val sharedPrefs: SharedPreferences = this@SmartTicketFragment.requireContext().getSharedPreferences(
                "EmtgPreferences", Context.MODE_PRIVATE)
                // Missing preference keys fall back to the empty string, so an absent value
                // becomes an empty URL part instead of failing.
                val projectCode = sharedPrefs.getString("emtg_project_code", "").toString()
                val keySdkHost = sharedPrefs.getString("emtg_KEY_SDK_HOST", "").toString()
                val userId = sharedPrefs.getString("emtg_key_user_id", "")
                val langCode = sharedPrefs.getString("emtg_key_lang_code", "")
                val backInfoUrl = util.getLocaleString(R.string.back_info_url)
                val uStr = StringBuilder()
                // The URL is host, then the back_info_url path, then the project code, then the
                // query. Example: host H, path P, code C, user U and language L give H P C
                // ?user_id=U&lang_code=L joined with no separators added.
                uStr.append(keySdkHost).append(backInfoUrl).append(projectCode).append("?user_id=").append(userId).append("&lang_code=").append(langCode)
                val uri: String = uStr.toString()
                WebViewBottomSheet().let {
                    it.arguments = it.getDefaultArguments(uri, util.getLocaleString(R.string.ticket_face_back_off))
                    it.show(parentFragmentManager)
                }
            })
            //ワクチンボタン
            getOnVaccineButton().observe(viewLifecycleOwner, EventObserver { executeCase ->
                when (executeCase) {
                    // 0 opens the unlock screen, 1 shows the lock dialog, and any other value does
                    // nothing.
                    0 -> openScreenToUnlock(smartTicketViewModel)
                    1 -> util.showVaccineLockDialog()
                }
            })
            //ワクチン証明書ボタン
            getOnVaccineGreenButton().observe(viewLifecycleOwner, EventObserver { list ->
                val jwtCertificate = list[0]
                // The event list carries the certificate JWT at index 0 and the after-login value
                // at index 1.
                val afterUserLogin = list [1]
                util.setCertificateView(view, jwtCertificate, afterUserLogin)
            })
            //APIエラー
            getOnError().observe(viewLifecycleOwner, EventObserver { util.showErrorDialogByApi(it) })
            //マップアイコン（処理なし）
            getOnMapIcon().observe(viewLifecycleOwner, EventObserver{ })
            //ワクチン未登録ダイアログ
            getOnVaccinateNotRegister().observe(viewLifecycleOwner, EventObserver { setVaccinateDialog() })
        }
        // Runs last, so the result listeners and observers are already registered when the warning
        // or gate pass appears.
        checkIsFirstDisplay(smartTicketViewModel)
    }

    // ゲートパス状態変更
    private fun fixGatepassButton() {
        // Entry is enabled only when the first ticket is within its stamp term, tickets may be
        // shown and canStamp returns a non-empty list; in every other case the button stays
        // visible with the off image and tag "0".
        if (smartTicketViewModel.withinStampTerm(smartTicketViewModel.firstTicket())
            && smartTicketViewModel.isCanDisplayTickets()) {
            val bool = smartTicketViewModel.canStamp(orderNo)?.isNotEmpty()
            if (bool == true) {
                mGatePassButton.setImageResource(R.drawable.gatepass_enter_on)
                mGatePassButton.visibility = View.VISIBLE
                mGatePassButton.tag = "1"
                return
            }
        }
        mGatePassButton.setImageResource(R.drawable.gatepass_enter_off)
        mGatePassButton.visibility = View.VISIBLE
        mGatePassButton.tag = "0"
    }

    // ゲートパスボタン
    private fun onClickGatePassButton(view: View) {
        // 入場時のgatePassButton処理
        // 画面を開く or 警告メッセージダイアログを表示
        if (view.tag == "1") {
            // The warning dialog replaces entry here; the code relies on warning_message being
            // non-null whenever checkWarningMessageShow returns true.
            if (checkWarningMessageShow(smartTicketViewModel.firstTicket())) {
                smartTicketViewModel.formatTextForNewLine(smartTicketViewModel.firstTicket().warning_message!!).let {
                    util.showWarningMessageDialog(it)
                }
            }
            else
                openScreenToEntry(smartTicketViewModel)
        }
    }

    /**
     * Public so the companion and the vaccine_unlock listener can run the same first-display
     * logic.
     */
    fun checkIsFirstDisplay (viewModel: SmartTicketViewModel) {
        // 一度目のスマチケの表示
        // 警告メッセージダイアログを表示
        if (checkWarningMessageShow(viewModel.firstTicket())){
            viewModel.firstTicket().warning_message!!.let {
                viewModel.formatTextForNewLine(it).let { msg ->
                    util.showWarningMessageDialog(msg)
                }
        }}
        // ない場合は画面を開く
        else {
            openScreenToEntry(viewModel)
        }
    }

// 消込ボタン
    private fun onConsumeButtonClick() {
        // 消込時の consumeButton 処理
        // ダイアログ表示 + 呼び出し元の設定

        val isStamped = smartTicketViewModel.isStamped()
        // An empty passcode shows the dialog without a passcode field.
        val password = smartTicketViewModel.getConsumedPasscode(smartTicketViewModel.firstTicket())
        // An already stamped order offers a cancel; otherwise it offers a stamp. The tag chooses
        // the case in the positive-button listener.
        val caller = if (isStamped) "cancelConsumed" else "consumed"
        val dialog = Dialog.newInstance(SmartTicketFragment::class.java.name)
        dialog.setDialogText(
            util.getLocaleString(R.string.dialog_title_consumption),
            util.getLocaleString(R.string.dialog_message_confirm),
            util.getLocaleString(R.string.button_ok),
            util.getLocaleString(R.string.button_cancel),
            requireContext()
        )
        dialog.setPassCodeNeedFlg(!TextUtils.isEmpty(password))
        dialog.show(parentFragmentManager, caller)
    }

    // 補助消込処理
    private fun manualConsumeTicket(consume: Boolean) {
        // 消込時の manualConsumeTicket 処理
        // 補助消込
        // 判別して実行
        if (consume) smartTicketViewModel.onManualStamp()
        else smartTicketViewModel.onCancelStamp()
        // The button state is refreshed because stamping or cancelling changes whether entry is
        // possible.
        fixGatepassButton()
    }

    // 入力されたパスワードのチェック
    private fun onPasscodeInput(code: String?, consume: Boolean) {
        // 消込時の onPasscodeInput 処理
        val password = smartTicketViewModel.getConsumedPasscode(smartTicketViewModel.firstTicket())
        // パスワード未設定の場合はそのまま消込
        if (!password.isNullOrEmpty() && !code.equals(password, false)) {
            // Example: passcode "1234" with input "1234" stamps, input "12" shows the error, and
            // an empty or null passcode accepts any input. The comparison is case-sensitive.
            util.showPassCodeErrorDialog()
        } else {
            manualConsumeTicket(consume)
        }
    }

    // GatePass画面を呼び出す
    private fun openScreenToEntry(viewModel: SmartTicketViewModel) {
        // Outside the stamp term, or when canStamp is null or empty, nothing opens.
        if (!viewModel.withinStampTerm(viewModel.firstTicket()))
            return
        viewModel.canStamp(orderNo)?.let { list ->
            if (list.isEmpty())
                return
            // Starts from the displayable branch numbers; when the concert requires a vaccine,
            // only those that canUnlock also returns are kept. Example: canDisplay [1,2,3] and
            // canUnlock [2,3] give [2,3].
            var canList: MutableList<Int>? =
                viewModel.canDisplay(orderNo) as MutableList<Int>?
            // コンサートのワクチンロックチェック
            if (viewModel.checkRequiredVaccineConcert(viewModel.mCid)) {
                // コンサートのワクチン有りの時にだけ、ロック済みでも開ける枝番以外は除く
                val unlocked = viewModel.canUnlock(orderNo) as MutableList<Int>?
                canList = canList?.intersect(unlocked as Iterable<Int>)?.toMutableList()
            }
            if (canList != null && canList.isNotEmpty()) {
                // Opens after a one-second delay; the isAdded check stops the show if the fragment
                // was detached during that time.
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        if (!isAdded) return@postDelayed
                        // GatePass画面を開く
                        val gatePassFragment = GatePassFragment()
                        val bundle = Bundle().apply {
                            putString("orderNo", orderNo)
                            // The order number and the filtered branch list are GatePassFragment's
                            // only arguments.
                            putIntegerArrayList("branchNoList", canList as ArrayList<Int>)
                        }
                        gatePassFragment.arguments = bundle
                        gatePassFragment.show(parentFragmentManager)
                    }, 1000L)
            }
        }
    }

    // Unlock画面を呼び出す
    private fun openScreenToUnlock(viewModel: SmartTicketViewModel) {
        // Same one-second delay and isAdded guard; canUnlock is read when the delay ends, not when
        // the button was pressed.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            // Unlock画面を開く
            val canList = viewModel.canUnlock(orderNo) as MutableList<Int>?
            if (canList != null) {
                val unlockFragment = VaccineUnlockFragment()
                val bundle = Bundle().apply {
                    putString("orderNo", orderNo)
                    putIntegerArrayList("branchNoList", canList as ArrayList<Int>)
                }
                unlockFragment.arguments = bundle
                // id is this fragment's own id, passed to showUpFragment along with the
                // "unlock_page" tag.
                showUpFragment(id, unlockFragment, "unlock_page")
            }
        }, 1000L)
    }

    // 入場ミラーボタン
    private fun onMirrorButtonClick(position: Int) {
        // 入場時の mirrorButton 処理
        // ダイアログ表示 + 呼び出し元の設定
        val bundle = bundleOf()
        // The position travels in the pass-through bundle so the positive-button result can hand
        // it to onMirrorPasscodeInput.
        bundle.putInt("position", position)
        val dialog = Dialog.newInstance(SmartTicketFragment::class.java.name)
        dialog.setDialogText(
            util.getLocaleString(R.string.dialog_title_consumption),
            util.getLocaleString(R.string.dialog_message_confirm),
            util.getLocaleString(R.string.button_ok),
            util.getLocaleString(R.string.button_cancel),
            requireContext()
        )
        // The passcode field appears only when a mirror passcode is set.
        dialog.setPassCodeNeedFlg(!TextUtils.isEmpty(smartTicketViewModel.getMirrorPasscode()))
        dialog.setPassThroughBundle(bundle)
        dialog.show(parentFragmentManager, "mirror")
    }

    // ミラーパスワード解除処理
    private fun onMirrorPasscodeInput(position: Int?, code: String?, request: Boolean) {
        // 入場時の onPasscodeInput 処理
        val password: String = smartTicketViewModel.getMirrorPasscode()

        // Unlike onPasscodeInput, an empty password is not skipped: input must equal it exactly,
        // so an empty password accepts empty input, and a null input always shows the error.
        if (code.equals(password, false)) {
            // A missing position defaults to 0.
            smartTicketViewModel.changeMirrorStatus(position ?: 0, code)
        } else {
            util.showPassCodeErrorDialog()
        }
    }


    companion object {
        /** The view model has (re)loaded the order: open the entry screen or the pending warning. */
        @JvmStatic
        fun onViewModelChanged(viewModel: SmartTicketViewModel, fragment: SmartTicketFragment) {
            // Runs the same warning-or-entry decision as the first display.
            fragment.checkIsFirstDisplay(viewModel)
        }

        /** A ticket operation finished elsewhere: show the order's current state. */
        @JvmStatic
        fun onTicketResult(fragment: SmartTicketFragment?, result: Any?) {
            // A null fragment is ignored; otherwise the tickets are refreshed and the gate-pass
            // button is recomputed.
            fragment ?: return
            fragment.smartTicketViewModel.updateTicketViews()
            fragment.fixGatepassButton()
        }

        /** The gate-pass button. */
        @JvmStatic
        fun E(fragment: SmartTicketFragment, view: View) {
            // The view's tag decides: only "1" opens the warning or the entry screen.
            fragment.onClickGatePassButton(view)
        }
    }
}
