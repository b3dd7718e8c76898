// Stand-in for Forge's MutableHashedLinkedMap: an ordered map whose keys match by a given rule.
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

public class MutableHashedLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final BiPredicate<K, K> sameKey;
    private final List<Map.Entry<K, V>> entries = new ArrayList<>();

    public MutableHashedLinkedMap(BiPredicate<K, K> sameKey) { this.sameKey = sameKey; }

    /**
     * This always appends, even for a matching key; Forge's map updates that key's entry instead.
     */
    public void put(K key, V value) { entries.add(Map.entry(key, value)); }

    // An absent anchor puts the entry last.
    public void putAfter(K after, K key, V value) {
        int i = 0;
        while (i < entries.size() && !sameKey.test(entries.get(i).getKey(), after)) i++;
        entries.add(Math.min(i + 1, entries.size()), Map.entry(key, value));
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() { return entries.iterator(); }
}
