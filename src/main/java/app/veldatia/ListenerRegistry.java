package app.veldatia;

import java.util.Set;
import java.util.WeakHashMap;

/**
 * Weak keys: a veldatia's listener set is dropped once the veldatia is collected.
 */
public final class ListenerRegistry {
  public static final WeakHashMap<Veldatia, Set<Veldatia.StateListener>> listeners=new WeakHashMap<>();

}
