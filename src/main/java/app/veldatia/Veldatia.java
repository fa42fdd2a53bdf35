/*
 * Defines a lifecycle object with integer spin states, listeners held in a shared weak registry,
 * and named usages that drive it to spinning. BaseVeldatia routes each change through transition,
 * which marks the state 6 and runs an optional Transitioner with success and failure callbacks; on
 * success, listeners hear the new state before onComplete runs. Each usage serializes its assert
 * and deassert requests through its own queue. Asserting brings the veldatia up from initial or
 * ready to spinning. Deasserting stops spinning once hasUsages reports none left. Controller maps
 * the generic hooks onto group-oriented names.
 */
package app.veldatia;

import app.dispatch.DispatchRunnable;
import app.dispatch.MultiTaskRunnable;

import app.auth.TaskCompletionConsumer;
import app.auth.CallbackDispatchConsumer;
import app.auth.ConfigConsumer;
import app.auth.RegistrationResultConsumer;
import app.auth.SwitchRunnable;

import app.list.CallbackAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Listener bookkeeping lives in ListenerRegistry rather than in instance fields, so every
 * implementation gets it through these defaults.
 */
public interface Veldatia extends Readiness {
  int getState();

  /**
   * Wraps the listener in a new ListenerEntry bound to this veldatia and registers that entry.
   */
  default void addListener(Veldatia.StateListener x) {
    this.registerListener(new ListenerEntry(this,x));
  }

  /**
   * compute on the shared map creates this veldatia's listener set on the first registration and
   * adds to it afterwards.
   */
  default void registerListener(final ListenerEntry i) {
    ListenerRegistry.listeners.compute(this,new ListenerAdder(i));
  }

  /**
   * Removing from a veldatia that has no listener set does nothing.
   */
  default void removeListener(final ListenerEntry i) {
    final Set<Veldatia.StateListener> l=ListenerRegistry.listeners.get(this);
    if (l!=null) l.remove(i);
  }

  /**
   * Called by ListenerNotifier with the state a transition moved to, including transitions that
   * keep the same state.
   */
  public interface StateListener {
    void onStateChanged(int newState);
  }

  /**
   * Keeps the state as a volatile int plus the set of usages, and routes makeReady, startSpinning
   * and usage changes through transition; subclasses supply the hooks.
   */
  public static abstract class BaseVeldatia implements Veldatia {
  @Override
  public final Logger2 logger() {
    // Names the logger SimpleName:N, with N fixed per instance through Loggers.ids. For example,
    // the first two instances of a class Pump get Pump:0 and Pump:1, because CounterUpdater starts
    // a class at 0 and increments on each later call.
    return Loggers.loggerFor(this).named(String.format("%s:%d",simpleName(),Loggers.ids.computeIfAbsent(BaseVeldatia.this,new CounterFunction(0))));
  }

    /**
     * Usages add themselves here on construction, and every access in this code synchronizes on
     * this set.
     */
    public final LinkedHashSet<Usage> usages=new LinkedHashSet<>();
    // 1 initial, 2 ready, 3 spinning, 4 and 5 destroyed or defunct, 6 transitioning
    public volatile int state=1;

    @Override
    public final void makeReady(final Runnable onComplete, final Consumer<Throwable> onError) {

      // From initial, the real transition to ready runs through a transitioner built on this
      // veldatia.
      if (state==1) {
        transition(2,"makeReady",new ActionRunnableHolder(this, 1),onComplete,onError);
        return;
      }

      // Destroyed or defunct fail at once without a transition. Any other state, spinning
      // included, takes a same-state transition; for example, state 3 becomes 6, returns to 3, and
      // listeners hear 3.
      switch (state) {
        case 4:
        case 5:
          onError.accept(new InvalidTransitionException("make-ready", state, 2,"make-ready: current state (="+SpinStates.nameOf(state)+") must not be destroyed or defunct"));
          break;
        default:
          ((LogSink) logger()).log("makeReady called on already upbrought veldatia (state="+SpinStates.nameOf(state)+")");
          transition(state,"makeReady",null,onComplete,onError);
      }

    }

