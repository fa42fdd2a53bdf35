package u6;

import java.util.Arrays;

/**
 * A persistent map: put never changes a node, it returns a new one. The root (a) is null while
 * the map is empty.
 */
public final class b_2<K, V> {
    public final d_2<K, V> a;

    public b_2(d_2<K, V> root) {
        this.a = root;
    }

    /** A node of the map. hash and bitsConsumed locate the key in hashed nodes. */
    public interface d_2<K, V> {
        V b(K key, int hash, int bitsConsumed);

        d_2<K, V> a(K key, V value, int hash, int bitsConsumed);
    }

    /** A node holding its entries in arrays; keys are compared by identity. */
    public static final class c_2<K, V> implements d_2<K, V> {
        private final K[] keys;
        private final V[] values;

        @SuppressWarnings("unchecked")
        public c_2(K key, V value) {
            this((K[]) new Object[]{key}, (V[]) new Object[]{value});
        }

        private c_2(K[] keys, V[] values) {
            this.keys = keys;
            this.values = values;
        }

        @Override
        public V b(K key, int hash, int bitsConsumed) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == key) {
                    return values[i];
                }
            }
            return null;
        }

        @Override
        public d_2<K, V> a(K key, V value, int hash, int bitsConsumed) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == key) {
                    V[] newValues = Arrays.copyOf(values, values.length);
                    newValues[i] = value;
                    return new c_2<>(keys, newValues);
                }
            }
            K[] newKeys = Arrays.copyOf(keys, keys.length + 1);
            V[] newValues = Arrays.copyOf(values, values.length + 1);
            newKeys[keys.length] = key;
            newValues[values.length] = value;
            return new c_2<>(newKeys, newValues);
        }
    }
}
