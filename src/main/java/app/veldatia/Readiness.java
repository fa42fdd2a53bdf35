package app.veldatia;

import java.util.function.Consumer;

public interface Readiness extends Loggable {
	/**
	 * Spinnables go through makeReady. Other implementations run a CallbackAdapter through their
	 * logger's execute.
	 */
	default void whenReady(final Runnable onComplete, final Consumer<Throwable> onError) {
    if (this instanceof Veldatia) 
    	((Veldatia)this).makeReady(onComplete,onError);
    else
    logger().execute(new app.list.CallbackAdapter(this,4),onComplete,onError);
	}
	void makeReady(Runnable onComplete, Consumer<Throwable> onError);

	/** Work run by a logger's execute on the way to ready. */
	interface Gate {
		void makeReady(Runnable onComplete, Consumer onError);
	}

}
