/*
 * Builds one menu page: a header with the title argument, a back button wired to the shared click
 * dispatcher, and below them a web page for the URL argument, held in the fragment's child
 * fragment manager. newInstance stores both values as arguments, and onCreateView reads them back.
 */
package app.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.list.ViewClickDispatcher;
import app.listeners.SimpleWebFragment;
import jp.co.jalmevel.emtgapp.R;

/**
 * A page of the menu: a header with the page title and a back button over the page named by the
 * "load_url" argument.
 */
public class MenuPageFragment extends Fragment {
    public static final String ARG_TITLE = "title_name";
    public static final String ARG_LOAD_URL = "load_url";

    public static MenuPageFragment newInstance(String title, String url) {
        MenuPageFragment fragment = new MenuPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LOAD_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public MenuPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_page, container, false);
        Bundle args = getArguments();
        // Without arguments, both title and url stay null, so the header gets no text and no web
        // page is added.
        String title = args != null ? args.getString(ARG_TITLE) : null;
        String url = args != null ? args.getString(ARG_LOAD_URL) : null;
        ((TextView) view.findViewById(R.id.menu_page_title)).setText(title);
        // Kind 13 is the menu page's back button.
        view.findViewById(R.id.menu_page_back_button).setOnClickListener(new ViewClickDispatcher(this, 13));
        // After recreation the child fragment manager restores the web page it already holds, so
        // the page is added only on the first creation. An empty url leaves the area below the
        // header blank.
        if (savedInstanceState == null && !TextUtils.isEmpty(url)) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.menu_page_container, SimpleWebFragment.newInstance(url, title, null))
                    .commit();
        }
        return view;
    }
}
