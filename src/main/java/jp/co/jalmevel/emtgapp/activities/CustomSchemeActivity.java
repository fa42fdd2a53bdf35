package jp.co.jalmevel.emtgapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.links.DeepLinkRouter;

/**
 * Entry point of the app's custom-scheme links: records how the link is to be routed, hands it to
 * the router and closes.
 */
public class CustomSchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent != null ? intent.getDataString() : null;
        if (!TextUtils.isEmpty(url)) {
            DeepLinkRouter.routeMode = DeepLinkRouter.classifyUrl(url);
            DeepLinkRouter.openUrl(this, url);
        }
        finish();
    }
}
