/*
 * Builds the full-screen maintenance view from its data-binding layout and sets its message text.
 */
package app.player;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import jp.co.jalmevel.emtgapp.R;

/** The maintenance screen shown over everything while the server reports maintenance. */
public class SplashDialogFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_maintenance, container, false).getRoot();
        // An opaque background keeps the screens below from showing through.
        view.setBackgroundColor(Color.WHITE);
        // Touches must not reach the screens below.
        view.setClickable(true);
        TextView message = view.findViewById(R.id.maintenance_message_text);
        // The message is set only when the layout contains that text view; otherwise the layout's
        // own content stays as it is.
        if (message != null) {
            message.setText(R.string.maintenance_message);
        }
        return view;
    }
}
