package com.google.android.material.timepicker;

import android.widget.Checkable;

import java.util.Calendar;

/**
 * The keyboard presenter of a time picker: the hour and minute fields, one of them checked for the
 * field selected (Calendar.HOUR or Calendar.MINUTE).
 */
public class k_2 {
    public final Checkable hourInput;
    public final Checkable minuteInput;
    public int selection = Calendar.HOUR;

    public k_2(Checkable hourInput, Checkable minuteInput) {
        this.hourInput = hourInput;
        this.minuteInput = minuteInput;
    }

    /** Checks the field of the current selection and unchecks the other. */
    public void b() {
        hourInput.setChecked(selection == Calendar.HOUR);
        minuteInput.setChecked(selection == Calendar.MINUTE);
    }
}
