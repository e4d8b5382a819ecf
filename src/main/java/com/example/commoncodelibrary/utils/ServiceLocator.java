package com.example.commoncodelibrary.utils;

import G4.h_2;
import G4.i_2;

import c5.A_2;
import c5.Q_2;
import c5.w0_2;

import T4.g_2;

public abstract class ServiceLocator {
    public static final Companion companion = new Companion(null);
    private static final h_2 firstServiceLazy;
    private static final h_2 secondServiceLazy;
    private static int counterOne = 1;
    private static int counterTwo = 2;

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(g_2 defaultConstructorMarker) {
            this();
        }

        public final A_2 getFirstService() {
            return (A_2) ServiceLocator.getFirstServiceLazy().getValue();
        }

        public final w0_2 getSecondService() {
            return (w0_2) ServiceLocator.getSecondServiceLazy().getValue();
        }
    }

    static {
        firstServiceLazy = i_2.a(() -> {
            return createFirstService();
        });
        secondServiceLazy = i_2.a(() -> {
            return createSecondService();
        });
        i_2.a(() -> {
            return createThirdService();
        });
    }

    public static final h_2 getFirstServiceLazy() {
        return firstServiceLazy;
    }

    public static final h_2 getSecondServiceLazy() {
        return secondServiceLazy;
    }

    private static final A_2 createThirdService() {
        return Q_2.a();
    }

    private static final A_2 createFirstService() {
        return Q_2.b();
    }

    private static final w0_2 createSecondService() {
        return Q_2.c();
    }
}
