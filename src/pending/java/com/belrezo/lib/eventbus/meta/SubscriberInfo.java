package com.belrezo.lib.eventbus.meta;

import com.belrezo.lib.eventbus.SubscriberMethod;

/**
 * Provides the subscriber methods of a class.
 */
public interface SubscriberInfo {

    /**
     * Methods belonging to the class that getSubscriberClass returns.
     */
    SubscriberMethod[] getSubscriberMethods();

    Class<?> getSubscriberClass();

    SubscriberInfo getSuperSubscriberInfo();
}
