/*
 * Part of the React Native stand-in: finds the script bundle stand-in for a JS main module name,
 * as React Native's bundle loader finds the bundle file. The face SDK's bundle ("src/main.tsx")
 * is not in the repository; DzsdkScript stands in for it.
 */
package rnscript;

public final class ScriptBundles {
    private ScriptBundles() {
    }

    public static ScriptBundle load(String jsMainModuleName) {
        if ("src/main.tsx".equals(jsMainModuleName)) {
            return new DzsdkScript();
        }
        throw new IllegalStateException("Unable to load script. No bundle for " + jsMainModuleName);
    }
}
