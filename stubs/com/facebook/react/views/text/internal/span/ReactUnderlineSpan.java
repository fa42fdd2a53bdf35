/*
 * Stand-in for React Native's com.facebook.react.views.text.internal.span.ReactUnderlineSpan
 * (React Native is served only as an Android build whose native libraries don't load on this JVM).
 * The stand-in host has no text renderer; the type exists for the code that refers to it.
 */
package com.facebook.react.views.text.internal.span;

public class ReactUnderlineSpan extends android.text.style.UnderlineSpan {
}
