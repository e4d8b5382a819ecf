/*
 * Provides coroutine dispatchers through lazily created values: getFirstService returns
 * Dispatchers.IO and getSecondService returns Dispatchers.Main. Each dispatcher is resolved on
 * first access and then reused. The static initializer only wraps the factories, so no dispatcher
 * is requested until a getter is called.
 */
package com.example.commoncodelibrary.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ServiceLocator {
    public static final Companion companion = new Companion(null);
    private static final Lazy firstServiceLazy;
    private static final Lazy secondServiceLazy;
    private static int counterOne = 1;
    private static int counterTwo = 2;

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CoroutineDispatcher getFirstService() {
            return (CoroutineDispatcher) ServiceLocator.getFirstServiceLazy().getValue();
        }

        public final MainCoroutineDispatcher getSecondService() {
            return (MainCoroutineDispatcher) ServiceLocator.getSecondServiceLazy().getValue();
        }
    }

    static {
        // LazyKt.lazy defaults to synchronized initialization, so concurrent first calls still run
        // each factory only once.
        firstServiceLazy = LazyKt.lazy(() -> {
            return createFirstService();
        });
        secondServiceLazy = LazyKt.lazy(() -> {
            return createSecondService();
        });
        LazyKt.lazy(() -> {
            return createThirdService();
        });
    }

    /**
     * These public accessors let the companion reach the private lazy fields.
     */
    public static final Lazy getFirstServiceLazy() {
        return firstServiceLazy;
    }

    public static final Lazy getSecondServiceLazy() {
        return secondServiceLazy;
    }

    private static final CoroutineDispatcher createThirdService() {
        return Dispatchers.getDefault();
    }

    private static final CoroutineDispatcher createFirstService() {
        return Dispatchers.getIO();
    }

    private static final MainCoroutineDispatcher createSecondService() {
        return Dispatchers.getMain();
    }
}
