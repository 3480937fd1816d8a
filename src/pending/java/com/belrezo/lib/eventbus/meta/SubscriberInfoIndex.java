package com.belrezo.lib.eventbus.meta;

/**
 * Looks up the subscriber info of a class.
 */
public interface SubscriberInfoIndex {

    /**
     * Returns the info held for exactly this subscriber class.
     */
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
