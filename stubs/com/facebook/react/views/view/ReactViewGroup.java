/*
 * Stand-in for React Native's com.facebook.react.views.view.ReactViewGroup (React Native is served
 * only as an Android build whose native libraries don't load on this JVM). The stand-in host has
 * no view renderer; the type exists for the code that refers to it.
 */
package com.facebook.react.views.view;

public class ReactViewGroup extends android.view.ViewGroup {
    public ReactViewGroup(android.content.Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
