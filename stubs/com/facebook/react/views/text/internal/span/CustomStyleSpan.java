/*
 * Stand-in for React Native's com.facebook.react.views.text.internal.span.CustomStyleSpan (React
 * Native is served only as an Android build whose native libraries don't load on this JVM). The
 * stand-in host has no text renderer; the type exists for the code that refers to it.
 */
package com.facebook.react.views.text.internal.span;

public class CustomStyleSpan extends android.text.style.MetricAffectingSpan {
    @Override
    public void updateDrawState(android.text.TextPaint ds) {
    }

    @Override
    public void updateMeasureState(android.text.TextPaint paint) {
    }
}
