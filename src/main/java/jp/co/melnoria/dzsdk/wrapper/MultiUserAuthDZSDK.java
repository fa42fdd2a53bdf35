package jp.co.melnoria.dzsdk.wrapper;

import app.auth.DZAndroidRuntimeImpl;

import android.app.Application;

import java.util.function.Consumer;

import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;

/**
 * The type Multi user auth dzsdk is SingleUserAuthDZSDK sub class.
 */
public class MultiUserAuthDZSDK extends jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK {

    private static final String TAG = MultiUserAuthDZSDK.class.getName();

    private static MultiUserAuthDZSDK instance;

    /**
     * The enum User type.
     * UserType is the user to register the face.
     */
    public enum UserType {
        User1,
        User2,
        User3,
        User4,
        User5,
        User6,
        User7,
        User8,
        User9,
        User10
    }

    private DZAndroidRuntimeImpl mDZRuntime;

    /**
     * Use install or getInstance instead of calling the constructor directly.
     *
     * @param runtime the dz runtime
     */
    public MultiUserAuthDZSDK(DZAndroidRuntimeImpl runtime) {
        super(runtime);
        mDZRuntime = runtime;
    }

    /**
     * Get instance.
     *
     * @return the instance
     */
    public static MultiUserAuthDZSDK getInstance() {
        return instance;
    }

    /**
     * Install.
     * Use this when your application starts.
     *
     * @param ctx the application context
     * @return instance of the MultiUserAuthDZSDK
     */
    public static MultiUserAuthDZSDK install(Application ctx) {
        // The runtime install runs on every call, but the instance is built only on the first one,
        // so later calls return the object holding the first runtime.
        dzRuntime = DZAndroidRuntimeImpl.install(ctx);
        if (instance == null) {
            instance = new MultiUserAuthDZSDK(dzRuntime);
        }
        return instance;
    }

    /**
     * The Clear registered user face.
     * This function removes the registered face for one of ten users.
     *
     * @param targetUserType UserType to remove the registered face
     */
    public void clearRegisteredUserFace(UserType targetUserType) {
        // Reads the field once so the null check and the call below see the same checklist.
        DZEnginePreflightChecklist checklist = mPreflightChecklist;
        if (checklist == null) {
            throwException("clearRegisteredUserFace", "This function must be used after calling prepare().");
            // Stops here if throwException returns, so a null checklist is never used.
            return;
        }

        checklist.clearRegisteredUserFace(targetUserType);
    }

    /**
     * Start seamless face registration.
     *
     * @param onSuccess      the on success
     * @param onFinished     the on finished
     * @param onError        the on error
     * @param registeredUser the UserType to register the face
     */
    public void startSeamlessFaceRegistration(Runnable onSuccess, Runnable onFinished, Consumer<Throwable> onError, UserType registeredUser) {
        // Reads the field once so the null check and the call below see the same checklist.
        DZEnginePreflightChecklist checklist = mPreflightChecklist;
        if (checklist == null) {
            throwException("startSeamlessFaceRegistration", "This function must be used after calling prepare().");
            // Stops here if throwException returns, so a null checklist is never used.
            return;
        }

        checklist.startSeamlessFaceRegistration(onSuccess, onFinished, onError, registeredUser, null);
    }
}
