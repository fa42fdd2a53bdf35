/*
 * Drives the startup screen. It asks for the phone and notification permissions, resolves a stored
 * or newly generated UID, loads version, whitelist and menu data through three presenters, and
 * starts playback in the player view while this runs. onAttach wires the presenters to this view
 * and onDetach unhooks them. onStart runs startInitialization unless a permission request is
 * pending, and each permission callback clears that flag and usually reruns it. When the menu
 * arrives, showMenu hides the loading view, and showForceUpdate schedules splash dismissal through
 * the handler; DismissSplashRunnable then hands control to the hosting NavigationHost.
 */
package startup;

import app.listeners.WebContentFragment;

import app.presenter.ApiResultConsumer;
import app.presenter.MenuPresenter;
import app.presenter.VersionFallbackFunction;
import app.presenter.VersionPresenter;
import app.presenter.WhiteListPresenter;

import app.contracts.BackPressable;
import app.contract.StartupView;
import app.navigation.NavigationHost;

import emtg.viewmodel.MenuViewModel;
import emtg.viewmodel.VersionViewModel;
import emtg.viewmodel.WhiteListViewModel;

import app.links.AppPreferences;
import app.links.AppSettings;
import app.links.DeepLinkRouter;
import app.links.DialogHelper;
import app.links.MenuStore;

import app.playback.PlaybackController;
import compat.PermissionUtil;
import app.text.Strings;
import app.adapter.HkdfAdapter;
import app.logging.Logger2;
import app.bus.RxBus;
import app.bus.SplashDismissedEvent;

import app.databinding.FragmentStartupBinding;
import app.player.BaseFragment3;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.UidUniqueCheck;
import jp.co.jalmevel.emtgapp.model.VersionAcquirer;

public class StartupFragment extends BaseFragment3 implements StartupView, BackPressable {

	public static final int NONE = 0;

