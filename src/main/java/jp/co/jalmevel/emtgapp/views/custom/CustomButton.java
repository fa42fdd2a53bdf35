/*
 * Inflates view_custom_button into itself through data binding and copies the android:text
 * attribute of its layout tag onto the binding's text view.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.ImageTextBinding;
import jp.co.jalmevel.emtgapp.R;

/**
 * A button made of view_custom_button: an optional icon, a label (android:text) and a divider.
 */
public class CustomButton extends FrameLayout {

    private final ImageTextBinding binding;

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The frame itself takes the clicks, so a tap anywhere on the button reaches its click
        // listener.
        setClickable(true);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_custom_button, this, true);
        if (attrs != null) {
            // Reads only android:text; without that attribute getText(0) returns null, so the
            // label is left empty. The TypedArray is recycled once read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
            binding.textView.setText(a.getText(0));
            a.recycle();
        }
    }
}
