package app.bus;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Subscribers filter the stream with ofType; events are delivered on the
 * posting thread unless the subscriber observes on another scheduler.
 */
public final class RxBus {
    public static final RxBus instance = new RxBus();

    public final Subject<Object> bus = PublishSubject.create().toSerialized();
    /** The same stream as bus. */
    public final Subject<Object> subject = bus;

    public void post(Object event) {
        bus.onNext(event);
    }
}
