/*
 * Pins chosen audio streams at a locked volume. Screens bind through LocalBinder, read rows from
 * getVolumeList and change locks with putLock and removeLock, each rewriting the saved JSON.
 * startVolumeLock makes the service started and foreground and listens for the volume-change
 * broadcast. On each broadcast the service restores any drifted locked stream and posts the lock
 * listener, or runs the change listener when nothing was restored. The lock map is static, so
 * every instance in the process shares one set.
 */
package com.fentetec.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.example.commoncodelibrary.utils.SecurePreferences;
import com.fentetec.R;
import com.fentetec.pojo.VolumeLockPojo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.alarm.AlarmHelper;

/**
 * Holds the locked volumes of the audio streams. Bound by HomeScreen and VolumeLockFragment;
 * while any lock exists it runs in the foreground (notification 4455) and sets a locked stream
 * back whenever its volume changes. Locks are saved as JSON under "locks_key".
 */
public class VolumeLockService extends Service {

    public static final String CHANNEL_ID = "VolumeLockService";
    public static final int NOTIFICATION_ID = 4455;
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /** Stream type to locked volume. */
    public static final Map<Integer, Integer> sharedLocks = new HashMap<>();

    /**
     * getService returns this same instance, which works only for clients in the same process.
     */
    private final IBinder binder = new LocalBinder();
    private AudioManager audioManager;
    private Handler handler;
    private Runnable lockListener;
    private Runnable changeListener;
    /**
     * Tracks registration so repeated startVolumeLock calls register once, and stopVolumeLock
     * unregisters only what was registered, since unregistering an unknown receiver throws.
     */
    private boolean receiverRegistered = false;

    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onVolumeChanged();
        }
    };

    public VolumeLockService() {
    }

    public class LocalBinder extends Binder {
        public VolumeLockService getService() {
            return VolumeLockService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Loading at creation lets getVolumeList and enforcement see the saved locks before any
        // screen acts.
        loadLocks();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopVolumeLock();
        super.onDestroy();
    }

    public void onServiceBound() {
        loadLocks();
    }

    /**
     * Drops the screen's callbacks so the service stops calling into it; the locks and the
     * receiver stay in place.
     */
    public void onServiceUnbound() {
        clearChangeListener();
        clearLockListener();
    }

    /** Rows in the order the volume-lock screen shows them: call, ring, system, media, alarm, notification. */
    public List<VolumeLockPojo> getVolumeList() {
        List<VolumeLockPojo> list = new ArrayList<>();
        list.add(row(R.string.volume_call, R.drawable.ic_volume_call, AudioManager.STREAM_VOICE_CALL));
        list.add(row(R.string.volume_ring, R.drawable.ic_volume_ring, AudioManager.STREAM_RING));
        list.add(row(R.string.volume_system, R.drawable.ic_volume_system, AudioManager.STREAM_SYSTEM));
        list.add(row(R.string.volume_media, R.drawable.ic_volume_media, AudioManager.STREAM_MUSIC));
        list.add(row(R.string.volume_alarm, R.drawable.ic_volume_alarm, AudioManager.STREAM_ALARM));
        list.add(row(R.string.volume_notification, R.drawable.ic_volume_notification, AudioManager.STREAM_NOTIFICATION));
        return list;
    }

    private VolumeLockPojo row(int title, int icon, int stream) {
        // Passes the lock state twice, negated and then plain, along with the stream's current and
        // maximum volume.
        boolean locked = sharedLocks.containsKey(stream);
        return new VolumeLockPojo(getString(title), icon, audioManager.getStreamVolume(stream),
                audioManager.getStreamMaxVolume(stream), !locked, locked, stream);
    }

    public void setHandlerAndListener(Handler handler, Runnable lockListener) {
        this.handler = handler;
        this.lockListener = lockListener;
    }

    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    public void clearChangeListener() {
        changeListener = null;
    }

    public void clearLockListener() {
        lockListener = null;
        handler = null;
    }

    /**
     * Changing the map does not touch the device volume; a new lock takes effect at the next
     * volume-change broadcast or startVolumeLock.
     */
    public synchronized void putLock(int stream, int volume) {
        sharedLocks.put(stream, volume);
        saveLocks();
    }

    public synchronized void removeLock(int stream) {
        sharedLocks.remove(stream);
        saveLocks();
    }

    public synchronized Map<Integer, Integer> getVolumeLocks() {
        return new HashMap<>(sharedLocks);
    }

    public void startVolumeLock() {
        // Started as well as bound, so the locks hold after the screens unbind.
        startService(new Intent(this, VolumeLockService.class));
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(VOLUME_CHANGED_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 a runtime-registered receiver must state an export flag, which
                // the two-argument call lacks.
                registerReceiver(volumeReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(volumeReceiver, filter);
            }
            receiverRegistered = true;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.volume_lock_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.volume_lock_active))
                .setOngoing(true)
                .build());
        // Applies the locks at once rather than waiting for the next volume change.
        enforceLocks();
    }

    public void stopVolumeLock() {
        if (receiverRegistered) {
            unregisterReceiver(volumeReceiver);
            receiverRegistered = false;
        }
        // Removes the notification and stops the started service; clients still bound keep it
        // alive until they unbind.
        stopForeground(true);
        stopSelf();
    }

    /** Sets every locked stream back to its volume; true if one had changed. */
    private synchronized boolean enforceLocks() {
        // For example, with ring locked at 5 and the user raising it to 6, the loop sets ring back
        // to 5 with flags 0, so no volume UI appears, and returns true.
        boolean restored = false;
        for (Map.Entry<Integer, Integer> lock : sharedLocks.entrySet()) {
            if (audioManager.getStreamVolume(lock.getKey()) != lock.getValue()) {
                audioManager.setStreamVolume(lock.getKey(), lock.getValue(), 0);
                restored = true;
            }
        }
        return restored;
    }

    private void onVolumeChanged() {
        if (enforceLocks()) {
            // Copies both fields to locals, so clearLockListener cannot null them between the
            // check and the post.
            Handler h = handler;
            Runnable listener = lockListener;
            if (h != null && listener != null) {
                h.post(listener);
            }
        } else if (changeListener != null) {
            changeListener.run();
        }
    }

    private synchronized void loadLocks() {
        String json = AlarmHelper.INSTANCE.volumeLockPrefs(this).getString("locks_key", "");
        // Clearing first means an empty or missing saved value leaves no locks.
        sharedLocks.clear();
        if (json != null && !json.trim().isEmpty()) {
            Map<Integer, Integer> saved = new Gson().fromJson(json, new TypeToken<HashMap<Integer, Integer>>() {}.getType());
            if (saved != null) {
                sharedLocks.putAll(saved);
            }
        }
    }

    private void saveLocks() {
        SecurePreferences prefs = AlarmHelper.INSTANCE.volumeLockPrefs(this);
        // Gson writes the map as a JSON object whose keys are the stream numbers as strings; the
        // TypeToken in loadLocks turns them back into Integer keys.
        prefs.putString("locks_key", new Gson().toJson(sharedLocks));
    }
}
