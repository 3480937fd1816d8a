/*
 * A shared zero-argument function whose invoke builds a new MultiTypeAdapter over a new empty
 * ArrayList, passing false, each time it is called.
 */
package com.belrezo.helmet.home;

import com.belrezo.helmet.adapter.MultiTypeAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class AdapterFactory extends Lambda<MultiTypeAdapter> implements Function0<MultiTypeAdapter> {
   public static final AdapterFactory INSTANCE;

   public final MultiTypeAdapter invoke() {
      ArrayList items = new ArrayList();
      return new MultiTypeAdapter(items, false);
   }

   AdapterFactory() {
      // Arity 0, matching Function0.
      super(0);
   }

   static {
      AdapterFactory factory = new AdapterFactory();
      INSTANCE = factory;
   }
}
