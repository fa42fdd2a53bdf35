package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.WebToolBarBinding;
import jp.co.jalmevel.emtgapp.R;

/**
 * The toolbar of the web pages (view_web_fragment_tool_bar): logo, navigation, refresh, close,
 * modal and action buttons. The pages reach its views through {@link #getViewWebFragmentToolBar()}.
 */
public class WebViewToolBar extends FrameLayout {

    private final WebToolBarBinding viewWebFragmentToolBar;

    public WebViewToolBar(Context context) {
        this(context, null);
    }

    public WebViewToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewWebFragmentToolBar = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_web_fragment_tool_bar, this, true);
    }

    public WebToolBarBinding getViewWebFragmentToolBar() {
        return viewWebFragmentToolBar;
    }
}
