/*
 * When it is the root, this web fragment reloads its page on every resume, clears the shared page
 * value on pause and finishes the activity on back. Back is reported as handled in every case.
 */
package app.listeners;

import app.common.PageValueStore;

public class ReloadableWebFragment extends SimpleWebFragment {
    @Override
    public final void onResume() {
        super.onResume();

        if(isRoot && webView != null) {
            this.reloadOnResume = true;
            webView.reload();
        }
    }
    @Override
    public final void onPause() {
        super.onPause();

        if(isRoot) {
            PageValueStore.instance.clearPageValue();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // 최상단 페이지인 경우 백버튼 입력 시 앱 종료
        if(isRoot)
            getActivity().finish();

        return true;
    }
}
