package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;

import com.google.android.material.R;

import themes.ThemeColors;

public final class MaterialRadioButton extends t_2 {

    public static final int DEFAULT_STYLE =
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

    /**
     * Each state set pairs with the color at the same index in getMaterialThemeColorsTintList.
     * ColorStateList picks the first set that matches, so enabled-checked must stay first. A
     * negated attribute means that state must be absent.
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

    /**
     * The list is built on first use and cached. Theme colors resolved later are not picked up
     * while materialTintList is set.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList != null) {
            return materialTintList;
        }

        int[] enabledCheckedCompoundButtonColorsArray = new int[4];
        int colorControlActivated =
                ThemeColors.resolveColor(R.attr.colorControlActivated, this);
        int colorOnSurface = ThemeColors.resolveColor(R.attr.colorOnSurface, this);
        int colorSurface = ThemeColors.resolveColor(R.attr.colorSurface, this);

        // Enabled and checked shows colorControlActivated at full alpha over surface. Enabled and
        // unchecked uses onSurface at 54%. Both disabled states use onSurface at 38%.
        enabledCheckedCompoundButtonColorsArray[0] =
                ThemeColors.compositeColor(colorSurface, 1.0f, colorControlActivated);
        enabledCheckedCompoundButtonColorsArray[1] =
                ThemeColors.compositeColor(
                        colorSurface,
                        0.54f,
                        colorOnSurface);
        enabledCheckedCompoundButtonColorsArray[2] =
                ThemeColors.compositeColor(
                        colorSurface,
                        0.38f,
                        colorOnSurface);
        enabledCheckedCompoundButtonColorsArray[3] =
                ThemeColors.compositeColor(
                        colorSurface,
                        0.38f,
                        colorOnSurface);

        materialTintList =
                new ColorStateList(TINT_STATES, enabledCheckedCompoundButtonColorsArray);

        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme tint is reapplied only when no button tint is present, so a tint set
        // explicitly before attach is kept.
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