      /**
       * Marks the state transitioning before anything else, so reads see 6 during the change. r2
       * wraps the listener notifier in the begun span, and c1 is built from that span and onError.
       */
      public final void transition(final int newState, final String transitionName, final Transitioner t, final Runnable onComplete, final Consumer onError) {
      final int oldState=state;

      state=6;

      final Logger2 log=logger();
      final Runnable r1=new ListenerNotifier(this,newState,onComplete,onError);
      final Span span=((LogSink) log).span(transitionName);
      span.begin();
      final Runnable r2=new SwitchRunnable(1,span,r1);
      final Consumer c1=new TaskCompletionConsumer(span,(Consumer<Throwable>)onError,2);

      final LogScope scope=log.scope(BaseVeldatia.this);
      ((LogSink) scope.sink).log("transitioning ("+transitionName+"): "+SpinStates.describe(oldState)+" ==> "+(newState!=0?SpinStates.describe(newState):"(unspecified)"));

      // The transitioner gets a success callback holding newState and r2, and a failure callback
      // holding oldState and c1. This method leaves the state at 6 in that case.
      if (t!=null)
        t.apply(new TransitionCallback(BaseVeldatia.this,newState,r2),new TransitionCompletion(BaseVeldatia.this,oldState,c1));
      else
      {
        // With no work to run, the target state is written directly and listeners are notified at
        // once.
        state = newState;
        r2.run();
      }
      }

    @Override
    public final int getState() {
      return state;
    }

    /**
     * Checks under the usages lock whether any usage passes UsageMatcher(0); doDeassert uses the
     * answer to decide whether to stop spinning.
     */
    public final boolean hasUsages() {
      synchronized (usages) {
        return usages.stream().anyMatch(new UsageMatcher(0));
      }
    }


    public abstract void onMakeReady(final TransitionCallback o, final TransitionCompletion e);

    /**
     * Only ready or already spinning may start. Any other state fails through onError without
     * touching the state.
     */
    public final void startSpinning(final Runnable onComplete, final Consumer<Throwable> onError) {
      switch (state) {
        case 2:
        case 3:
          break;
        default:
          onError.accept(new InvalidTransitionException("start-spinning", state, 3,"start-spinning: current state (="+SpinStates.nameOf(state)+") must be ready/spinning"));
          return;
      }

      // Already spinning takes a same-state transition that only notifies listeners. From ready, a
      // CallbackAdapter of kind 3 does the work.
      if (state==3)
        transition(3,"start",null,onComplete,onError);
      else
        transition(3,"start",new CallbackAdapter(this,3),onComplete,onError);
    }

    public abstract void onStartSpinning(final TransitionCallback o, final TransitionCompletion e);
    public abstract void onStopSpinning(final TransitionCallback o, final TransitionCompletion e);

  /**
   * A named claim on the veldatia. The constructor registers it in usages under that set's lock.
   */
  public class Usage implements UsageHandle {
      public final String usageName;
      public final BaseVeldatia outer = BaseVeldatia.this;

      /**
       * True while a handler for this usage is running; read and written under pending's lock.
       */
      public boolean busy=false;
      /**
       * Handlers that arrived while busy, each stored with the release runnable built for its
       * call.
       */
      public final ArrayDeque<Object> pending=new ArrayDeque<>();
      /**
       * Drained on each assert: copied into the withdraw list and cleared under the usages lock.
       */
      public final ArrayList<Object> waiting=new ArrayList<>();

      /**
       * Whether the usage currently counts as asserted; read and written under the usages lock.
       */
      public boolean asserted=false;

      public Usage(String usageName) {
        this.usageName= usageName;

        synchronized (usages) {
          usages.add(this);
        }
      }

      /**
       * Runs one handler at a time for this usage. The first caller marks the usage busy and
       * launches its handler; later callers are queued in pending together with the release
       * runnable. The handler is called after the lock is released, so it never runs while holding
       * pending's lock.
       */
      public final void enqueue(final Consumer<Runnable> acquire) {
        final Runnable release=new RunnableListCallback(this,2);
        boolean launch=false;

        synchronized (pending) {
          if (busy)
            pending.add(new PendingTask(2,acquire,release));
          else {
            busy =true;
            launch =true;
          }
        }

        if (launch) acquire.accept(release);
      }

