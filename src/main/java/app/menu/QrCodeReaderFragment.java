package app.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.FragmentQrLayoutBinding;
import app.links.DeepLinkRouter;
import app.listeners.ClickDispatcher;
import jp.co.jalmevel.emtgapp.R;

/**
 * Reads one QR code with the camera and opens the link it holds; the torch button switches the
 * light on and off.
 */
public class QrCodeReaderFragment extends Fragment {
    public FragmentQrLayoutBinding binding;
    public boolean isTorchOn = false;

    public QrCodeReaderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qr_layout, container, false);
        // Kinds above 11 of the click dispatcher are the torch switch.
        binding.torchButton.setOnClickListener(new ClickDispatcher(this, 12));
        binding.scannerLayout.decodeSingle(result -> {
            String text = result.getText();
            if (!TextUtils.isEmpty(text) && getActivity() != null) {
                DeepLinkRouter.routeUrl(requireContext(), text);
                requireActivity().onBackPressed();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.scannerLayout.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.scannerLayout.pause();
    }
}
