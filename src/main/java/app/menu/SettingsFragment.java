/*
 * Shows the stored movie auto-play setting as a label and lets the user change it. onCreate builds
 * the repository; onCreateView binds the label and the row and shows the current value. A tap on
 * the row opens a single-choice dialog over all of the setting's types, and picking one stores it
 * and refreshes the label.
 */
package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

/**
 * Settings opened from the menu footer: the movie auto-play setting, chosen from its three labels.
 */
public class SettingsFragment extends Fragment {
    public EmtgRepository repository;
    public TextView autoPlayValue;

    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so showAutoPlay can already read it
        // there.
        repository = new EmtgRepository(requireContext().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_settings, container, false);
        view.findViewById(R.id.settings_back_button).setOnClickListener(v -> requireActivity().onBackPressed());
        autoPlayValue = view.findViewById(R.id.settings_auto_play_value);
        view.findViewById(R.id.settings_auto_play_row).setOnClickListener(v -> chooseAutoPlay());
        showAutoPlay();
        return view;
    }

    /**
     * Passes the default type's string to the repository read and maps the returned string back to
     * a type.
     */
    public final EmtgRepository.eMovieAutoPlayType currentAutoPlay() {
        String defaultValue = EmtgRepository.eMovieAutoPlayType.getMovieAutoPlayDefaultString(requireContext());
        return EmtgRepository.eMovieAutoPlayType.getMatchingType(requireContext(), repository.getMovieAutoPlaySettings(defaultValue));
    }

    public final void showAutoPlay() {
        autoPlayValue.setText(currentAutoPlay().labelId);
    }

    public final void chooseAutoPlay() {
        final EmtgRepository.eMovieAutoPlayType[] types = EmtgRepository.eMovieAutoPlayType.values();
        String[] labels = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = getString(types[i].labelId);
        }
        // The checked row is the current type's ordinal. It matches the label index because the
        // labels were built from values() in declaration order.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_settings_auto_play)
                .setSingleChoiceItems(labels, currentAutoPlay().ordinal(), (dialog, which) -> {
                    // which is the index of the tapped label, so types[which] is the chosen type;
                    // the type is stored in its string form.
                    repository.setMovieAutoPlaySettings(EmtgRepository.eMovieAutoPlayType.getMovieAutoPlayStateString(requireContext(), types[which]));
                    showAutoPlay();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
