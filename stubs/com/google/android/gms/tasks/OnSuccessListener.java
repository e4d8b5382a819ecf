// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks), which no registry here serves.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
