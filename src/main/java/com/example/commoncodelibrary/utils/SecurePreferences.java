/*
 * Wraps Android's EncryptedSharedPreferences so typed values are stored with keys encrypted by
 * AES256-SIV and values by AES256-GCM. The master key is held in the Android Keystore under the
 * caller's alias. The constructor builds the master key first, recreating it if the Keystore
 * reports it permanently invalidated, then opens the named preference file. If opening fails with
 * a KeyStoreException, the preferences stay null: the getters then throw from their null check,
 * while the setters do nothing. Other security or I/O failures are rethrown unchecked.
 */
package com.example.commoncodelibrary.utils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

public final class SecurePreferences {
    private SharedPreferences preferences;
    private final MasterKey masterKey;

    public SecurePreferences(Context context, String sharedPrefName, String keyAlias) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedPrefName, "sharedPrefName");
        Intrinsics.checkNotNullParameter(keyAlias, "keyAlias");
        // Must come before the create call below, which takes this key.
        this.masterKey = createMasterKey(context, keyAlias);
        try {
            this.preferences = EncryptedSharedPreferences.create(context.getApplicationContext(), sharedPrefName, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (KeyStoreException e) {
            // The message is built into a string and dropped, so construction still succeeds with
            // the preferences left null.
            String message = e.getMessage();
            new StringBuilder().append("e: ").append(message).append(" ");
        } catch (GeneralSecurityException | IOException e) {
            // Checked exceptions leave through rethrow unchanged, so callers see the original type
            // even though the constructor declares none.
            throw rethrow(e);
        }
    }

    /**
     * Delete the entry from Android Keystore with the given alias.
     *
     * @param alias The alias of the entry to delete.
     */
    private void deleteKeystoreEntry(String alias) {
        // Loads the Android Keystore and removes the alias so a new key can be generated under the
        // same name. A KeyStoreException is swallowed, while any other failure, including load
        // errors, is rethrown unchecked.
        try {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry(alias);
            } catch (KeyStoreException e) {
                // A missing or unreadable entry is ignored.
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The first attempt builds an AES256-GCM key that needs no user authentication. If the
     * existing key was permanently invalidated, its Keystore entry is deleted and the key is
     * rebuilt; values encrypted under the old key cannot be decrypted with the new one.
     */
    private MasterKey createMasterKey(Context context, String keyAlias) {
        try {
            MasterKey key;
            try {
                key = new MasterKey.Builder(context, keyAlias)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .setUserAuthenticationRequired(false)
                        .build();
            } catch (KeyPermanentlyInvalidatedException ignored) {
                deleteKeystoreEntry(keyAlias);
                // The retry omits setUserAuthenticationRequired and so leaves the builder's
                // default in place.
                key = new MasterKey.Builder(context, keyAlias)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();
            }
            return key;
        } catch (GeneralSecurityException | IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * Getters read straight from the preferences and return defaultValue for a missing key. When
     * opening failed, they throw a NullPointerException from the null check.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Unlike getBoolean, this getter does not check the key itself for null.
     */
    public final int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Setters write asynchronously with apply and skip the write when the preferences are null, so
     * a value can be lost without any error.
     */
    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putBoolean = edit.putBoolean(key, value);
                if (putBoolean != null) {
                    putBoolean.apply();
                }
            }
        }
    }

    /**
     * Takes a boxed Float; a null value throws from the check only when the preferences exist.
     */
    public final void putFloat(String key, Float value) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                Intrinsics.checkNotNull(value);
                SharedPreferences.Editor putFloat = edit.putFloat(key, value.floatValue());
                if (putFloat != null) {
                    putFloat.apply();
                }
            }
        }
    }

    public final void putInt(String key, int value) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putInt = edit.putInt(key, value);
                if (putInt != null) {
                    putInt.apply();
                }
            }
        }
    }

    public final void putLong(String key, long value) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putLong = edit.putLong(key, value);
                if (putLong != null) {
                    putLong.apply();
                }
            }
        }
    }

    /**
     * With a null value, the underlying editor removes the key.
     */
    public final void putString(String key, String value) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putString = edit.putString(key, value);
                if (putString != null) {
                    putString.apply();
                }
            }
        }
    }

    /**
     * Purchases are restored through the Play Store, so only while it is installed and enabled.
     */
    public static boolean canRestorePurchases(Context context) {
        return AppUtils.Companion.isPlayStoreInstalled(context);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
