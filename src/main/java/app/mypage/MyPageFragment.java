package app.mypage;

import app.listeners.TicketWebFragment;
import app.navigation.PageCallback;
import app.navigation.PagedFragment;
import app.databinding.LinearLayoutBindingBase;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;

public class MyPageFragment extends TicketWebFragment implements PageCallback, PagedFragment {
    public MyPageFragment() {
    }

    @Override
    public final void onPageSelected(final int position) {
    }

    @Override
    public final String getBasePath() {
        // This throws if called while the fragment is detached, because getActivity() then returns
        // null.
        this.getActivity().getApplicationContext();
        return "https://app.vendor.example";
    }

    @Override
    public final Uri getLaunchUri() {
        return Uri.parse("https://members.portal.example/club/1/mypage/");
    }

    @Override
    public final void onVisibilityChanged(final boolean visible) {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onConnectionChanged(final boolean connected) {
        // Reload only when the connection comes back; losing it leaves the loaded page as is.
        if (connected) {
            this.reload();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActivity().getSupportFragmentManager();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base class inflates both web layouts; the my-page one is the view shown.
        super.onCreateView(inflater, container, savedInstanceState);
        // Static reads that make sure the binding classes are initialised.
        final int layoutId = LinearLayoutBindingBase.layoutId;
        final DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        // The page opens in the my-page layout the base class inflated, so that layout's root is
        // the view shown.
        return this.altBinding.getRoot();
    }

    @Override
    public final void prepareArguments() {
        final Bundle arguments = new Bundle();
        // Keep this value equal to the address in getLaunchUri, since the two are written
        // separately.
        arguments.putString("mUri", "https://members.portal.example/club/1/mypage/");
        this.setArguments(arguments);
    }

    @Override
    public final void onDismiss() {
    }
}
