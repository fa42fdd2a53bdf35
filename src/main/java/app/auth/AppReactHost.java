/*
 * Configures the React Native host built by AppReactApplication: the JavaScript entry module, the
 * native package list, and fixed switches with developer support and Hermes off and the new
 * architecture on.
 */
package app.auth;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.oblador.keychain.KeychainPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import addon.AddonPackage;
import component.ComponentPackage;
import config.ReactHostConfig;
import extension.ExtensionPackage;
import feature.FeaturePackage;
import indexed.IndexedPackage;
import integration.IntegrationPackage;
import option.OptionPackage;
import paired.PairedPackage;
import plugin.PluginPackage;
import variant.VariantPackage;

public final class AppReactHost extends DefaultReactNativeHost {
    public final AppReactApplication appHolder;
    public final ArrayList extraPackages;
    /**
     * AppReactApplication passes the same Application here as it passes to super, so both
     * references point at one object.
     */
    public final Application application;

    public AppReactHost(AppReactApplication applicationHolder, Application application, ArrayList extraPackages, Application hostApplication) {
        super(application);
        this.appHolder = applicationHolder;
        this.extraPackages = extraPackages;
        this.application = hostApplication;
    }

    @Override // com.facebook.react.defaults.DefaultReactNativeHost, com.facebook.react.ReactNativeHost
    public final String getJSMainModuleName() {
        this.appHolder.getClass();
        Application application = this.application;
        if (application instanceof ReactHostConfig) {
            ((ReactHostConfig) application).getClass();
        }
        return "src/main.tsx";
    }

    @Override // com.facebook.react.ReactNativeHost
    public final List<ReactPackage> getPackages() {
        // Twenty fixed packages; Arrays.asList returns a fixed-size list, so it is copied into an
        // ArrayList before anything is appended, since add on it would throw
        // UnsupportedOperationException.
        List<ReactPackage> packages = Arrays.asList(new MainReactPackage(null), new PluginPackage(), new IndexedPackage(2), new PairedPackage(0), new PairedPackage(1), new IndexedPackage(1), new SvgPackage(), new ComponentPackage(), new ExtensionPackage(), new com.reactnativecommunity.blurview.BlurViewPackage(), new IndexedPackage(0), new dog.craftz.sqlite_2.RNSqlite2Package(), new VariantPackage(2), new AddonPackage(), new FeaturePackage(), new OptionPackage(0), new KeychainPackage(), new VariantPackage(1), new IntegrationPackage(), new OptionPackage(1));
        ArrayList packageList = new ArrayList(packages);
        // Appended after the fixed ones, in this order: the BridgeHost held by the owning
        // application, VariantPackage mode 0, then the extra packages gathered in the
        // AppReactApplication constructor.
        packageList.add(this.appHolder.sdkConfig);
        packageList.add(new VariantPackage(0));
        packageList.addAll(this.extraPackages);
        return packageList;
    }

    @Override // com.facebook.react.ReactNativeHost
    public final boolean getUseDeveloperSupport() {
        // With developer support off, React Native loads the prebuilt bundle instead of contacting
        // a development server.
        return false;
    }

    @Override // com.facebook.react.ReactNativeHost
    public final Boolean isHermesEnabled() {
        return Boolean.FALSE;
    }

    @Override // com.facebook.react.ReactNativeHost
    public final boolean isNewArchEnabled() {
        return true;
    }
}
