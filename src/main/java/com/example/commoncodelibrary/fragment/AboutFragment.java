/*
 * Shows an About screen with an app icon, name and version, plus buttons that open a social page
 * and a privacy policy. Callers build it through newInstance, which packs the three values into
 * the fragment arguments, and onCreateView reads them back, fills the views and wires both
 * buttons. Both handlers share lastClickTime through isRapidClick, so an accepted click on either
 * button blocks both for two seconds.
 */
package com.example.commoncodelibrary.fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.commoncodelibrary.activities.ActivityWebView;
import com.example.commoncodelibrary.StringIds;
import com.example.commoncodelibrary.databinding.AboutUsBaseBinding;

public final class AboutFragment extends Fragment {
    private AboutUsBaseBinding binding;
    private String title = "";
    private String version = "";
    private int imageSrc;
    private long lastClickTime;

    /**
     * Shared instance behind the static newInstance shortcut.
     */
    public static final Factory factory = new Factory(null);

    public static AboutFragment newInstance(String title, String version, int imageSrc) {
        return factory.newInstance(title, version, imageSrc);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The values go into the arguments Bundle rather than fields, since the framework restores
         * arguments when it re-creates the fragment through the no-argument constructor.
         */
        public final AboutFragment newInstance(String title, String version, int imageSrc) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(version, "version");
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("version", version);
            bundle.putInt("imageSrc", imageSrc);

            AboutFragment fragment = new AboutFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    // Ignores a click that comes within two seconds of the last accepted one.
    private boolean isRapidClick() {
        // With the last accepted click at 10000 ms, a click at 11500 ms is dropped, and
        // lastClickTime stays put, so the window runs from the accepted click, not the latest tap.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    private static void onFacebookClick(final AboutFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.isRapidClick()) return;

        try {
            // ACTION_VIEW hands the link to any app that claims it, and startActivity throws
            // ActivityNotFoundException when none does.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this$0.getString(StringIds.facebook_page_link)));
            this$0.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e2) {
            // No app can open the page, so show it in the in-app web view.
            this$0.startActivity(new Intent(this$0.requireActivity(), ActivityWebView.class)
                    .putExtra("links", "https://www.facebook.com/login/?next=https%3A%2F%2Fwww.facebook.com%2FSampleVendorPage-1234567890")
                    .putExtra("title", this$0.getString(StringIds.follow_us_on_facebook)));
        }
    }

    private static void onPrivacyClick(final AboutFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.isRapidClick()) return;

        this$0.startActivity(new Intent(this$0.requireActivity(), ActivityWebView.class)
                .putExtra("links", this$0.getString(StringIds.privacy_policy_link))
                .putExtra("title", this$0.getString(StringIds.privacy_policy)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AboutUsBaseBinding.inflate(getLayoutInflater(), container, false);

        Bundle arguments = this.requireArguments();
        this.title = String.valueOf(arguments.getString("title"));
        this.version = String.valueOf(arguments.getString("version"));
        // getInt yields 0 when the key is absent.
        this.imageSrc = Integer.valueOf(arguments.getInt("imageSrc")).intValue();

        binding.appIconView.setImageResource(imageSrc);
        binding.nameView.setText(title);
        binding.versionView.setText(version);

        // Each listener forwards to a static handler that receives the fragment explicitly.
        binding.facebookButton.setOnClickListener(view -> {
            onFacebookClick(AboutFragment.this, view);
        });
        binding.privacyPolicyButton.setOnClickListener(view -> {
            onPrivacyClick(AboutFragment.this, view);
        });
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
