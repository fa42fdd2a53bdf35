/*
 * Holds one untyped target whose meaning depends on the method called. createHmac reads the target
 * as a MAC algorithm name, and onComplete reads it as the MainActivity whose task result is
 * registered through TokenRegistrar with the app session. Because both methods cast the target,
 * each must be paired with the matching constructor argument.
 */
package media.hls;

import android.util.SparseArray;

import app.registration.TokenRegistrar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

public final class HkdfCompleteListener implements OnCompleteListener {
    public final Object target;

    public HkdfCompleteListener(Object obj) {
        this.target = obj;
    }

    /**
     * Both failure kinds become IllegalStateException, so callers face no checked exception. A
     * non-String target throws ClassCastException before the try block.
     */
    public Mac createHmac() {
        String algorithm = (String) this.target;
        try {
            return Mac.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("defined mac algorithm was not found", e);
        } catch (Exception e) {
            throw new IllegalStateException("could not create mac instance in hkdf", e);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Failed or cancelled tasks are ignored, with no registration and no error reported.
        if (task.isSuccessful()) {
            String result = (String) task.getResult();
            new TokenRegistrar();
            MainActivity mainActivity = (MainActivity) this.target;
            TokenRegistrar.register(mainActivity.getApplicationContext(), ((EMTGApplication) mainActivity.getApplication()).getSession(), result);
        }
    }

    public HkdfCompleteListener() {
        this.target = new SparseArray();
    }
}
