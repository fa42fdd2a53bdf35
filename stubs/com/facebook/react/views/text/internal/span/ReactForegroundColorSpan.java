/*
 * Stand-in for React Native's com.facebook.react.views.text.internal.span.ReactForegroundColorSpan
 * (React Native is served only as an Android build whose native libraries don't load on this JVM).
 * The stand-in host has no text renderer; the type exists for the code that refers to it.
 */
package com.facebook.react.views.text.internal.span;

public class ReactForegroundColorSpan extends android.text.style.ForegroundColorSpan {
    public ReactForegroundColorSpan(int color) {
        super(color);
    }
}
