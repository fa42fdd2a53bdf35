/*
 * Shared weak-keyed tables for logging: per-class counters and per-instance numbers. loggerFor
 * fetches or creates an instance's logger, giving the factory the instance's simple class name.
 */
package app.veldatia;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Loggers {
	// Per-class instance counters and the number given to each instance
	public static final WeakHashMap<Class<? extends Loggable>, AtomicInteger> counters=new WeakHashMap<>();
	public static final WeakHashMap<Loggable, Integer> ids=new WeakHashMap<>();

	public static Logger2 loggerFor(final Loggable loggable) {
		final String name=loggable.simpleName();
		return LoggerStore.loggers.computeIfAbsent(loggable,new LoggerFactory(name,0));
	}
}
