/*
 * Declares the navigation bar's binding: the main layout, the title text, the back image, and a
 * single ItemDeviceSize variable. The concrete binding stores that variable and uses it to size
 * the bar. getNavigationBar returns the stored field, which is null until set.
 */
package jp.soltara.tixpluslib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.soltara.tixpluslib.ticket.ItemDeviceSize;
import jp.soltara.tixpluslib.ticket.TextViewWrap;

/** Binding of include_smartticket_navigation_bar: back button and title. */
public abstract class IncludeSmartticketNavigationBarBinding extends ViewDataBinding {
    @NonNull public final LinearLayout navigationMainLayout;
    @NonNull public final TextViewWrap headerTitle;
    /**
     * No click handler is set on the back image by this binding.
     */
    @NonNull public final ImageView backButton;

    /**
     * Null is allowed and is treated as the normal-height size.
     */
    @Nullable protected ItemDeviceSize mNavigationBar;

    protected IncludeSmartticketNavigationBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout navigationMainLayout, TextViewWrap headerTitle, ImageView backButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationMainLayout = navigationMainLayout;
        this.headerTitle = headerTitle;
        this.backButton = backButton;
    }

    public abstract void setNavigationBar(@Nullable ItemDeviceSize navigationBar);

    @Nullable
    public ItemDeviceSize getNavigationBar() {
        return mNavigationBar;
    }
}