	/**
	 * Receives the result of the notification request (code 7). A grant, or a denial the system
	 * could still ask about again, records the check in preferences so startInitialization skips
	 * the request from then on, and then reruns initialization. A denial with no rationale shows
	 * an alert instead and does not rerun initialization here.
	 */
	@Override
	public final void onPermission7Result(boolean allGranted) {
		// This is cleared first so that a later onStart can restart initialization.
		this.permissionPending = false;
		if (allGranted) {
			android.content.SharedPreferences prefs = AppPreferences.get(this.getContext());
			prefs.edit().putBoolean("NOTIFICATION-PERMISSION-CHECKED", true).apply();
			this.startInitialization();
		}
		else {
			boolean neverAskAgain = !this.shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS);
			if (neverAskAgain) {
				this.showAlert(2132017389, 2132017390, 2132017388, new PermissionDialogListener(this, 0));
			}
			else {
				android.content.SharedPreferences prefs = AppPreferences.get(this.getContext());
				prefs.edit().putBoolean("NOTIFICATION-PERMISSION-CHECKED", true).apply();
				this.startInitialization();
			}
		}
	}

	/**
	 * Receives the result of the READ_PHONE_STATE request made on SDK 29 and below. Initialization
	 * resumes if the permission was granted, or if the system would still show a rationale for
	 * either phone permission. Otherwise an alert is shown whose button finishes the host
	 * activity.
	 */
	@Override
	public final void onPermission2Result(boolean allGranted) {
		this.permissionPending = false;
		if (allGranted) {
			this.startInitialization();
		}
		else {
			boolean eitherRationale = this.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE);
			if (!eitherRationale) {
				eitherRationale = this.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_NUMBERS);
				if (!eitherRationale) {
					this.showAlert(2132017389, 2132017391, 2132017388, new FinishHostListener(this));
				}
				else {
					this.startInitialization();
				}
			}
			else {
				this.startInitialization();
			}
		}
	}

	/**
	 * Handles the READ_PHONE_NUMBERS request made above SDK 29 the same way, with
	 * FinishParentListener closing the activity.
	 */
	@Override
	public final void onPermission6Result(boolean allGranted) {
		this.permissionPending = false;
		if (allGranted) {
			this.startInitialization();
		}
		else {
			boolean eitherRationale = this.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE);
			if (!eitherRationale) {
				eitherRationale = this.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_NUMBERS);
				if (!eitherRationale) {
					this.showAlert(2132017389, 2132017391, 2132017388, new FinishParentListener(this));
				}
				else {
					this.startInitialization();
				}
			}
			else {
				this.startInitialization();
			}
		}
	}

	/**
	 * This is synchronized and is reached from showMenu and UpdateCancelListener. With no version
	 * info in AppSettings, it shows a non-cancelable dialog whose button opens the store page, and
	 * then returns. Otherwise it schedules splash dismissal at most once per start, guarded by
	 * dismissScheduled.
	 */
	public final synchronized void showForceUpdate() {
		if (AppSettings.instance.versionInfo == null) {
			Logger2.instance.d("needs force update", new Object[0]);
			StoreRedirectListener okListener = new StoreRedirectListener(this, 0);
			DialogHelper.AlertBuilder builder = new DialogHelper.AlertBuilder(this.getContext());
			builder.setMessage(2132017383);
			builder.params.cancelable = false;
			builder.setPositiveButton(2132017384, okListener);
			builder.create().show();
			return;
		}
		if (this.dismissScheduled) return;
		this.dismissScheduled = true;
		// The zero-delay post runs dismissSplashDelayer on the handler's next turn, and that adds
		// 300 ms more. Dismissal therefore always goes through the handler whose callbacks onStop
		// removes.
		this.handler.postDelayed(this.dismissSplashDelayer, 0L);
	}

	/**
	 * Builds the three presenters from the application's shared acquirers and sets this fragment
	 * as their view. startInitialization uses these presenters, so it must not run before attach.
	 */
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		VersionAcquirer ver = ((EMTGApplication) this.getActivity().getApplication()).versionAcquirer;
		UidUniqueCheck uid = ((EMTGApplication) this.getActivity().getApplication()).uidUniqueCheck;
		VersionPresenter vp = new VersionPresenter();
		vp.acquirer = ver;
		this.versionPresenter = vp;
		vp.view = this;
		EmtgDataAcquirer emtg = ((EMTGApplication) this.getActivity().getApplication()).getDataAcquirer();
		MenuPresenter mp = new MenuPresenter(emtg);
		this.menuPresenter = mp;
		mp.view = this;
		WhiteListPresenter wp = new WhiteListPresenter(emtg);
		this.whiteListPresenter = wp;
		wp.view = this;
	}

	@Override
	public final boolean onBackPressed() {
		return true;
	}

	/**
	 * Creates a throwaway WebView only to configure it and read the default user agent into
	 * AppSettings. startInitialization reads the user agent again later.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView view = new WebView(this.getContext());
		WebContentFragment.setUpWebView(view);
		String ua = WebContentFragment.getDefaultUserAgent(view);
		AppSettings.instance.userAgent = ua;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup root,
	                         Bundle savedInstanceState) {
		this.binding = (FragmentStartupBinding) DataBindingUtil.inflate(inflater, 2131624080, root, false);
		if (this.getArguments() != null)
			this.needVersionInfo = this.getArguments().getBoolean("need_version_info", true);
		return this.binding.getRoot();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		PlaybackController controller = this.playbackController;
		if (controller != null) {
			controller.release();
		}
	}

	/**
	 * Clears each presenter's view so that the presenters no longer reference this fragment after
	 * detach.
	 */
	@Override
	public final void onDetach() {
		super.onDetach();
		VersionPresenter presenter = this.versionPresenter;
		if (presenter != null) {
			presenter.view = null;
		}
		MenuPresenter menuPresenter = this.menuPresenter;
		if (menuPresenter != null) {
			menuPresenter.view = null;
		}
		WhiteListPresenter whiteListPresenter = this.whiteListPresenter;
		if (whiteListPresenter != null) {
			whiteListPresenter.view = null;
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// This is reset on each start so that showForceUpdate can schedule dismissal again after
		// onStop removed the pending callbacks. While a permission request is outstanding, its
		// result callback resumes initialization instead.
		this.dismissScheduled = false;
		if (this.permissionPending) {
			return;
		}
		this.startInitialization();
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Removing both splash callbacks stops a dismissal from firing while the fragment is
		// stopped. The player is stopped here rather than released.
		Handler handler = this.handler;
		handler.removeCallbacks(this.dismissSplashDelayer);
		handler.removeCallbacks(this.dismissSplashRunnable);
		PlaybackController controller = this.playbackController;
		if (controller != null) {
			controller.stop();
		}
	}

	/**
	 * Opens the store page for this package through DeepLinkRouter. An IllegalStateException or a
	 * NullPointerException is swallowed, for example the one raised when getActivity() returns
	 * null.
	 */
	public final void openPlayStore() {
		try {
			DeepLinkRouter.openWebPage(this.getActivity(), this.getActivity().getPackageName());
		}
		catch (IllegalStateException e) {
			return;
		}
		catch (NullPointerException e) {
		}
	}

	/**
	 * This entry point is re-entered from onStart, from the permission callbacks and from itself.
	 * The labeled block runs only while no UID is loaded. It returns early after issuing a
	 * permission request; otherwise it leaves AppSettings holding a UID and an AID, either read
	 * from preferences or newly generated and saved. After the block it refreshes the user agent,
	 * loads data according to the route mode and starts the player.
	 */
	public final void startInitialization() {
		Context context = getContext();
		AppPreferences.get(context).edit().putString("X-APP-ID", "YOUR_APP_ID").apply();
		// Resolves the app UID, asking for the phone and notification permissions first when needed.
		resolveUid: {
			if (!AppSettings.isUidLoaded()) {
				// Phone access counts as missing only when both READ_PHONE_STATE and
				// READ_PHONE_NUMBERS are not granted, since checkSelfPermission returns 0 for a
				// granted permission.
				if (PermissionUtil.checkSelfPermission(this.getContext(), android.Manifest.permission.READ_PHONE_STATE) != 0
						&& PermissionUtil.checkSelfPermission(this.getContext(), android.Manifest.permission.READ_PHONE_NUMBERS) != 0) {
					// Devices on SDK 29 or lower are asked for READ_PHONE_STATE with request code
					// 2, and newer ones for READ_PHONE_NUMBERS with code 6. onPermission2Result or
					// onPermission6Result then continues.
					if (Build.VERSION.SDK_INT <= 29) {
						requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE}, 2);
					}
					else {
						requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_NUMBERS}, 6);
					}
					// This is set so that onStart does not restart initialization before the
					// permission result arrives.
					this.permissionPending = true;
					return;
				}
				// On SDK 33 and up the notification permission is requested until the preference
				// flag is set by onPermission7Result. This stops the request from repeating on
				// every start.
				if (Build.VERSION.SDK_INT >= 33
						&& PermissionUtil.checkSelfPermission(this.getContext(), android.Manifest.permission.POST_NOTIFICATIONS) != 0
						&& !AppPreferences.get(this.getContext()).getBoolean("NOTIFICATION-PERMISSION-CHECKED", false)) {
					String[] permissions = new String[]{android.Manifest.permission.POST_NOTIFICATIONS};
					requestPermissions(permissions, 7);
					this.permissionPending = true;
					return;
				}
				String uid = AppPreferences.get(this.getContext()).getString("APP-UID", "");
				AppPreferences.get(this.getContext()).getInt("APP-UID-UNIQUE-CHECKED", 0);
				// An empty stored UID and the listed fixed value both count as having no UID,
				// which leads to generating a new one.
				if (uid.equals("") || uid.equals("37e215c3e6421b00edd81cfc39ddce5f")) {
					try {
						if (PermissionUtil.checkSelfPermission(this.getContext(), android.Manifest.permission.READ_PHONE_STATE) != 0
								&& PermissionUtil.checkSelfPermission(this.getContext(), android.Manifest.permission.READ_PHONE_NUMBERS) != 0) {
							// With neither phone permission granted, the block exits without
							// generating any UID.
							break resolveUid;
						}
						TelephonyManager tmng = (TelephonyManager) this.getContext().getSystemService(Context.TELEPHONY_SERVICE);
						// A thrown exception, or a null or empty device ID, falls through to the
						// random UID below, because the catch swallows the exception.
						String did = tmng.getDeviceId();
						if (did != null && !did.equals("")) {
							AppSettings.generateUid(did);
							// The UID is saved from AppSettings.instance.uid right after
							// generateUid, together with a newly created AID.
							AppPreferences.get(this.getContext()).edit().putString("APP-UID", AppSettings.instance.uid).apply();
							String aid = AppSettings.createAid();
							AppPreferences.get(this.getContext()).edit().putString("APP-AID", aid).apply();
							break resolveUid;
						}
					}
					catch (Exception e) {
					}
					// No usable device ID: build the UID from a random UUID, a random number and the current time.
					String uuid = UUID.randomUUID().toString();
					Random rand = new Random();
					DateFormat dfm = new SimpleDateFormat("yyyyMMdd-HHmmss");
					Date now = new Date(System.currentTimeMillis());
					// The seed is the UUID text, then the random double, then the time as
					// yyyyMMdd-HHmmss, joined with no separators.
					AppSettings.generateUid(Strings.builder(uuid).append(rand.nextDouble()).append(dfm.format(now)).toString());
					AppPreferences.get(this.getContext()).edit().putString("APP-UID", AppSettings.instance.uid).apply();
					String aid = AppSettings.createAid();
					AppPreferences.get(this.getContext()).edit().putString("APP-AID", aid).apply();
					// The recursive call re-enters with the UID now saved, so it is read back
					// instead of regenerated, and that call runs the rest of initialization.
					this.startInitialization();
					return;
				}
				// A usable stored UID is copied into AppSettings together with the stored AID.
				String aid = AppPreferences.getAid(this.getContext());
				AppSettings sett = AppSettings.instance;
				sett.uid = uid;
				sett.aid = aid;
			}
		}

		// The user agent is read again on every run, overwriting the value set in onCreate.
		WebView view = new WebView(this.getContext());
		String ua = WebContentFragment.getDefaultUserAgent(view);
		AppSettings.instance.userAgent = ua;

		String routeModeText = String.valueOf(DeepLinkRouter.routeMode);
		// Route mode 1 skips every presenter load and shows the bundled default menu at once. Any
		// other mode fetches version info (only when needVersionInfo is set), the whitelist and
		// the menu through the presenters. Both paths first reset the languages to the bundled
		// defaults.
		if (DeepLinkRouter.routeMode != 1) {
			if (this.needVersionInfo) {
				VersionPresenter presenter = this.versionPresenter;
				// The version request runs on the IO scheduler and delivers on the main thread.
				// Any error is replaced by a value from VersionFallbackFunction rather than ending
				// the stream.
				presenter.acquirer.getVersionObservable().subscribeOn(Schedulers.io()).onErrorReturn(new VersionFallbackFunction())
						.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResultConsumer(presenter, 3));
			}
			MenuStore.reset(null);
			this.loadDefaultLanguages();
			this.whiteListPresenter.loadWhiteList();
			this.menuPresenter.fetchMenu();
		}
		else {
			MenuStore.reset(null);
			this.loadDefaultLanguages();
			this.showMenu(MenuViewModel.loadDefaultMenu(), true);
		}
		PlaybackController controller = this.playbackController;
		// A new player is set up only when none exists or its session id is 0; otherwise the
		// existing controller and view are reused. Playback restarts in both cases.
		if (controller == null || controller.sessionId == 0L) {
			this.playerView = this.binding.playerView;
			this.playerView.setUseController(false);
			this.playerView.hideController();
			this.playerView.setResizeMode(4);
			this.playerView.setSoundEffectsEnabled(false);
			this.getContext();
			this.playbackController = new PlaybackController();
			this.playbackController.listener = new HkdfAdapter(this, 2);
		}
		this.playbackController.play(this.getContext(), this.playerView, null, 2131951622, false, false, 1);
	}

	/**
	 * Stores the version result in two places: locally, where DismissSplashRunnable checks
	 * maintenanceMode, and in AppSettings, where showForceUpdate checks it for null.
	 */
	@Override
	public final void showVersion(VersionViewModel state) {
		this.adState = state;
		AppSettings.instance.versionInfo = state;
	}

	/**
	 * Keeps only entries of type "1" or "7" and uses their URLs as the language list. Any
	 * non-empty whitelist is marked as coming from the server, even when no entry matches and the
	 * list ends up empty. An empty whitelist falls back to the bundled array.
	 */
	@Override
	public final void showWhiteList(WhiteListViewModel whiteList) {
		ArrayList langlist = new ArrayList<>();
		boolean fromServer = false;
		if (whiteList.whiteListInfos.size() != 0) {
			for (int i = 0; i < whiteList.whiteListInfos.size(); i++) {
				WhiteListViewModel.WhiteListInfo info = (WhiteListViewModel.WhiteListInfo) whiteList.whiteListInfos.get(i);
				if (info.type.equals("1") || info.type.equals("7")) {
					langlist.add(info.url);
				}
			}
			fromServer = true;
		}
		else {
			TypedArray array = getContext().getResources().obtainTypedArray(2130903047);
			for (int i = 0; i < array.length(); i++) {
				langlist.add(array.getString(i));
			}
			array.recycle();
		}
		AppSettings settings = AppSettings.instance;
		settings.languages = langlist;
		settings.languagesFromServer = fromServer;
	}

	/**
	 * Resets the language list from the bundled string array and marks it as not coming from the
	 * server. The TypedArray is recycled once read.
	 */
	@Override
	public final void loadDefaultLanguages() {
		ArrayList langlist = new ArrayList<>();
		TypedArray array = getContext().getResources().obtainTypedArray(2130903047);
		for (int i=0; i<array.length(); i++) {
			langlist.add(array.getString(i));

		 }
		array.recycle();
		AppSettings settings = AppSettings.instance;
		settings.languages = langlist;
		settings.languagesFromServer = false;
	}

	@Override
	public final void showMenu( MenuViewModel model, boolean res  ) {
		AppSettings.applyMenu(model, res);

		this.binding.loadingView.setVisibility(View.GONE);
		// The flag is cleared before calling showForceUpdate, so each set of the flag triggers at
		// most one call from here.
		if (this.pendingForceUpdate) {
			this.pendingForceUpdate = false;
			this.showForceUpdate();
		}
	}

	/**
	 * Runs as the final step of the splash. It acts only when the host activity is a
	 * NavigationHost: it releases the player, posts SplashDismissedEvent, and then either keeps
	 * the splash up in maintenance mode or hides it and moves on to the walkthrough or start
	 * screen.
	 */
	public final class DismissSplashRunnable implements java.lang.Runnable {
		public  DismissSplashRunnable() {
			super();
		}

		@Override
		public void run() {
			StartupFragment fragment = StartupFragment.this;
			if (fragment.getActivity() instanceof NavigationHost) {
				 Logger2.instance.d("DismissSplashRunnable", new Object[0]);
				 PlaybackController controller = fragment.playbackController;
				 if (controller != null) {
					 controller.release();
					 // The field is nulled after release so that onDestroyView does not touch the
					 // released controller and startInitialization builds a new one.
					 fragment.playbackController = null;
				 }
				 RxBus.instance.post(new SplashDismissedEvent());
				 final NavigationHost host = (NavigationHost) fragment.getActivity();
				 final VersionViewModel versionState = fragment.adState;
				 if (versionState != null && versionState.maintenanceMode) {
					 host.showSplash(true);
				 }
				 else {
					 host.showSplash(false);
					 host.showWalkthroughOrStart();
				 }
			 }
	 	}
	}

	public final DismissSplashRunnable dismissSplashRunnable = new DismissSplashRunnable();
	/**
	 * Adds the 300 ms delay between showForceUpdate's post and the dismissal. Both runnables live
	 * in fields so that onStop can remove them by identity.
	 */
	public final Runnable dismissSplashDelayer = new Runnable() {
		@Override
		public void run() {
			StartupFragment fragment = StartupFragment.this;
			fragment.handler.postDelayed(fragment.dismissSplashRunnable, 300L);
		}
	};
	public VersionPresenter versionPresenter;
	public MenuPresenter menuPresenter;
	public WhiteListPresenter whiteListPresenter;
	public boolean pendingForceUpdate;
	public FragmentStartupBinding binding;
	public StyledPlayerView playerView;
	public PlaybackController playbackController;
	/**
	 * Set by showForceUpdate and reset in onStart.
	 */
	public boolean dismissScheduled = false;
	public boolean needVersionInfo;
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * the fragment.
	 */
	public final Handler handler = new Handler();
	/**
	 * Holds the last version result. It stays null until showVersion runs, and
	 * DismissSplashRunnable treats null as not being in maintenance mode.
	 */
	public VersionViewModel adState = null;
	/**
	 * True from a permission request until its result callback runs.
	 */
	public boolean permissionPending = false;
}
