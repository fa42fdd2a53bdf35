/*
 * Radio button that can tint its button from the current theme. Turning useMaterialThemeColors on
 * builds a four-state ColorStateList from colorControlActivated, colorOnSurface and colorSurface,
 * caches it in materialTintList and applies it as the button tint. onAttachedToWindow reapplies
 * that tint when the flag is on and no tint is set. The cached list is built once and then reused.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;

public final class MaterialRadioButton extends AppCompatRadioButton {

    public static final int DEFAULT_STYLE =
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

    /**
     * State sets in the same order as the colors built below; a negative attribute means the state
     * must be absent, and ColorStateList picks the first set that matches.
     */
    public static final int[][] TINT_STATES =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
            };

    public boolean useMaterialThemeColors;
    public ColorStateList materialTintList;

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList != null) {
            return materialTintList;
        }

        // Index i holds the color for TINT_STATES[i]: enabled checked is colorControlActivated at
        // full alpha over surface, enabled unchecked is onSurface at 54% over surface, and both
        // disabled states use onSurface at 38%.
        int[] enabledCheckedCompoundButtonColorsArray = new int[4];
        int colorControlActivated =
                MaterialColors.getColor(this, R.attr.colorControlActivated);
        int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
        int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

        enabledCheckedCompoundButtonColorsArray[0] =
                MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
        enabledCheckedCompoundButtonColorsArray[1] =
                MaterialColors.layer(
                        colorSurface,
                        colorOnSurface,
                        0.54f);
        enabledCheckedCompoundButtonColorsArray[2] =
                MaterialColors.layer(
                        colorSurface,
                        colorOnSurface,
                        0.38f);
        enabledCheckedCompoundButtonColorsArray[3] =
                MaterialColors.layer(
                        colorSurface,
                        colorOnSurface,
                        0.38f);

        materialTintList =
                new ColorStateList(TINT_STATES, enabledCheckedCompoundButtonColorsArray);

        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint that is already present is left alone, so a tint set by the caller is not
        // overwritten.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Applies the Material theme tint list to the button when enabled, or clears the button tint
     * otherwise.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
