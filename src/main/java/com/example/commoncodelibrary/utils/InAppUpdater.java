package com.example.commoncodelibrary.utils;

import G4.t_2;

import T4.m_2;

import a3.i_2;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.d_2;
import com.google.android.play.core.install.InstallState;

public final class InAppUpdater implements w3.b_2 {
    private w3.b_2 installStateListener = this;
    private com.google.android.play.core.appupdate.b_2 appUpdateManager;

    private static final t_2 handleAppUpdateInfo(
            InAppUpdater updater, Activity activity, e.b_2 activityResultLauncher, String keyAlias,
            com.google.android.play.core.appupdate.a_2 appUpdateInfo) {
        m_2.f(updater, "this$0");
        m_2.f(activityResultLauncher, "$activityResultLauncher");
        m_2.f(keyAlias, "$keyAlias");
        m_2.f(appUpdateInfo, "appUpdateInfo");
        if (appUpdateInfo.d() == 2) {
            if (appUpdateInfo.b(1)) {
                updater.startUpdateIfDue(activity, appUpdateInfo, activityResultLauncher, keyAlias);
            }
        } else if (appUpdateInfo.a() == 11) {
            com.google.android.play.core.appupdate.b_2 manager = updater.appUpdateManager;
            if (manager != null) {
                m_2.c(manager);
                manager.a();
            }
        }
        return t_2.a;
    }

    private static final void dispatchToFunction(S4.l_2 function, Object obj) {
        m_2.f(function, "$tmp0");
        function.invoke(obj);
    }

    private void startUpdateIfDue(
            Activity activity,
            com.google.android.play.core.appupdate.a_2 appUpdateInfo,
            e.b_2 activityResultLauncher,
            String keyAlias) {
        if (new SecurePreferences(activity, "CommonCode", keyAlias)
                .getLong("displayedTime_", 0L) < System.currentTimeMillis() - 86400000) {
            new SecurePreferences(activity, "CommonCode", keyAlias)
                    .putLong("displayedTime_", System.currentTimeMillis());
            try {
                // Lets javac accept the catch below; the update flow may raise it.
                if (false) {
                    throw (IntentSender.SendIntentException) null;
                }
                com.google.android.play.core.appupdate.b_2 manager = appUpdateManager;
                m_2.c(manager);
                manager.d(
                        appUpdateInfo,
                        activityResultLauncher,
                        d_2.d(1).a());
            } catch (IntentSender.SendIntentException e) {
                String message = e.getLocalizedMessage();
                new StringBuilder("checkForUpdate: ").append(message);
            }
        } else if (appUpdateInfo.a() == 11) {
            com.google.android.play.core.appupdate.b_2 manager = appUpdateManager;
            if (manager != null) {
                m_2.c(manager);
                manager.a();
            }
        }
    }

    @Override
    public void a(Object o) {
        handleInstallState((InstallState) o);
    }

    public final void checkForUpdate(
            Activity activity, e.b_2 activityResultLauncher, String keyAlias) {
        m_2.f(activityResultLauncher, "activityResultLauncher");
        m_2.f(keyAlias, "keyAlias");
        m_2.c(activity);
        appUpdateManager = com.google.android.play.core.appupdate.c_2.a(activity);
        m_2.c(appUpdateManager);
        appUpdateManager.c(installStateListener);

        com.google.android.play.core.appupdate.b_2 manager = appUpdateManager;
        m_2.c(manager);
        i_2 appUpdateInfoTask;
        appUpdateInfoTask = manager.b();
        S4.l_2 infoHandler = appUpdateInfo -> handleAppUpdateInfo(
                this, activity, activityResultLauncher, keyAlias,
                (com.google.android.play.core.appupdate.a_2) appUpdateInfo);
        appUpdateInfoTask.f(obj -> dispatchToFunction(infoHandler, obj));
    }

    public void handleInstallState(InstallState installState) {
        m_2.f(installState, "p0");
        if (installState.c() == 11) {
            com.google.android.play.core.appupdate.b_2 manager = appUpdateManager;
            if (manager != null) {
                m_2.c(manager);
                manager.a();
            }
        } else if (installState.c() == 4) {
            com.google.android.play.core.appupdate.b_2 manager = appUpdateManager;
            if (manager != null) {
                m_2.c(manager);
                manager.e(this);
            }
        }
    }

    public final void unregisterListener() {
        com.google.android.play.core.appupdate.b_2 manager = appUpdateManager;
        if (manager != null) {
            m_2.c(manager);
            manager.e(installStateListener);
        }
    }
}
