package com.belrezo.helmet.base.ui.activity.launch;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the result callbacks registered under a key, each with its own request code, and hands a
 * returned result to the callback of its code. A registration ends when its owner is destroyed.
 */
public abstract class ActivityLaunchRegistry {
    private final Map<String, Integer> keyToRequestCode = new HashMap<>();
    private final Map<Integer, Entry<?>> requestCodeToEntry = new HashMap<>();
    private int nextRequestCode = 0x1000;

    /**
     * Starts the activity for the contract's Intent under the given request code.
     */
    public abstract <I, O> void launch(int requestCode, ActivityResultContract<I, O> contract, I input);

    /**
     * The returned launcher starts the activity when its onResult is called with the input.
     */
    public final <I, O> AbstractResultCallback<I> register(final String key, LifecycleOwner owner,
            final ActivityResultContract<I, O> contract, ResultCallback<O> callback) {
        Integer code = keyToRequestCode.get(key);
        if (code == null) {
            code = nextRequestCode++;
            keyToRequestCode.put(key, code);
        }
        final int requestCode = code;
        final Entry<O> entry = new Entry<>(contract, callback);
        requestCodeToEntry.put(requestCode, entry);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY
                        && requestCodeToEntry.get(requestCode) == entry) {
                    keyToRequestCode.remove(key);
                    requestCodeToEntry.remove(requestCode);
                }
            }
        });
        return new AbstractResultCallback<I>() {
            @Override
            public void onResult(I input) {
                launch(requestCode, contract, input);
            }
        };
    }

    /**
     * Returns false when no callback is registered for the request code.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Entry<?> entry = requestCodeToEntry.get(requestCode);
        if (entry == null) {
            return false;
        }
        entry.deliver(resultCode, data);
        return true;
    }

    private static final class Entry<O> {
        final ActivityResultContract<?, O> contract;
        final ResultCallback<O> callback;

        Entry(ActivityResultContract<?, O> contract, ResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onResult(contract.parseResult(resultCode, data));
        }
    }
}
