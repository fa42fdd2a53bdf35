package jp.co.jalmevel.emtgapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.listeners.WebViewFragment;
import jp.co.jalmevel.emtgapp.R;

/**
 * Shows a ticket page (extra "intent_extra_url") in WebViewFragment, opened by the ticket SDK, as a
 * modal screen; its toolbar's close button closes it.
 */
public class TicketModalActivity extends AppCompatActivity {
    public static final String INTENT_EXTRA_URL = "intent_extra_url";
    /** Request code of the ticket modal, for callers that wait for its result. */
    public static int requestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_ticket_modal);
        binding.getRoot().setId(R.id.ticket_modal_container);
        if (savedInstanceState == null) {
            WebViewFragment page = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("initial_url_string", getIntent().getStringExtra(INTENT_EXTRA_URL));
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.ticket_modal_container, page).commit();
        }
    }
}
