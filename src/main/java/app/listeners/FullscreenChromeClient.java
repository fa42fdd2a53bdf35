/*
 * Moves web video in and out of the owning fragment's fullscreen container. onShowCustomView
 * stores the page's view in customView, hides the web view and, in MainActivity, the bottom
 * navigation, then lets orientation follow the sensor. onHideCustomView undoes these steps and
 * locks portrait. Both end by calling toggleFullscreen. The customView field is shared state: a
 * non-null value blocks a second show.
 */
package app.listeners;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

public final class FullscreenChromeClient extends WebChromeClient {
	public final WebView webView;
	public final WebContainerFragment owner;

	public FullscreenChromeClient(WebContainerFragment owner, WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}
	@Override
	public final void onHideCustomView() {
		super.onHideCustomView();
		WebContainerFragment b = this.owner;
		b.fullscreenContainer.removeView(b.customView);

		if (b.getActivity() instanceof MainActivity) {
			((MainActivity) b.getActivity()).binding.bottomNavigation.setVisibility(View.VISIBLE);
		}

		b.customView = null;
		webView.setVisibility(View.VISIBLE);
		// setRequestedOrientation can throw IllegalStateException; it is ignored so the rest of
		// the teardown still runs.
		try {
			b.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException unused) {
			// ignore
		}
		b.toggleFullscreen(b.customView, false);
	}
	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback) {
		WebContainerFragment b = this.owner;
		// A show while another view is already up is refused at once by reporting the new view
		// hidden.
		if (b.customView != null) {
			callback.onCustomViewHidden();
		} else {
			try {
				b.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} catch (IllegalStateException unused) {
			}
			view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 17));
			b.customView = view;
			b.fullscreenContainer.bringToFront();
			if (b.getActivity() instanceof MainActivity) {
				((MainActivity) b.getActivity()).binding.bottomNavigation.setVisibility(View.GONE);
			}
			webView.setVisibility(View.GONE);
			b.fullscreenContainer.setVisibility(View.VISIBLE);
			b.fullscreenContainer.addView(b.customView);
			b.toggleFullscreen(b.customView, true);
		}
	}
}
