package app.mypage;

import app.listeners.TicketWebFragment;
import app.pages.PageCallback;
import app.pages.PagedFragment;
import app.databinding.LinearLayoutBindingBase;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.f_2;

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
        // The view from the base class is not returned; only the bound layout root is.
        super.onCreateView(inflater, container, savedInstanceState);
        // Static reads that make sure the binding classes are initialised.
        final int layoutId = LinearLayoutBindingBase.layoutId;
        final DataBinderMapperImpl mapper = f_2.a;
        // With attachToRoot false, container only supplies layout params and the fragment manager
        // adds the root.
        return ((LinearLayoutBindingBase) androidx.databinding.n_2.inflateInternal(inflater, 2131624065, container, false, null)).getRoot();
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
