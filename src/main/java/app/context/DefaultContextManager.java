package app.context;

import A3.g_2;

import A6.i_2;
import A6.j_2;
import A6.m_2;

/**
 * Reads and writes one value stored under ContextKeys.key. The write method builds and returns a
 * new context from the given one.
 */
public final class DefaultContextManager implements j_2 {

  @Override
  public final m_2 a(g_2 context) {
    u6.a_2 ctx = (u6.a_2) context.e;
    z6.a_2.a(ctx, "context");
    u6.a_2.b_2<m_2> key = ContextKeys.key;
    u6.b_2.d_2 root = ctx.e.a;
    Object value;
    // A context without a root has no entries, so the lookup is skipped and the blank-value
    // fallback applies.
    if (root == null) {
      value = null;
    } else {
      value = root.b(key, key.hashCode(), 0);
    }
    m_2 span = (m_2) value;
    // Fall back to the blank value when nothing is stored under the key
    return span == null ? i_2.c : span;
  }

  @Override
  public final g_2 b(g_2 context, i_2 value) {
    u6.a_2 ctx = (u6.a_2) context.e;
    z6.a_2.a(ctx, "context");
    u6.b_2 entries = ctx.e;
    u6.a_2.b_2 key = ContextKeys.key;
    u6.b_2.d_2 root = entries.a;
    // Without a root, a one-entry root is created; otherwise the root builds the update from the
    // key and its hash.
    u6.b_2 updated = root == null
      ? new u6.b_2<>(new u6.b_2.c_2<>(key, value))
      : new u6.b_2<>(root.a(key, value, key.hashCode(), 0));
    return new g_2(new u6.a_2(ctx, updated), 2);
  }

  @Override
  public final g_2 c() {
    u6.a_2 current = u6.a_2.c_2.a.a();
    // Falls back to u6.a_2.l when no current context is set.
    return new g_2(current == null ? u6.a_2.l : current, 2);
  }
}
