// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks), which no registry here
// serves. Only tasks that are already complete with a result are made here; success listeners run on
// the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    /** A task that has completed successfully with the given result. */
    public static <T> Task<T> forResult(final T result) {
        return new Task<T>() {
            private final Handler mainHandler = new Handler(Looper.getMainLooper());

            @Override
            public boolean isComplete() {
                return true;
            }

            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public T getResult() {
                return result;
            }

            @Override
            public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
                mainHandler.post(() -> listener.onSuccess(result));
                return this;
            }
        };
    }
}
