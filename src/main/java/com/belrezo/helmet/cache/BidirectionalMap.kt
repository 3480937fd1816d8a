/*
 * Keeps a forward map and an inverse map in step, so a key can be looked up from its value as well
 * as a value from its key. put and remove update both maps, and put rejects any value already
 * present, so each value maps back to exactly one key.
 */
package com.belrezo.helmet.cache

class BidirectionalMap<K, V> : MutableMap<K, V> {
    private val forwardMap = mutableMapOf<K, V>()
    private val inverseMap = mutableMapOf<V, K>()

    fun getKeyForValue(value: V): K? = inverseMap[value]

    override val size: Int get() = forwardMap.size

    override fun containsKey(key: K): Boolean = forwardMap.containsKey(key)

    override fun containsValue(value: V): Boolean = inverseMap.containsKey(value)

    override fun get(key: K): V? = forwardMap[key]

    override val keys get() = forwardMap.keys

    override val values get() = inverseMap.keys

    override val entries get() = forwardMap.entries

    override fun isEmpty(): Boolean = size == 0

    override fun clear() {
        forwardMap.clear()
        inverseMap.clear()
    }

    override fun put(key: K, value: V): V? {
        // This also throws when the same key already holds this value; for example, a second
        // put("a", 1) fails.
        if (inverseMap.containsKey(value)) throw UnsupportedOperationException("value must be unique")
        val replaced = forwardMap.put(key, value).also { if (it != null) inverseMap.remove(it) }
        inverseMap[value] = key
        return replaced
    }

    override fun putAll(from: Map<out K, V>) {
        from.forEach { (k, v) ->
            put(k, v)
        }
    }

    override fun remove(key: K): V? {
        val value = forwardMap.remove(key)
        inverseMap.remove(value)
        return value
    }
}
