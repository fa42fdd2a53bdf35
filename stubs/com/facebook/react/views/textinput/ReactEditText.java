/*
 * Stand-in for React Native's com.facebook.react.views.textinput.ReactEditText (React Native is
 * served only as an Android build whose native libraries don't load on this JVM). The stand-in
 * host has no text input renderer; the type exists for the code that refers to it.
 */
package com.facebook.react.views.textinput;

public class ReactEditText extends android.widget.EditText {
    public ReactEditText(android.content.Context context) {
        super(context);
    }
}
