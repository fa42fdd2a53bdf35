/*
 * Implements ContextManager over the u6.a_2 held in a g_2 handle's e field, with ContextKeys.key
 * as the key. getValue answers BlankSpan.INSTANCE when there is no root or nothing comes back.
 * withValue returns a new g_2 around a new u6.a_2, and currentContext uses u6.a_2.l when none is
 * current.
 */
package app.context;

import A3.g_2;

import io.opencensus.internal.Utils;
import io.opencensus.trace.BlankSpan;
import io.opencensus.trace.ContextHandle;
import io.opencensus.trace.ContextManager;
import io.opencensus.trace.Span;

public final class DefaultContextManager implements ContextManager {

  @Override
  public final Span getValue(ContextHandle context) {
    u6.a_2 ctx = (u6.a_2) ((g_2) context).e;
    // The cast runs before this check, so a handle of another class throws ClassCastException
    // before the null check is reached.
    Utils.checkNotNull(ctx, "context");
    u6.a_2.b_2<Span> key = ContextKeys.key;
    u6.b_2.d_2 root = ctx.e.a;
    Object value;
    if (root == null) {
      value = null;
    } else {
      value = root.b(key, key.hashCode(), 0);
    }
    Span span = (Span) value;
    // Fall back to the blank value when nothing is stored under the key
    return span == null ? BlankSpan.INSTANCE : span;
  }

  @Override
  public final ContextHandle withValue(ContextHandle context, Span value) {
    u6.a_2 ctx = (u6.a_2) ((g_2) context).e;
    Utils.checkNotNull(ctx, "context");
    u6.b_2 entries = ctx.e;
    u6.a_2.b_2 key = ContextKeys.key;
    u6.b_2.d_2 root = entries.a;
    // With no root, the key and value go straight into a new c_2; otherwise root.a gets them along
    // with the key's hashCode and starting argument 0, matching the lookup in getValue.
    u6.b_2 updated = root == null
      ? new u6.b_2<>(new u6.b_2.c_2<>(key, value))
      : new u6.b_2<>(root.a(key, value, key.hashCode(), 0));
    return new g_2(new u6.a_2(ctx, updated), 2);
  }

  @Override
  public final ContextHandle currentContext() {
    u6.a_2 current = u6.a_2.c_2.a.a();
    // A null current context is replaced by u6.a_2.l, so the returned g_2 never wraps null.
    return new g_2(current == null ? u6.a_2.l : current, 2);
  }
}
