/*
 * Sets up the process on start: logging, the visibility tracker and two SDK installers, then one
 * Retrofit instance from which the data, version and UID-check clients are created. Screens reach
 * those clients through the application object. They are null until onCreate has run.
 */
package jp.co.jalmevel.emtgapp;

import android.app.Application;

import app.tabs.AppVisibility;

import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.IEmtgApi;
import jp.co.jalmevel.emtgapp.api.IUidUniqueCheckApi;
import jp.co.jalmevel.emtgapp.api.IVersionApi;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.UidUniqueCheck;
import jp.co.jalmevel.emtgapp.model.VersionAcquirer;

import jp.soltara.tixpluslib.SoltaraSDK;
import jp.soltara.tixpluslib.di.initializer.AnchorzSDKInitializerImpl;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import timber.log.Timber;

/**
 * The application: installs the shop, ticket and face-authentication modules and builds the API
 * clients that the screens read from it.
 */
public class EMTGApplication extends Application {
    /** The fan-club API; ServerSettings may point it elsewhere. */
    public static final String API_BASE_URL = "https://api.fanclub.example/";

    /** Image URLs being downloaded right now (see ImageDownloadService). */
    public static final List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<>());

    public VersionAcquirer versionAcquirer;
    public UidUniqueCheck uidUniqueCheck;
    /** The menu screen that currently owns the menu, or null. */
    public Object menuToken;
    private EmtgDataAcquirer dataAcquirer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Plants the debug tree only when none is planted yet, so lines are not logged twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        AppVisibility.install(this);
        SoltaraSDK.install(this);
        AnchorzSDKInitializerImpl.initialize(this);
        // The base URL goes through ServerSettings, which may replace it, and Retrofit requires it
        // to end with a slash. Moshi converts JSON bodies, and the RxJava2 adapter lets API
        // methods return Rx types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerSettings.resolve(API_BASE_URL))
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // All three clients share this Retrofit instance and its single OkHttpClient, and
        // therefore one connection pool.
        dataAcquirer = new EmtgDataAcquirer(retrofit.create(IEmtgApi.class));
        versionAcquirer = new VersionAcquirer(retrofit.create(IVersionApi.class));
        uidUniqueCheck = new UidUniqueCheck(retrofit.create(IUidUniqueCheckApi.class));
    }

    /**
     * These five getters all return the same acquirer built in onCreate, or null before onCreate
     * runs.
     */
    public EmtgDataAcquirer getDataAcquirer() {
        return dataAcquirer;
    }

    public EmtgDataAcquirer dataAcquirer() {
        return dataAcquirer;
    }

    public EmtgDataAcquirer getAcquirer() {
        return dataAcquirer;
    }

    public EmtgDataAcquirer getRepository() {
        return dataAcquirer;
    }

    public EmtgDataAcquirer getSession() {
        return dataAcquirer;
    }
}
