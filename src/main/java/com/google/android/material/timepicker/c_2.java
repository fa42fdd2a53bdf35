package com.google.android.material.timepicker;

/** A time picker dialog's state: the presenter (p) of the input mode shown. */
public class c_2 {
    public Object p;
}
