/*
 * Stand-in for React Native's com.facebook.react.uimanager.ViewManager: creates and drops the
 * native views of one component type of the script side.
 */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Creates a view for the component with this tag; the tag becomes the view's id. */
    public T createView(int reactTag, ThemedReactContext reactContext) {
        final T view = createViewInstance(reactContext);
        view.setId(reactTag);
        addEventEmitters(reactContext, view);
        return view;
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void onDropViewInstance(T view) {
    }
}