      /**
       * Queues an AssertUsageTask that carries the callbacks, and returns this usage for chaining.
       */
      @Override
      public final
      Usage assertAsync(final Runnable onComplete, final Runnable post, final Consumer onError) {
        final Consumer<Runnable> handler=new AssertUsageTask(this,onComplete,post,onError);
        enqueue(handler);
        return this;
      }

    /**
     * Sets asserted and takes the waiting list before any state check. The callbacks are traced in
     * a new span when no UsageContext is given and plain otherwise. The state then picks the path.
     * Spinning completes at once, and ready starts spinning. Initial first becomes ready and
     * continues through ReadyContinuation. Destroyed, defunct, transitioning or any other code
     * fails through c1.
     */
    public final void doAssert(final Runnable onComplete, final Consumer onError, UsageContext off) {
      final List<Object> withdraw;
      synchronized (usages) {
        asserted=true;
        withdraw=waiting.stream().collect(Collectors.toList());
        waiting.clear();
      }

      final Runnable r1;
      final Consumer c1;

      if (off==null) {
        final Span span = ((LogSink) logger()).span("asserting-usage("+ usageName +")");
        span.begin();

        r1=new MultiTaskRunnable(this,span,onComplete,withdraw,1);
        c1=new ConfigConsumer(span,(Consumer<Throwable>) onError,withdraw,1);
      }
      else
      {
        r1 = new UsageRunnable(this,onComplete,withdraw,0);
        c1 = new CallbackDispatchConsumer(3,(Consumer<Throwable>) onError,withdraw);
      }

        ((LogSink) logger()).log("usage("+ usageName +") asserted");

        // This subclass hook runs after the flag is set and before the state-driven work.
        onAsserted();

        switch (state) {
          case 3:
          r1.run();
          break;
          case 2:
          startSpinning(r1,c1);
          break;
          case 1:
          BaseVeldatia.this.whenReady(new ReadyContinuation(this,r1,c1,1),c1);
          break;
          default:
          c1.accept(new IllegalStateException(String.format("Veldatia is not in a state where usage (%s) could be asserted: spinState="+SpinStates.nameOf(state),usageName)));
        }
    }

    // Runs ifAsserted when the usage is already asserted, otherwise asserts it.
    public void assertThen (final Runnable onComplete,final Runnable ifAsserted,final SpanErrorConsumer onError) {
        // The flag is only read under the lock; the branch below runs after the lock is released.
        final boolean wasAsserted;
        synchronized (usages) {
          wasAsserted=asserted;
        }
        if (wasAsserted)
        {
          ifAsserted.run();
          return;
        }

        doAssert(onComplete,onError,null);
    }

    public void onAsserted() {
      // do nothing
    }

    /**
     * Goes through the same per-usage queue as asserts, so it waits behind any running handler of
     * this usage.
     */
    @Override
    public final Usage deassertAsync(final Runnable onComplete, final Runnable post, final Consumer onError) {
      final Consumer<Runnable> handler=new DeassertUsageTask(this,onComplete,post,onError);
      enqueue(handler);
      return this;
    }

    public void onDeasserted() {
      // do nothing
    }

