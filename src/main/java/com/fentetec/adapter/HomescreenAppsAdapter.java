/*
 * Shows the home-screen list of AppsPojo entries as rows with a name and an icon, and turns a tap
 * on a row into a launch. Entries with fixed ids open a screen in this app or a companion package,
 * or the package's store listing when it is missing. Other entries start their package's launch
 * intent. Id 6 opens a dialog that loads the apps that can be added through an AppsLoader, filters
 * them by name as the user types, and inserts the chosen one just before the last home-screen
 * entry. Adding an entry and dropping an uninstalled one both rewrite appsList as JSON under
 * "homescreenAppList" in SecurePreferences, so appsList is the state shared by the rows, the
 * dialog and stored settings.
 */
package com.fentetec.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fentetec.customView.CustomBitmapDialog;
import com.example.commoncodelibrary.utils.SecurePreferences;
import com.fentetec.R;
import com.fentetec.activity.Alarm;
import com.fentetec.activity.HomeScreen;
import com.fentetec.pojo.AppsPojo;
import com.fentetec.utilities.AppsLoader;
import app.alarm.AlarmHelper;
import com.fentetec.utilities.OnStartDragListener;
import com.fentetec.utilities.SimpleDividerItemDecoration;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomescreenAppsAdapter extends RecyclerView.Adapter<HomescreenAppsAdapter.MyViewHolder> {

    /**
     * Used for resources, the package manager, preferences and starting activities; the dialog's
     * loader call casts it to HomeScreen, so id 6 only works when it is one.
     */
    private final Activity activity;
    /**
     * Mutated in place by the dialog's click handler and by launchSpecificApp; its last element's
     * id seeds the loader and new entries go before that element, so it is expected to stay
     * non-empty.
     */
    public List<AppsPojo> appsList;
    /**
     * Null when the stored is_lockscreen_enabled flag is true, otherwise the listener passed in.
     */
    private final OnStartDragListener mDragStartListener;
    private final Vibrator vibrator;
    /**
     * Drawables indexed by a built-in entry's id, obtained once and read by both this adapter and
     * the dialog's adapter for entries with no package name.
     */
    private final TypedArray appDrawableArray;
    private CustomBitmapDialog customBitmapDialog;
    private AppsListDialog appsListDialog;
    /**
     * Shared by every row, so one debounce window covers the whole list rather than each row
     * separately.
     */
    private long mLastClickTime = 0;


    public HomescreenAppsAdapter(Activity activity, List<AppsPojo> appsList, OnStartDragListener dragListener) {
        this.activity = activity;
        this.appsList = appsList;
        // The lock-screen flag is read once at construction, so changing it later does not affect
        // an existing adapter.
        if (!new SecurePreferences(activity, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").getBoolean("is_lockscreen_enabled", false)) {
            mDragStartListener = dragListener;
        } else {
            mDragStartListener = null;
        }
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        appDrawableArray = activity.getResources().obtainTypedArray(R.array.app_drawables);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homescreen_adapter_apps, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        AppsPojo appsPojo = appsList.get(position);
        holder.tvAppName.setText(appsPojo.getName());
        // A null package name marks a built-in entry, whose id doubles as its index in
        // appDrawableArray; installed apps take their icon from the package manager.
        if (appsList.get(position).getPackageName() == null) {
            try {
                holder.ivAppIcon.setImageDrawable(appDrawableArray.getDrawable(appsPojo.getId()));
            } catch (Exception e) {
                // When the id lookup throws, only id 9999 gets a substitute, the drawable at index
                // 7; for any other id the icon is left as it was.
                if (appsList.get(position).getPackageName() == null && appsList.get(position).getId() == 9999) {
                    holder.ivAppIcon.setImageDrawable(appDrawableArray.getDrawable(7));
                }
            }

        } else {
            try {
                holder.ivAppIcon.setImageDrawable(activity.getPackageManager().getApplicationIcon(appsList.get(position).getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // The package is no longer installed, so the platform's generic activity icon
                // stands in.
                holder.ivAppIcon.setImageDrawable(activity.getPackageManager().getDefaultActivityIcon());
            }

        }

        // The listener reads the holder's position at tap time instead of the bound position, so a
        // row that has moved or had rows removed above it still opens its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of the last accepted one are dropped; e.g. last accepted at
                // 5000 ms, a tap at 5600 returns, a tap at 6100 proceeds and stores 6100.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                openSelectedApplication(holder);
            }
        });
    }

    /**
     * Maps the tapped row's id to an action; any exception from a branch is printed and swallowed,
     * so a failed launch leaves the list unchanged.
     */
    private void openSelectedApplication(MyViewHolder holder) {

        try {
            // A position at or past the end keeps -1, which falls to the default branch; a
            // position of -1 from an unbound holder makes get throw, which the outer catch
            // absorbs.
            int appId = -1;
            if (holder.getAdapterPosition() < appsList.size()) {
                appId = appsList.get(holder.getAdapterPosition()).getId();
            }

            // Built-in entries are identified by fixed ids; anything else is an installed app
            switch (appId) {

                case 6:
                    // A new dialog is built on each tap and kept in appsListDialog, which the
                    // dialog's own adapter uses to dismiss it after an add.
                    appsListDialog = new AppsListDialog();
                    appsListDialog.show();
                    break;

                // Ids 0, 3 and 4 each map to a companion package, and id 2 opens the Alarm screen
                // in this app.
                case 0:
                    openAppIfInstalled("com.call_for_help");
                    break;

                case 2:
                    activity.startActivity(new Intent(activity, Alarm.class));
                    break;

                case 3:
                    openAppIfInstalled("com.vision_enhancer");
                    break;

                case 4:
                    openAppIfInstalled("com.medical_reminder");
                    break;

                default:
                    launchSpecificApp(holder);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the package if it is installed, otherwise opens its store listing, first by the
     * market: scheme and then, when no app handles that, by the web listing.
     */
    private void openAppIfInstalled(String packageName) {
        if (isAppInstalled(packageName)) {
            AlarmHelper.INSTANCE.safeStartActivity(activity,
                    activity.getPackageManager().getLaunchIntentForPackage(packageName));
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                // This second attempt is not caught here; a failure propagates to
                // openSelectedApplication's catch.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * A package counts as installed when getPackageInfo finds it; the flag 1 is
     * PackageManager.GET_ACTIVITIES, and any exception, including NameNotFoundException, yields
     * false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and converts
     * it to pixels; any failure along the way returns the default of 38.
     */
    private int getBarHeight() {
        int statusBarHeight = 38;

        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field holds a resource id, turned into an int via toString and parseInt before
            // the pixel lookup.
            int statusHeight = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(statusHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Starts the row's package when it has a launch intent; when it has none, it opens the store
     * listing, shows a toast, removes the row and saves the shorter list. Rows with no package
     * name do nothing here.
     */
    private void launchSpecificApp(MyViewHolder holder) {
        try {
            if (appsList.get(holder.getAdapterPosition()) != null && appsList.get(holder.getAdapterPosition()).getPackageName() != null) {
                if (activity.getPackageManager().getLaunchIntentForPackage(appsList.get(holder.getAdapterPosition()).getPackageName()) != null) {
                    activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(appsList.get(holder.getAdapterPosition()).getPackageName()));
                } else {
                    openAppInPlayStore(appsList.get(holder.getAdapterPosition()).getPackageName());
                    AlarmHelper.INSTANCE.showToast(activity, activity.getString(R.string.application_not_installed));
                    // notifyItemRemoved is called after the removal with the position the holder
                    // still reports, since the adapter has not yet been told of the change.
                    appsList.remove(holder.getAdapterPosition());
                    notifyItemRemoved(holder.getAdapterPosition());
                    // Stored under the same key as the dialog's add path, so the saved list
                    // matches what is shown.
                    new SecurePreferences(activity, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").putString("homescreenAppList", new Gson().toJson(appsList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-step store fallback as openAppIfInstalled; a failure of the web step propagates to
     * launchSpecificApp's catch.
     */
    private void openAppInPlayStore(String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    /**
     * Caches the row's name and icon views so each bind avoids repeated view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvAppName;
        private final ImageView ivAppIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            tvAppName = itemView.findViewById(R.id.tv_app_name);
            ivAppIcon = itemView.findViewById(R.id.iv_app_icon);
        }
    }

    /**
     * Building the dialog inflates its layout and starts the app loader; onLoadFinished installs a
     * filterable list, and a tap on an entry adds it to the home screen and closes the dialog.
     */
    private class AppsListDialog implements LoaderManager.LoaderCallbacks<List<AppsPojo>> {

        /**
         * With this id already registered, initLoader returns the existing loader instead of
         * calling onCreateLoader; forceLoad then starts a fresh load either way.
         */
        private static final int APP_LOADER_ID = 22;
        private final View view;
        private AlertDialog alertDialog;
        private final AlertDialog.Builder builder;
        private ImageButton btnBack;
        private TextView tvTitle;
        private RecyclerView rvAppsList;
        private SearchView svApps;
        private AppsListDialogAdapter appsListDialogAdapter;
        private AVLoadingIndicatorView loadingCircle;
        private TextView tv_no_application;


        /**
         * The builder and view must exist before execute, which wires listeners onto views found
         * from this view.
         */
        AppsListDialog() {
            builder = new AlertDialog.Builder(activity);
            view = View.inflate(activity, R.layout.apps_list_dialog, null);
            builder.setView(view);
            execute();
        }

        void execute() {
            // init must run first because onCreateLoader shows loadingCircle and onLoadFinished
            // uses rvAppsList, both found in init.
            init();
            ((HomeScreen) activity).getSupportLoaderManager().initLoader(APP_LOADER_ID, null, this).forceLoad();
            // show() relies on alertDialog, which is only non-null once execute has run from the
            // constructor.
            alertDialog = builder.create();

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });


            svApps.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Null until onLoadFinished installs the adapter, so typing before the load
                    // completes filters nothing.
                    if (appsListDialogAdapter != null) {
                        appsListDialogAdapter.getFilter().filter(newText);
                    }
                    return false;
                }
            });
            // Drops focus from the search field once its listener is set.
            svApps.clearFocus();
        }

        void show() {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }

        private void init() {
            btnBack = view.findViewById(R.id.btn_back);
            tvTitle = view.findViewById(R.id.tv_title);
            rvAppsList = view.findViewById(R.id.rv_apps_list);
            svApps = view.findViewById(R.id.sv_apps);
            loadingCircle = view.findViewById(R.id.indicator);
            tv_no_application = view.findViewById(R.id.tv_no_application);

            rvAppsList.setLayoutManager(new LinearLayoutManager(activity));
            rvAppsList.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(activity, R.drawable.line_divider)));
            // Puts the search view in its expanded, editable state, then clears focus so nothing
            // is focused when the dialog opens.
            svApps.setActivated(true);
            svApps.onActionViewExpanded();
            svApps.setIconified(false);
            svApps.clearFocus();
        }

        @Override
        public Loader<List<AppsPojo>> onCreateLoader(int id, Bundle args) {
            loadingCircle.show();
            // The loader receives the id after the last home-screen entry's, e.g. last id 12 gives
            // 13; this throws if appsList is empty.
            return new AppsLoader(activity, appsList.get(appsList.size() - 1).getId() + 1);
        }

        @Override
        public void onLoadFinished(Loader<List<AppsPojo>> loader, List<AppsPojo> appsList) {

            // The callback lets each published filter result refresh the empty-list message.
            appsListDialogAdapter = new AppsListDialogAdapter(appsList, new notifyDataSetChanged() {
                @Override
                public void notifyOnChanged() {
                    setNoResultFoundMessage();
                }
            });
            rvAppsList.setAdapter(appsListDialogAdapter);
            loadingCircle.hide();
            rvAppsList.setVisibility(View.VISIBLE);
            setNoResultFoundMessage();
        }

        @Override
        public void onLoaderReset(Loader<List<AppsPojo>> loader) {
            // The appsListDialogAdapter field keeps its value here, so the message still reflects
            // that adapter's count.
            rvAppsList.setAdapter(null);
            setNoResultFoundMessage();
        }

        /**
         * The message shows when no adapter has been installed yet or the current filter result is
         * empty.
         */
        void setNoResultFoundMessage() {
            if (appsListDialogAdapter != null && appsListDialogAdapter.getItemCount() > 0) {
                tv_no_application.setVisibility(View.GONE);
            } else {
                tv_no_application.setVisibility(View.VISIBLE);
            }
        }

        /**
         * allAppsList is what the rows show and is replaced by each filter result, while items
         * keeps the full list captured by the first filter run.
         */
        private class AppsListDialogAdapter extends RecyclerView.Adapter<AppsListDialogAdapter.MyViewHolder> implements Filterable {

            private List<AppsPojo> items;
            private List<AppsPojo> allAppsList;
            private ValueFilter valueFilter;
            notifyDataSetChanged onChange;

            /**
             * The list passed in is modified: built-in entries are appended and the whole list is
             * sorted in place.
             */
            AppsListDialogAdapter(List<AppsPojo> appsList, notifyDataSetChanged barChange) {

                this.onChange = barChange;
                this.allAppsList = appsList;
                addCustomApplication();
            }

            /**
             * Entries 0, 3 and 4 are added only when no loaded entry has their companion package,
             * the alarm entry 2 is always added, and the result is sorted by name ignoring case.
             */
            private void addCustomApplication() {

                if (!contains(allAppsList, "com.call_for_help")) {
                    allAppsList.add(new AppsPojo(0, activity.getString(R.string.call_for_help), null));
                }
                allAppsList.add(new AppsPojo(2, activity.getString(R.string.alarm), null));
                if (!contains(allAppsList, "com.vision_enhancer")) {
                    allAppsList.add(new AppsPojo(3, activity.getString(R.string.vision_enhancer), null));
                }
                if (!contains(allAppsList, "com.medical_reminder")) {
                    allAppsList.add(new AppsPojo(4, activity.getString(R.string.medical_reminder), null));
                }

                Collections.sort(allAppsList, new Comparator<AppsPojo>() {
                    public int compare(AppsPojo v1, AppsPojo v2) {
                        return (v1.getName().compareToIgnoreCase(v2.getName()));
                    }
                });
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(activity).inflate(R.layout.adapter_dialog_apps_list, viewGroup, false);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

                // Bound from allAppsList, the current filtered view, so positions refer to filter
                // results.
                holder.tvAppName.setText(allAppsList.get(position).getName());

                Log.d("TAG", "onBindViewHolder: " + allAppsList.get(position).getPackageName());

                if (allAppsList.get(position).getPackageName() == null) {
                    if (allAppsList.get(position).getName().equals(activity.getString(R.string.alarm))) {
                        holder.ivAppIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_clock_new));
                        Log.d("TAG", "onBindViewHolder: name");

                    }

                }


                // Built-in entries take the drawable at their id in appDrawableArray; for an
                // installed app that cannot be found, the icon is left unchanged.
                if (allAppsList.get(position).getPackageName() == null) {
                    holder.ivAppIcon.setImageDrawable(appDrawableArray.getDrawable(allAppsList.get(position).getId()));
                } else {
                    try {
                        holder.ivAppIcon.setImageDrawable(activity.getPackageManager().getApplicationIcon(allAppsList.get(position).getPackageName()));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The duplicate check compares installed apps by package and built-in
                        // entries by name against the home-screen list.
                        if (contains(appsList, allAppsList.get(holder.getAdapterPosition()).getPackageName(), allAppsList.get(holder.getAdapterPosition()).getName())) {
                            AlarmHelper.INSTANCE.showToast(activity, activity.getString(R.string.already_added_on_home_screen));
                        } else {
                            // Inserts before the last home-screen element so that element stays
                            // last; e.g. size 5 inserts at index 4, size becomes 6, and 6 - 2 = 4
                            // is the index passed to notifyItemInserted.
                            appsList.add(appsList.size() - 1, new AppsPojo(allAppsList.get(holder.getAdapterPosition()).getId(), allAppsList.get(holder.getAdapterPosition()).getName(), allAppsList.get(holder.getAdapterPosition()).getPackageName()));
                            HomescreenAppsAdapter.this.notifyItemInserted(appsList.size() - 2);
                            // Dismissed through the outer appsListDialog field, which holds this
                            // dialog.
                            appsListDialog.alertDialog.dismiss();
                            new SecurePreferences(activity, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").putString("homescreenAppList", new Gson().toJson(appsList));
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return allAppsList.size();
            }

            @Override
            public Filter getFilter() {
                if (valueFilter == null) {
                    valueFilter = new ValueFilter();
                }
                return valueFilter;
            }

            /**
             * Entries with a package match on package, entries without one match on name; a null
             * packageName argument never matches an entry with a package because equals(null) is
             * false.
             */
            private boolean contains(List<AppsPojo> appsList, String packageName, String name) {
                for (AppsPojo tempAppsPojo : appsList) {
                    if (tempAppsPojo.getPackageName() != null) {
                        if (tempAppsPojo.getPackageName().equals(packageName)) {
                            return true;
                        }
                    } else {
                        if (tempAppsPojo.getName().equals(name)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            /**
             * Only entries with a package are compared, so this answers whether a companion
             * package is already among the loaded apps.
             */
            boolean contains(List<AppsPojo> appsList, String packageName) {
                for (AppsPojo tempAppsPojo : appsList) {
                    if (tempAppsPojo.getPackageName() != null) {
                        if (tempAppsPojo.getPackageName().equals(packageName)) {
                            return true;
                        }
                    }
                }
                return false;
            }

            private class MyViewHolder extends RecyclerView.ViewHolder {

                private final TextView tvAppName;
                private final ImageView ivAppIcon;

                MyViewHolder(View itemView) {
                    super(itemView);
                    tvAppName = itemView.findViewById(R.id.tv_app_name);
                    ivAppIcon = itemView.findViewById(R.id.iv_app_icon);
                }
            }

            /**
             * Keeps entries whose name contains the query, both upper-cased in the default locale;
             * e.g. "cal" keeps "Calculator". A null or empty query returns the full list.
             */
            private class ValueFilter extends Filter {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();

                    // Captured on the first run, before publishResults replaces allAppsList, so
                    // later queries search the full list and not the previous result.
                    if (items == null)
                        items = allAppsList;

                    if (constraint != null && constraint.length() > 0) {
                        List<AppsPojo> filterList = new ArrayList<>();
                        for (AppsPojo item : items) {
                            if (item.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                                filterList.add(item);
                            }
                        }
                        results.values = filterList;
                    } else {
                        results.values = items;
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown list with the result and then refreshes the rows and the
                    // empty-list message.
                    allAppsList = (List<AppsPojo>) results.values;
                    notifyDataSetChanged();
                    if (onChange != null) {
                        onChange.notifyOnChanged();
                    }
                }
            }
        }
    }

    /**
     * Lets the dialog adapter tell the dialog that a filter result has been published.
     */
    private interface notifyDataSetChanged {
        void notifyOnChanged();
    }

    /**
     * Dismisses the bitmap dialog only when one exists and is currently showing.
     */
    public void dismissDialog() {
        if (customBitmapDialog != null && customBitmapDialog.isShowing()) {
            customBitmapDialog.dismiss();
        }
    }
}
