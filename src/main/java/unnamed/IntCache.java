/*
 * Wraps an access-ordered LinkedHashMap, so get and put both make a key the newest; a put that
 * takes the size past capacity drops the oldest. With capacity 2: put 1, put 2, get 1, put 3 drops
 * 2.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache keyed by int that keeps at most its capacity, dropping the least recently used entry.
 */
public class IntCache {
    private final LinkedHashMap map;

    public IntCache(final int capacity) {
        this.map = new LinkedHashMap(capacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > capacity;
            }
        };
    }

    public Object get(int key) {
        return map.get(key);
    }

    public void put(int key, Object value) {
        map.put(key, value);
    }
}