    /**
     * Clears asserted and runs onDeasserted, then stops spinning only when the state is 3 and
     * hasUsages finds none left. In every other case r1 runs directly and the state is untouched.
     * Callbacks are traced in a new span when no UsageContext is given.
     */
    public final void doDeassert(final Runnable onComplete, final Consumer onError, UsageContext off) {
      final Consumer c1;
      final Runnable r1;

      if (off==null) {
        final Span span = ((LogSink) logger()).span("deasserting-usage("+ usageName +")");
        span.begin();

        r1=new TracedUsageRunnable(this,span,onComplete,0);
        c1=new SpanErrorConsumer(3,span,(Consumer<Throwable>) onError);
      }
      else
      {
        r1=new UsageTask(4,this,onComplete);
        c1=new ForwardingConsumer(1,onComplete,(Consumer<Throwable>) onError);
      }

      ((LogSink) logger()).log("usage("+ usageName +") desserted");

      synchronized (usages) {
        asserted =false;
      }

      onDeasserted();

      // stop spinning once the last asserted usage is gone
      if (state==3 && !hasUsages()) {
          // Re-reads the state. At 3 the stop to ready goes through a CallbackAdapter of kind 3,
          // at 2 it is a plain same-state transition, and any other state fails through c1.
          switch (BaseVeldatia.this.state) {
            case 2:
              transition(2,"stop",null,r1,c1);
              break;
            case 3:
              transition(2,"stop",new app.listeners.CallbackAdapter(BaseVeldatia.this,3),r1,c1);
              break;
            default:
                c1.accept(new InvalidTransitionException("stop-spinning", state, 3,"stop-spinning: current state (="+SpinStates.nameOf(state)+") must be ready/spinning"));
          }
      }
      else r1.run();

    }

    // Runs ifNotAsserted when the usage is not asserted, otherwise deasserts it.
    public void deassertThen (final UsageTask onComplete, final Runnable ifNotAsserted, final RegistrationResultConsumer onError) {
      final boolean wasAsserted;
      synchronized (usages) {
        wasAsserted=asserted;
      }
      if (!wasAsserted) {
        ifNotAsserted.run();
        return;
      }

      doDeassert(onComplete,onError,null);
    }

      @Override
      public final String name() {
        return usageName;
      }
    }

    /**
     * Work that transition runs after marking the state 6; it receives the success and failure
     * callbacks that transition built.
     */
    public interface Transitioner {
      public void apply(TransitionCallback onComplete, TransitionCompletion onError);
    }
}

  /**
   * Handle for one usage, with queued assert and deassert plus short forms that supply a default
   * post-step.
   */
  public interface UsageHandle {
    public String name();

    /**
     * {@link #assertAsync(Runnable, Runnable, Consumer)}
     */
    default void assertUsage(final Runnable onComplete, final Consumer onError) {
      // Supplies an ActionRunnable of kind 2 as the post-step.
      assertAsync(onComplete,new app.dispatch.ActionRunnable(this,2),onError);
    }

    /**
     * Queues the assertion of this usage.
     */
    public BaseVeldatia.Usage assertAsync(final Runnable onComplete, final Runnable post, final Consumer onError);

    /**
     * Queues the deassertion of this usage.
     */
    public BaseVeldatia.Usage deassertAsync(final Runnable onComplete, final Runnable post,final Consumer onError);

    /**
     * {@link #deassertAsync(Runnable, Runnable, Consumer)}
     */
    default UsageHandle deassertUsage(final Runnable onComplete, final Consumer<Throwable> onError) {
      // Supplies a DispatchRunnable of kind 5 as the post-step and returns the usage that
      // deassertAsync gives back.
      return deassertAsync(onComplete,new DispatchRunnable(this,5),onError);
    }

    /**
     * Always throws, naming the usage in the message.
     */
    default void failAlreadyAsserted() {
      throw new IllegalStateException("asserting a usage("+name()+") that is already asserted");
    }

    default void failNotAsserted() {
      throw new IllegalStateException("deasserting a usage("+name()+") that is not asserted yet");
    }
  }

  /**
   * Carries the transition name, the from and to state codes and a reason. It is built with no
   * message, so the readable text comes from toString.
   */
  public static final class InvalidTransitionException extends RuntimeException {
    public final int from;
    public final int to;
    public final String transitionName;
    public final String reason;

    public InvalidTransitionException(final String name, final int from, final int to,final String reason) {
      super();
      this.from = from;
      this.to = to;
      this.transitionName =name;
      this.reason =reason;
    }

