package maps;

import collection.LookupMap;

/**
 * The {@link LookupMap} that {@link option.Options} keeps its values in.
 */
public final class DefaultLookupMap<K, V> extends LookupMap<K, V> {
}
