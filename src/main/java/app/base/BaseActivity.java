package app.base;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's activities: a main-thread handler, a background executor and two
 * re-schedulable tasks (see app.presenter.CallbackConsumer and PresenterResultConsumer).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Runs background jobs one after another. */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean delayedTaskScheduled;
    public boolean quickTaskScheduled;
    /** Posted 2000 ms after the last reschedule; it only marks itself done. */
    public final Runnable delayedTask = () -> delayedTaskScheduled = false;
    /** Posted 200 ms after the last reschedule; it only marks itself done. */
    public final Runnable quickTask = () -> quickTaskScheduled = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ExecutorService) executor).shutdown();
    }
}
