package com.google.android.exoplayer2.ui;

/** Converts styled subtitle text to HTML; b_2 is one styled span of the text. */
public final class c_2 {
    private c_2() {
    }

    /** A span from a to b (character positions) and the HTML tags that open (c) and close (d) it. */
    public static final class b_2 {
        public final int a;
        public final int b;
        public final String c;
        public final String d;

        public b_2(int a, int b, String c, String d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }
}