    /**
     * Compares from, to, transitionName and reason after super.equals. The zero checks give the
     * same result as a plain == on each code.
     */
    @Override
    public final boolean equals(final Object o) {
      if (o == this) return true;
      if (!(o instanceof app.veldatia.Veldatia.InvalidTransitionException)) return false;
      final app.veldatia.Veldatia.InvalidTransitionException other = (app.veldatia.Veldatia.InvalidTransitionException)o;
      if (!super.equals(o)) return false;
      if (this.from == 0 ? other.from != 0 : this.from != other.from) return false;
      if (this.to == 0 ? other.to != 0 : this.to != other.to) return false;
      final java.lang.String this$transitionName = this.transitionName;
      final java.lang.String other$transitionName = other.transitionName;
      if (this$transitionName == null ? other$transitionName != null : !this$transitionName.equals(other$transitionName)) return false;
      final java.lang.String this$reason = this.reason;
      final java.lang.String other$reason = other.reason;
      if (this$reason == null ? other$reason != null : !this$reason.equals(other$reason)) return false;
      return true;
    }

    /**
     * Mixes super.hashCode with each field, multiplying by 59 at each step. A zero code or null
     * string adds 43, so from=0 adds 43 where Integer.hashCode(0) would add 0.
     */
    @Override
    public final int hashCode() {
      int result = super.hashCode();
      result = result * 59 + (this.from == 0 ? 43 : Integer.hashCode(this.from));
      result = result * 59 + (this.to == 0 ? 43 : Integer.hashCode(this.to));
      final java.lang.String $transitionName = this.transitionName;
      result = result * 59 + ($transitionName == null ? 43 : $transitionName.hashCode());
      final java.lang.String $reason = this.reason;
      result = result * 59 + ($reason == null ? 43 : $reason.hashCode());
      return result;
    }

    /**
     * Prints from and to as names through SpinStates.nameOf rather than as raw codes.
     */
    @Override
    public final java.lang.String toString() {
      return "DZVeldatia.InvalidTransitionError(from=" + SpinStates.nameOf(this.from) + ", to=" + SpinStates.nameOf(this.to) + ", transitionName=" + this.transitionName + ", reason=" + this.reason + ")";
    }
  }

  /**
   * The spin states by code: 1 initial, 2 ready, 3 spinning, 4 destroyed, 5 defunct, 6
   * transitioning.
   */
  public enum State {
    INITIAL(1, "initial"),
    READY(2, "ready"),
    SPINNING(3, "spinning"),
    DESTROYED(4, "destroyed"),
    DEFUNCT(5, "defunct"),
    TRANSITIONING(6, "transitioning");

    /**
     * The same int that BaseVeldatia.state holds.
     */
    public final int code;
    public final String label;

    State(final int code, final String label) {
      this.code = code;
      this.label = label;
    }

    /** The state with this code, or null. */
    public static State of(final int code) {
      // Linear scan over the six values, so an unknown code such as 0 or 7 gives null.
      for (final State s : values()) if (s.code == code) return s;
      return null;
    }
  }

  /**
   * A veldatia that is an engine: it runs while any of its usages is asserted.
   */
  public static abstract class Engine extends BaseVeldatia {
  }

  /**
   * A veldatia that controls a group of resources. Its hooks are named after what they do to the
   * group: initialize (make ready), spin up (start) and spin down (stop).
   */
  public static abstract class Controller extends BaseVeldatia {
    /**
     * Reached through onMakeReady, which passes the callbacks on unchanged; the two spin hooks
     * below are reached the same way.
     */
    public abstract void onInitialize(TransitionCallback onComplete, TransitionCompletion onError);

    public abstract void onSpinUp(TransitionCallback onComplete, TransitionCompletion onError);

    public abstract void onSpinDown(TransitionCallback onComplete, TransitionCompletion onError);

    /**
     * Final, so subclasses override only the group hooks.
     */
    @Override
    public final void onMakeReady(final TransitionCallback onComplete, final TransitionCompletion onError) {
      onInitialize(onComplete, onError);
    }

    @Override
    public final void onStartSpinning(final TransitionCallback onComplete, final TransitionCompletion onError) {
      onSpinUp(onComplete, onError);
    }

    @Override
    public final void onStopSpinning(final TransitionCallback onComplete, final TransitionCompletion onError) {
      onSpinDown(onComplete, onError);
    }

    /** A member of the group: a usage of the controller. */
    public class Member extends Usage {
      /**
       * Usage's constructor adds the member to the controller's usages.
       */
      public Member(final String name) {
        super(name);
      }
    }
  }
}
