/*
 * Lists other apps in a RecyclerView: onCreateViewHolder inflates one row per holder,
 * MoreAppsViewHolder finds its six views once, and bindItem fills them from the MoreAppsModel at
 * the position. The watch button starts TutorialActivity with the model's video link under
 * "VIDEO_ID"; the action button opens the Play Store listing for app type 1 or ActivityWebView for
 * types 2 and 3, passing link and name as the "links" and "title" extras that activity reads.
 */
package com.example.commoncodelibrary.adapter;

import T4.m_2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.LayoutIds;
import com.example.commoncodelibrary.StringIds;
import com.example.commoncodelibrary.ViewIds;
import com.example.commoncodelibrary.activities.ActivityWebView;
import com.example.commoncodelibrary.activities.TutorialActivity;
import com.example.commoncodelibrary.model.MoreAppsModel;

import java.util.List;

public final class MoreAppsAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Keeps the list passed to the constructor, not a copy; bindItem reads it by position and
     * getItemCount reports its size.
     */
    private List items;

    /**
     * Looks up the six row views once when the row is created, so each rebind only sets their
     * content.
     */
    public static final class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatButton actionButton;
        private final AppCompatButton watchButton;
        private final ImageView imageView;
        private final TextView nameView;
        private final TextView descView;
        private final TextView titleView;

        public MoreAppsViewHolder(View view) {
            super(view);
            m_2.f(view, "view");
            View foundTitle = view.findViewById(ViewIds.tvProductTitle);
            m_2.e(foundTitle, "findViewById(...)");
            this.titleView = (TextView) foundTitle;
            View foundName = view.findViewById(ViewIds.tvProductName);
            m_2.e(foundName, "findViewById(...)");
            this.nameView = (TextView) foundName;
            View foundImage = view.findViewById(ViewIds.iVProductImage);
            m_2.e(foundImage, "findViewById(...)");
            this.imageView = (ImageView) foundImage;
            View foundDesc = view.findViewById(ViewIds.tvProductDesc);
            m_2.e(foundDesc, "findViewById(...)");
            this.descView = (TextView) foundDesc;
            View foundAction = view.findViewById(ViewIds.btn);
            m_2.e(foundAction, "findViewById(...)");
            this.actionButton = (AppCompatButton) foundAction;
            View foundWatch = view.findViewById(ViewIds.btnWatch);
            m_2.e(foundWatch, "findViewById(...)");
            this.watchButton = (AppCompatButton) foundWatch;
        }

        public final AppCompatButton getActionButton() {
            return this.actionButton;
        }

        public final AppCompatButton getWatchButton() {
            return this.watchButton;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getDescView() {
            return this.descView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public MoreAppsAdapter(Context context, List list) {
        super();
        m_2.f(context, "context");
        m_2.f(list, "list");
        this.context = context;
        this.items = list;
    }

    /**
     * Static and given both the model and the adapter, so the lambda from bindItem fixes the model
     * of the bound row at bind time.
     */
    private static final void onWatchClicked(MoreAppsModel moreAppsModel, MoreAppsAdapter moreAppsAdapter, View view) {
        m_2.f(moreAppsModel, "$moreAppsModel");
        m_2.f(moreAppsAdapter, "this$0");
        if (!m_2.a(moreAppsModel.getVideolink(), "")) {
            Intent intent = new Intent(moreAppsAdapter.context, TutorialActivity.class);
            intent.putExtra("VIDEO_ID", moreAppsModel.getVideolink());
            moreAppsAdapter.context.startActivity(intent);
        }
    }

    /**
     * Any app type other than 1, 2 or 3 makes the action button do nothing.
     */
    private static final void onActionClicked(MoreAppsModel moreAppsModel, MoreAppsAdapter moreAppsAdapter, View view) {
        m_2.f(moreAppsModel, "$moreAppsModel");
        m_2.f(moreAppsAdapter, "this$0");
        int appType = moreAppsModel.getAppType();
        if (appType == 1) {
            moreAppsAdapter.openPlayStore(moreAppsModel.getLink());
        } else if (appType == 2 || appType == 3) {
            moreAppsAdapter.openWebPage(moreAppsModel.getLink(), moreAppsModel.getName());
        }
    }

    private final void openPlayStore(String str) {
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str)));
        } catch (ActivityNotFoundException e) {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + str)));
        }
    }

    /**
     * Extra keys match what ActivityWebView reads in onCreate; the name becomes the page title.
     */
    private final void openWebPage(String str, String str2) {
        Intent intent = new Intent(this.context, ActivityWebView.class);
        intent.putExtra("links", str);
        intent.putExtra("title", str2);
        this.context.startActivity(intent);
    }

    /**
     * Views are set on each call, including visibility, because a recycled holder otherwise keeps
     * what the previous item left; a title matching neither string below keeps its earlier
     * background colour.
     */
    public void bindItem(MoreAppsViewHolder moreAppsViewHolder, int position) {
        m_2.f(moreAppsViewHolder, "holder");
        MoreAppsModel moreAppsModel = (MoreAppsModel) this.items.get(position);
        if (!m_2.a(moreAppsModel.getMainTitle(), "null")) {
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden title takes no space in the row.
            moreAppsViewHolder.getTitleView().setVisibility(0);
            moreAppsViewHolder.getTitleView().setText(moreAppsModel.getMainTitle());
            String mainTitle = moreAppsModel.getMainTitle();
            // Titles are compared with strings resolved from resources on each bind, so the match
            // follows the current locale.
            if (m_2.a(mainTitle, this.context.getString(StringIds.android_apps))) {
                moreAppsViewHolder.getTitleView().setBackgroundColor(Color.parseColor("#a5c63a"));
            } else if (m_2.a(mainTitle, this.context.getString(StringIds.windows_apps))) {
                moreAppsViewHolder.getTitleView().setBackgroundColor(Color.parseColor("#f25124"));
            }
        } else {
            moreAppsViewHolder.getTitleView().setVisibility(8);
        }
        moreAppsViewHolder.getNameView().setText(moreAppsModel.getName());
        moreAppsViewHolder.getImageView().setImageResource(moreAppsModel.getImageView());
        moreAppsViewHolder.getDescView().setText(moreAppsModel.getDesc());
        // The listener is replaced on every bind so a recycled holder acts on its current model.
        moreAppsViewHolder.getWatchButton().setOnClickListener(view -> onWatchClicked(moreAppsModel, this, view));
        // Visibility uses the same check on the video link as onWatchClicked, so a hidden button
        // and a click that does nothing go together.
        if (m_2.a(moreAppsModel.getVideolink(), "")) {
            moreAppsViewHolder.getWatchButton().setVisibility(8);
        } else {
            moreAppsViewHolder.getWatchButton().setVisibility(0);
        }
        moreAppsViewHolder.getActionButton().setOnClickListener(view -> onActionClicked(moreAppsModel, this, view));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MoreAppsViewHolder.
        bindItem((MoreAppsViewHolder) holder, position);
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        m_2.f(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.more_apps_list, viewGroup, false);
        m_2.e(itemView, "inflate(...)");
        return new MoreAppsViewHolder(itemView);
    }
}
