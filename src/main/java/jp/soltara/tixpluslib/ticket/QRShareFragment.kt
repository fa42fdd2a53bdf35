/*
 * Shows a share link as a QR code above its text. onViewCreated wires the return button, registers
 * a listener for REQUEST_KEY results on the parent fragment manager, and then draws the "url"
 * argument. A later result carrying "url" goes through onSetupViewResult and replaces the code and
 * text.
 */
package jp.soltara.tixpluslib.ticket

import jp.soltara.tixpluslib.child
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import jp.soltara.tixpluslib.R

/** Shows a ticket's share link (argument "url", or a later "url" result) as a QR code to scan. */
class QRShareFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qr_share_tix, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.child<View>(R.id.qr_share_return).setOnClickListener { onReturnClick(this, it) }
        // The listener is tied to the view's lifecycle, so results are delivered only while the
        // view exists and is started.
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            onSetupViewResult(this, bundle)
        }
        showQr(arguments?.getString(ARG_URL).orEmpty())
    }

    private fun showQr(url: String) {
        // Without a view, before creation or after destruction, nothing is drawn.
        val view = view ?: return
        view.child<TextView>(R.id.qr_share_url).text = url
        val image = view.child<ImageView>(R.id.qr_share_image)
        if (url.isEmpty()) {
            image.setImageDrawable(null)
            return
        }
        // The code is a 240 dp square: at density 3.0 that is 720 by 720 pixels.
        val size = (240 * resources.displayMetrics.density).toInt()
        image.setImageBitmap(BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, size, size))
    }

    companion object {
        const val ARG_URL = "url"
        const val REQUEST_KEY = "qr_share"

        /** A share link sent to the screen as a fragment result. */
        @JvmStatic
        fun onSetupViewResult(fragment: QRShareFragment, bundle: Bundle) {
            fragment.showQr(bundle.getString(ARG_URL).orEmpty())
        }

        @JvmStatic
        fun onReturnClick(fragment: QRShareFragment, view: View) {
            // Returns to whatever screen the parent fragment manager shows below this one.
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
