/*
 * Reads a saved Google Sign-In account from a SharedPreferences file through a single process-wide
 * instance. getInstance creates that instance once under a static lock. getSavedAccount does a
 * two-step lookup, first the default account id, then the JSON stored under a key built from that
 * id. Each read is taken separately under the instance's own lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInAccountCache {
    private static SignInAccountCache instance;
    private static final Lock instanceLock = new ReentrantLock();
    private final SharedPreferences prefs;
    private final Lock prefsLock;

    SignInAccountCache(Context context) {
        prefsLock = new ReentrantLock();
        prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInAccountCache getInstance(Context context) {
        Objects.requireNonNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // Uses the application context; the first caller's context wins and later contexts
                // are ignored.
                instance = new SignInAccountCache(context.getApplicationContext());
            }
            SignInAccountCache result = instance;
            return result;
        } finally {
            instanceLock.unlock();
        }
    }

    protected final String readString(String key) {
        this.prefsLock.lock();
        try {
            return this.prefs.getString(key, null);
        } finally {
            this.prefsLock.unlock();
        }
    }

    private static final String makeKey(String prefix, String id) {
        // For example, prefix "googleSignInAccount" and id "abc" give "googleSignInAccount:abc".
        return prefix + ":" + id;
    }

    public GoogleSignInAccount getSavedAccount() {
        String accountId = readString("defaultGoogleSignInAccount");
        // A missing or empty id means no account.
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        String accountJson = readString(makeKey("googleSignInAccount", accountId));
        GoogleSignInAccount googleSignInAccount = null;
        if (accountJson != null) {
            try {
                return GoogleSignInAccount.fromJson(accountJson);
            } catch (JSONException e) {
                return googleSignInAccount;
            }
        }
        return googleSignInAccount;
    }
}
