package collection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A map that keeps its entries in insertion order and also reaches
 * them by index.
 */
public class LookupMap<K, V> {
  private final LinkedHashMap<K, V> map = new LinkedHashMap<>();
  private final ArrayList<K> keys = new ArrayList<>();

  /**
   * The number of entries.
   */
  public int size;

  public K keyAt(int index) {
    return keys.get(index);
  }

  public V valueAt(int index) {
    return map.get(keys.get(index));
  }

  public int indexOfKey(Object key) {
    return keys.indexOf(key);
  }

  public V getOrDefault(Object key, V fallback) {
    return map.getOrDefault(key, fallback);
  }

  /**
   * Adds the entry, or replaces the value of an equal key where it
   * stands.
   */
  public V put(K key, V value) {
    if (!map.containsKey(key)) {
      keys.add(key);
      size = keys.size();
    }
    return map.put(key, value);
  }

  public void putAllFrom(LookupMap<? extends K, ? extends V> other) {
    for (int i = 0; i < other.size; i++) {
      put(other.keyAt(i), other.valueAt(i));
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof LookupMap && map.equals(((LookupMap<?, ?>) o).map);
  }

  @Override
  public int hashCode() {
    return map.hashCode();
  }

  @Override
  public String toString() {
    return map.toString();
  }
}
