/*
 * Hosts a movie page in a web view under a swipe-to-refresh layout and tracks whether the page's
 * movie modal is open. Web view setup runs once per created view through tryLoadUrl. It is called
 * from onCreateView (unless a deep link is pending or launchState is 1), from onResume and from
 * retryLoad. installModalObserver injects a script that reports the modal state back through
 * onMovieModalStateChanged. The touch listener combines that flag with the scroll position to
 * enable refresh. toggleFullscreen lays a click-forwarding overlay over the activity content
 * during fullscreen video.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.databinding.ViewDataBinding;

import app.databinding.MovieWebFragmentBinding;
import app.links.DeepLinkRouter;
import app.bus.RxBus;
import app.events.ResumeEvent;
import app.events.SuspendEvent;
import app.navigation.PageRefresher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MovieWebFragment extends WebContainerFragment implements PageRefresher {
    public MovieWebFragmentBinding binding;
    /**
     * The activity's android.R.id.content view, set in onCreateView; the fullscreen overlay is
     * added to and removed from it.
     */
    public ViewGroup contentContainer = null;
    /**
     * Read by the web view's touch listener: while true, swipe refresh stays disabled.
     */
    public boolean modalOpen = false;

    /**
     * Called by page script through the JavaScript bridge, off the UI thread. Only the text
     * "true", in any letter case, counts as open. A report arriving while the fragment is detached
     * is dropped.
     */
    @JavascriptInterface
    public void onMovieModalStateChanged(String open) {
        final boolean isModalOpen = "true".equalsIgnoreCase(open);

        final Activity activity = this.getActivity();
        if (activity == null) return;

        activity.runOnUiThread(new SetFlagTask(this, isModalOpen));
    }


    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set as the swipe layout's refresh listener in onCreateView.
     */
    public final CallbackAdapter refreshListener = new CallbackAdapter(this, 1);
    /**
     * Transparent overlay, created on the first toggleFullscreen and reused after that.
     */
    public View overlayView = null;
    /**
     * Saved state from the latest onCreateView, kept because setup may be deferred to a later
     * tryLoadUrl.
     */
    public Bundle savedState;
    /**
     * True once tryLoadUrl has run setup for the current view; reset in each onCreateView.
     */
    public boolean loaded = false;

    @Override
    public final void toggleFullscreen(final View webView, boolean show) {
        if (overlayView == null) {
            overlayView = new View(getActivity());

            // 50 dp in pixels, e.g. 150 px at density 3.0. The overlay stops this far above the
            // bottom, so that strip takes touches directly.
            int overlayBarHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            FrameLayout.LayoutParams oftlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            oftlp.bottomMargin = overlayBarHeightPx;

            overlayView.setLayoutParams(oftlp);
            overlayView.setClickable(true);
            overlayView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The touch listener is replaced on each call, so forwarding targets the view from the
        // latest call.
        overlayView.setOnTouchListener(new ClickForwardTouchListener(webView));

        if (show) {
            ViewCompat.setOnApplyWindowInsetsListener(this.contentContainer, new TaggedCallback(0, this, webView));
            ViewCompat.requestApplyInsets(this.contentContainer);
            // Shows and hides must alternate: addView throws if the overlay already has a parent.
            this.contentContainer.addView(overlayView);
        }
        else {
            ViewCompat.setOnApplyWindowInsetsListener(this.contentContainer, null);
            this.contentContainer.removeView(overlayView);
        }
    }

    @Override
    public final void installModalObserver() {
        final String js =
                "javascript:(function(){ " +
                        "if(window.__modalObserverInstalled__) return; " +
                        "window.__modalObserverInstalled__ = true; " +
                        "function isOpen(){ " +
                        " var el=document.getElementById('movieModal'); " +
                        " if(!el) return false; " +
                        " var s=getComputedStyle(el); " +
                        " if(el.getAttribute('aria-hidden')==='false') return true; " +
                        " if(s.display==='none' || s.visibility==='hidden') return false; " +
                        " return true; " +
                        "} " +
                        "function notify(){  android_side.onMovieModalStateChanged(String(isOpen())); } " +
                        "notify(); " +
                        "new MutationObserver(function(){ notify(); }) " +
                        " .observe(document.documentElement,{ " +
                        "   childList:true, " +
                        "   subtree:true, " +
                        "   attributes:true, " +
                        "   attributeFilter:['class','style','aria-hidden'] " +
                        " });" +
                        "})();";

        binding.webView.evaluateJavascript(js, null);

        // 페이지가 업데이트되었으면 Refreshing이 끝났다고 알림
        binding.swipeRefresh.setRefreshing(false);
        needsLoad = true;
    }

    @Override
    public final void retryLoad() {
        if(!tryLoadUrl() && loaded && binding != null) {
            if(!TextUtils.isEmpty(url)) {
                needsLoad = false;
                loadUrl(url);
            }
        }
    }

    @Override
    public final void onUrlLoaded(String url) {
        super.onUrlLoaded(url);

        // Stores the base class's currentUrl rather than the parameter, so retryLoad reloads the
        // page last loaded.
        this.url = currentUrl;
    }

    public final boolean tryLoadUrl() {
        // Setup once per created view that needs a binding and a non-empty url. loaded is set
        // first, so later calls return false even if setup throws.
        if(!loaded && binding != null && !TextUtils.isEmpty(url)) {
            loaded = true;
            title = binding.title;
            setupWebView(savedState, contentContainer, binding.webView, binding.contentLayout, binding.toolbar);

            return true;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if(args != null) {
            // A missing key gives null, which TextUtils.isEmpty treats as empty, so tryLoadUrl
            // will not set up.
            url = args.getString("load_url");
        }

        needsLoad = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds the returned root.
        binding = (MovieWebFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131624093, container, false, null);
        binding.webView.setOnTouchListener(new View.OnTouchListener() {
            // Touch slop in pixels for this device; smaller moves do not count as drags.
            final int touchSlop = ViewConfiguration.get(binding.webView.getContext()).getScaledTouchSlop();
            float downX;
            float downY;

            @Override public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX();
                        downY = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getX() - downX;
                        float dy = e.getY() - downY;
                        // With a slop of 24, a move of dx 10, dy 30 keeps the gesture from the
                        // parent; a move of dx 30, dy 10 does not.
                        if ((Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) && Math.abs(dy) > Math.abs(dx)) {
                            // 수직 움직임이 수평 움직임보다 크면 그때만 가로채기
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 다시 부모도 가능하게
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // SwipeRefresh의 스크롤 가능 상태/모달 상태에 따라 사용 가능 여부 결정
                // - 최상단(0)이면서 모달 열려 있지 않을 때만
                binding.swipeRefresh.setEnabled(binding.webView.getScrollY() == 0 && !modalOpen);
                return false; // 이벤트를 WebView로 계속 전달
            }
        });

        // Kept for tryLoadUrl, which may run later from onResume if setup is deferred here.
        savedState = savedInstanceState;
        // A new view needs setup again, so the once-only guard is reset.
        loaded = false;

        contentContainer = this.requireActivity().findViewById(android.R.id.content);

        // Setup is deferred while a link is pending or launchState is 1; onResume or retryLoad
        // completes it later.
        if(!DeepLinkRouter.linkPending && DeepLinkRouter.launchState != 1) {
            tryLoadUrl();
        }

        binding.swipeRefresh.setOnRefreshListener(refreshListener);
        // WebView가 초기화 되기 전에는 SwipeRefreshLayout 비활성화
        binding.swipeRefresh.setEnabled(false);

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unlike clear in onStop, dispose leaves the container unusable; anything added later is
        // disposed at once.
        disposables.dispose();
    }

    @Override
    public final void onResume() {
        // Runs before super.onResume so deferred setup comes first. After the first setup it
        // returns false and does nothing.
        tryLoadUrl();

        super.onResume();
    }
    @Override
    public final void onStart() {
        super.onStart();

        RxBus bus = RxBus.instance;
        // Receives both SuspendEvent and ResumeEvent from the shared bus on the main thread. It
        // subscribes in each onStart and is released in onStop, so events arrive only while the
        // fragment is started.
        Disposable disposable = Observable.merge(bus.subject.ofType(SuspendEvent.class), bus.subject.ofType(ResumeEvent.class))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackConsumer(this, 0));

        disposables.add(disposable);
    }
    @Override
    public final void onStop() {
        super.onStop();

        // clear disposes the subscription but keeps the container usable for the next onStart.
        disposables.clear();
    }

    @Override
    public final void onReloadRequested() {}
    @Override
    public final void setDefaultArguments() {
        // An empty bundle, so onCreate finds no load_url and url becomes null.
        setArguments(new Bundle());
    }

    /**
     * Starts empty. It is set from the arguments in onCreate and from currentUrl after each load.
     */
    public String url = "";
}
