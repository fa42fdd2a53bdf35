/*
 * Hosts one web page fragment for a URL passed in the intent. newIntent stores the URL under
 * INTENT_EXTRA_URL, and onCreate reads it back and places a SimpleWebFragment in frameLayout1 of
 * the bound layout. onBackPressed asks that same fragment first before the default back behaviour.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.contracts.BackPressable;
import app.databinding.DoubleFrameBindingBase;
import app.listeners.SimpleWebFragment;
import jp.co.jalmevel.emtgapp.R;

/**
 * Shows the page of a push notification or of a link in its own screen, over the app.
 */
public class ShowPushNotificationActivity extends AppCompatActivity {
    public static final String INTENT_EXTRA_URL = "intent_extra_url";

    public DoubleFrameBindingBase binding;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, ShowPushNotificationActivity.class);
        intent.putExtra(INTENT_EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_push_notification);
        // Only on a fresh start: after a re-creation the fragment manager already restores the
        // page, so replacing it here would start it over from the intent's URL.
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra(INTENT_EXTRA_URL);
            SimpleWebFragment fragment = SimpleWebFragment.newInstance(url, null, null);
            // Closing the page closes this screen; links open in the same page.
            fragment.getArguments().putInt(SimpleWebFragment.ARG_PAGE_MODE, 1);
            fragment.getArguments().putBoolean(SimpleWebFragment.ARG_OPEN_NEW_WINDOW, false);
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.frameLayout1.getId(), fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Looks the page up by the container id, so it finds whichever fragment currently fills
        // frameLayout1.
        Fragment page = getSupportFragmentManager().findFragmentById(binding.frameLayout1.getId());
        // The page gets the press first; only when it is not BackPressable or returns false does
        // the screen fall back to the default action, which finishes it.
        if (page instanceof BackPressable && ((BackPressable) page).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
