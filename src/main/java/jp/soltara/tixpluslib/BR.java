package jp.soltara.tixpluslib;

/** Ids of the binding variables of this module's layouts. */
public class BR {
    public static final int _all = 0;
    public static final int blurItem = 1;
    public static final int footer = 2;
    public static final int fullscreen = 3;
    public static final int navigationBar = 4;
    public static final int ticketPage = 5;
    public static final int viewModel = 6;
}
