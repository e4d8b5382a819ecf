/*
 * Shows a share card built from its arguments and, on a button press, opens the system chooser to
 * send a plain-text message. newInstance packs five values into the argument bundle, and
 * onCreateView reads them back, fills the inflated views and wires the button to shareOnClick.
 * shareOnClick drops presses that come too soon after the last accepted one, through isRapidClick.
 */
package com.example.commoncodelibrary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.commoncodelibrary.databinding.ShareThisAppBinding;

public final class ShareFragment extends Fragment {
    public static final Companion companion;
    private ShareThisAppBinding binding;
    private int icon;
    /**
     * Elapsed-realtime milliseconds of the last accepted press. It starts at 0, so the first press
     * passes once the device has been up two seconds.
     */
    private long lastClickTime;
    private String name = "";
    private String shareMessage = "";
    private String subject = "";
    private String title = "";

    public static final class Companion {
        private Companion() {
        }

        /**
         * The bundle keys here must match those read in onCreateView; the share text goes under
         * "sharemsg".
         */
        public final ShareFragment newInstance(String name, String title, int icon, String subject, String shareMessage) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("title", title);
            bundle.putInt("icon", icon);
            bundle.putString("subject", subject);
            bundle.putString("sharemsg", shareMessage);
            ShareFragment shareFragment = new ShareFragment();
            shareFragment.setArguments(bundle);
            return shareFragment;
        }
    }

    static {
        companion = new Companion();
    }

    public static ShareFragment newInstance(String name, String title, int icon, String subject, String shareMessage) {
        return companion.newInstance(name, title, icon, subject, shareMessage);
    }

    private static final void shareOnClick(ShareFragment fragment, View view) {
        if (fragment.isRapidClick()) {
            return;
        }
        // ACTION_SEND with a text/plain type lets any app that accepts plain text receive the
        // subject and message. createChooser with a null title makes the user pick a target each
        // time.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", fragment.subject);
        intent.putExtra("android.intent.extra.TEXT", fragment.shareMessage);
        intent.setType("text/plain");
        fragment.startActivity(Intent.createChooser(intent, null));
    }

    // Ignores clicks that come within two seconds of the last accepted one.
    private final boolean isRapidClick() {
        // For example, with the last accepted press at 10000 ms, a press at 11500 ms gives 1500
        // and is ignored without moving lastClickTime, while one at 12100 ms gives 2100 and is
        // accepted.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 2000) {
            return true;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = ShareThisAppBinding.inflate(getLayoutInflater(), viewGroup, false);
        // String.valueOf turns a missing key into the text "null" rather than a null field.
        this.name = String.valueOf(requireArguments().getString("name"));
        this.title = String.valueOf(requireArguments().getString("title"));
        this.icon = requireArguments().getInt("icon");
        this.subject = String.valueOf(requireArguments().getString("subject"));
        this.shareMessage = String.valueOf(requireArguments().getString("sharemsg"));
        this.binding.title.setText(this.name);
        this.binding.name.setText(this.title);
        this.binding.appIcon.setImageResource(this.icon);
        this.binding.shareButton.setOnClickListener(view -> shareOnClick(this, view));
        View root = this.binding.getRoot();
        return root;
    }
}
