package app.widget;

/** A view with an on/off state that can be set from outside. */
public interface ToggleableView {
    void setToggled(boolean toggled);
}
