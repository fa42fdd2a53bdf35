/*
 * Base fragment that builds an EmtgRepository when attached, shows a single-button alert built
 * from string resources, and turns runtime permission results into boolean calls on overridable
 * hooks. Request codes 1, 2, 6 and 7 each go to their own hook, with true passed only when exactly
 * one result came back and it was granted. Code 5 handles the two calendar permissions together
 * and records in the repository whether the user can still be asked again. Any code not listed in
 * the switch is logged with the subclass's simple name as the tag.
 */
package app.player;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import jp.co.jalmevel.emtgapp.model.EmtgRepository;

import app.text.Strings;

import app.links.DialogHelper;
import app.logging.Logger2;

public abstract class BaseFragment3 extends Fragment {

    /**
     * Resolved from the runtime class, so each subclass logs under its own simple name and not
     * under this base class's name.
     */
    public final String tag = getClass().getSimpleName();

    public EmtgRepository repository;

   @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A new repository is built on every attach, so the field is null until the fragment has
        // been attached once; the calendar branch of onRequestPermissionsResult depends on it.
        repository = new EmtgRepository(activity);
    }

    /**
     * Each hook is a no-op here; subclasses override only the request codes they issue.
     */
    public void onPermission7Result(boolean permitted) {
        // 継承クラス用
    }

    public void onPermission6Result(boolean permitted) {
        // 継承クラス用
    }

    public void onPermission1Result(boolean permitted){
        // 継承クラス用
    }

    public void onPermission2Result(boolean permitted){
        // 継承クラス用
    }

    /**
     * All four int arguments are string resource ids, and the title is resolved through the
     * builder's own context. getContext() must be non-null, so call this only while attached.
     * cancelable is set to false, and the positive button with its listener is the only button
     * set.
     */
    public final void showAlert(int title, int message, int positiveButton, DialogInterface.OnClickListener listener){
        Context context = getContext();
        DialogHelper.AlertBuilder builder = new DialogHelper.AlertBuilder(context);
        DialogHelper.Params params = builder.params;
        params.title = params.context.getText(title);

        builder.setMessage(message);
        params.cancelable = false;
        builder.setPositiveButton(positiveButton, listener);
        builder.create().show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        {
            switch (requestCode) {
                case 1: {
                    // The exact length check also turns an empty results array, which Android
                    // returns when the request is interrupted, into a false result.
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onPermission1Result(true);
                    } else {
                        onPermission1Result(false);
                    }
                    break;
                }
                case 2: {
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onPermission2Result(true);
                    } else {
                        onPermission2Result(false);
                    }
                    break;
                }
                case 3: {
                    if (grantResults.length == 2) {
                        int r = 0;
                        for (; r < grantResults.length; r++) {
                            if (grantResults[r] != PackageManager.PERMISSION_GRANTED) {
                                break;
                            }
                        }

                    }
                    break;
                }
                case 4:
                    if (grantResults.length == 1) {
                        int r = 0;
                        for (; r < grantResults.length; r++) {
                        }
                    }
                    break;

                case 5:
                    // Here the flag first means "every result was granted". For example [GRANTED,
                    // GRANTED] clears the never-ask-again setting and returns, while [GRANTED,
                    // DENIED] breaks out of the loop and falls through to the rationale check.
                    boolean neverAskAgain = true;
                    if (grantResults.length == 2) {
                        for (int r = 0; r < grantResults.length; r++) {
                            if (grantResults[r] != PackageManager.PERMISSION_GRANTED) {
                                neverAskAgain = false;
                                break;
                            }
                        }
                        if(neverAskAgain){
                            repository.setCalendarPermissionNeverAskAgain(false);
                            return;
                        }
                    }

                    // The same flag is reused with its name's meaning: it stays true only if the
                    // system wants a rationale for neither calendar permission. In that case the
                    // setting is stored as true, and otherwise it is left unchanged.
                    neverAskAgain = true;
                    String[] permission = {Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR};
                    for(int i = 0;i < permission.length;i++){
                        if(shouldShowRequestPermissionRationale(permission[i])){
                            neverAskAgain = false;
                            break;
                        }
                    }

                    if(neverAskAgain){
                        repository.setCalendarPermissionNeverAskAgain(true);
                    }

                    break;

                case 6: {
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onPermission6Result(true);
                    } else {
                        onPermission6Result(false);
                    }
                    break;
                }

                case 7: {
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onPermission7Result(true);
                    } else {
                        onPermission7Result(false);
                    }
                    break;
                }
                case 8: {
                    if (grantResults.length == 2) {
                        int r = 0;
                        for (; r < grantResults.length; r++) {
                            if (grantResults[r] != PackageManager.PERMISSION_GRANTED) {
                                break;
                            }
                        }

                    }
                    break;
                }

                default:
                    // Unknown request codes are only logged, at level 6, and no hook is called.
                    Logger2.log(6, tag, Strings.concat(requestCode, "onRequestPermissionsResult Unknown request code : "));
            }

        }
    }
}
