/*
 * Shows the device's contacts as a searchable list with one row per contact, and lets the user
 * either open a new-contact editor or, in picker mode, confirm the selected contacts. Rows come
 * from a CursorLoader with id 1 over the phone-number table; updateCursor reduces its result to
 * one row per contact_id and swaps it into ContactListCursorAdapter. Typed search text goes to the
 * adapter's Filter, and an empty query reloads the full list. onCreateView must run first, because
 * it creates the binding and the adapter that later callbacks require. Scroll position, the
 * current selection and mode flags live in the AppState singleton and in
 * FavouriteContactFragment.sharedState.
 */
package com.fentetec.fragment;

import app.alarm.AlarmHelper;
import app.alarm.AppState;
import app.alarm.DividerDecoration;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.utils.AppUtils;
import com.fentetec.R;
import com.fentetec.adapter.ContactListCursorAdapter;
import com.fentetec.adapter.CursorRecyclerAdapter;

import app.databinding.ListScreenBinding;

import java.util.HashSet;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ContactListFragment extends Fragment implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<Cursor> {
    public static final Companion companion = new Companion(null);
    /**
     * Set in onCreateView and read through getBinding, which throws while it is still null.
     */
    public ListScreenBinding binding;
    /**
     * Created in setupSearchView during onCreateView; the callbacks that use it assert that it is
     * not null.
     */
    private ContactListCursorAdapter contactAdapter;
    /**
     * Created lazily by ensureLoaderManager; stays null until the first load is requested.
     */
    private LoaderManager loaderManager;

    /**
     * Creates the manager on first use and reuses it afterwards. onPause reads the field directly, so
     * it never creates one.
     */
    private final LoaderManager ensureLoaderManager() {
        if (this.loaderManager == null) {
            this.loaderManager = LoaderManager.getInstance(this);
        }
        LoaderManager manager = this.loaderManager;
        Intrinsics.checkNotNull(manager);
        return manager;
    }

    /**
     * Builds the adapter with this fragment as its host and opens the search field expanded but
     * unfocused. The argument must be present: requireArguments throws when there are no
     * arguments, and checkNotNull throws when the key is missing.
     */
    private final void setupSearchView() {
        String string = requireArguments().getString("request choose single number");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        Intrinsics.checkNotNull(string);
        this.contactAdapter = new ContactListCursorAdapter(activity, string, this);
        getBinding().searchView.setActivated(true);
        getBinding().searchView.setQueryHint(getString(R.string.search_your_contact));
        // Expanding and de-iconifying shows the text field at once; the clearFocus call afterwards
        // keeps it from taking input focus on entry.
        getBinding().searchView.onActionViewExpanded();
        getBinding().searchView.setIconified(false);
        getBinding().searchView.clearFocus();
    }

    /**
     * Restores the scroll state saved in onPause. Does nothing if none was saved or the list has no
     * layout manager.
     */
    private static final void scrollToSavedPosition(ContactListFragment contactListFragment) {
        Intrinsics.checkNotNullParameter(contactListFragment, "this$0");
        AppState appState = AppState.instance;
        if (appState.getContactListState() != null) {
            RecyclerView.LayoutManager layoutManager = contactListFragment.getBinding().listItems.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(appState.getContactListState());
            }
        }
    }

    /**
     * In picker mode the button saves, and the adapter finishes with the contacts chosen so far.
     * Otherwise it opens ContactEditFragment for a new contact, replacing the container with
     * animations and adding the change to the back stack so Back returns to this list.
     */
    private static final void onAddButtonClick(ContactListFragment contactListFragment, View view) {
        Intrinsics.checkNotNullParameter(contactListFragment, "this$0");
        if (FavouriteContactFragment.sharedState.isContactPickerOpen()) {
            ContactListCursorAdapter contactListCursorAdapter = contactListFragment.contactAdapter;
            Intrinsics.checkNotNull(contactListCursorAdapter);
            contactListCursorAdapter.finishWithSelectedContacts();
        } else {
            // Clears the edit flag shared through AppState before the editor is shown.
            AppState.instance.setEditMode(false);
            Bundle bundle = new Bundle();
            bundle.putString("Request View", contactListFragment.getString(R.string.add_new_contact));
            Fragment contactEditFragment = new ContactEditFragment();
            contactEditFragment.setArguments(bundle);
            FragmentTransaction transaction = contactListFragment.requireActivity().getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            transaction.replace(R.id.fragment_container_view, contactEditFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Calls restartLoader with id 1 only when hasRunningLoaders() is false. The id must match the
     * checks in onCreateLoader, onLoaderReset and updateCursor.
     */
    private final void initLoader() {
        // Skipping the restart while a load is running keeps a load already in progress from being
        // thrown away when onResume and an empty query both ask for one.
        if (!ensureLoaderManager().hasRunningLoaders()) {
            ensureLoaderManager().restartLoader(1, null, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        setBinding(ListScreenBinding.inflate(getLayoutInflater(), viewGroup, false));
        // Each new view starts with an empty shared selection, so choices from an earlier visit
        // are not carried over.
        AppState.instance.getSelectedContacts().clear();
        setupSearchView();
        RelativeLayout rootLayout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
        return rootLayout;
    }

    @Override
    public void onPause() {
        // Hides the keyboard and saves scroll state. It then calls destroyLoader(1) only if a manager was ever
        // created.
        super.onPause();
        AppUtils.Companion appUtils = AppUtils.Companion;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        appUtils.hideKeyboard(activity);
        AppState appState = AppState.instance;
        RecyclerView.LayoutManager layoutManager = getBinding().listItems.getLayoutManager();
        // Remember the scroll position so it can be restored on resume.
        appState.setContactListState(layoutManager != null ? layoutManager.onSaveInstanceState() : null);
        LoaderManager manager = this.loaderManager;
        if (manager != null) {
            // Destroying the loader ends loading while the fragment is paused; onResume asks for a
            // new load when the query is empty.
            manager.destroyLoader(1);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Only id 1 is known. Any other id makes checkNotNull(null) throw a NullPointerException.
        if (id == 1) {
            // Only contact_id is fetched. Rows are sorted by upper-cased display name, so the list
            // is alphabetical regardless of case, and distinctContacts keeps that order.
            String[] projection = {"contact_id"};
            return new CursorLoader(requireActivity(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                    "UPPER (display_name) ASC");
        }
        Intrinsics.checkNotNull(null);
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor obj) {
        updateCursor(loader, obj);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With PREVENT_WHEN_EMPTY, the RecyclerView holds back restoring its saved layout state
        // until the adapter has items.
        RecyclerView.Adapter adapter = this.contactAdapter;
        if (adapter != null) {
            adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        }
        getBinding().searchView.clearFocus();
        getBinding().searchView.setOnQueryTextListener(this);
        AlarmHelper alarmHelper = AlarmHelper.INSTANCE;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Without READ_CONTACTS nothing is loaded or filtered here; only the delayed scroll
        // restore below still runs.
        if (alarmHelper.hasPermission(activity, "android.permission.READ_CONTACTS")) {
            ViewGroup viewGroup = getBinding().searchView;
            Intrinsics.checkNotNullExpressionValue(viewGroup, "svContacts");
            // When the search view has children and its query is non-empty, that query is applied
            // again through the filter. An empty query, or a view with no children, reloads the
            // full list.
            if (viewGroup.getChildCount() != 0) {
                getBinding().searchView.setQuery(getBinding().searchView.getQuery(), false);
                if (TextUtils.isEmpty(getBinding().searchView.getQuery())) {
                    initLoader();
                } else {
                    ContactListCursorAdapter contactListCursorAdapter = this.contactAdapter;
                    Intrinsics.checkNotNull(contactListCursorAdapter);
                    Filter filter = contactListCursorAdapter.getFilter();
                    // The query is lowercased in the root locale and then trimmed, as in
                    // onQueryTextChange: "  Ann " becomes "ann".
                    String lowerCase = getBinding().searchView.getQuery().toString().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    filter.filter(StringsKt.trim(lowerCase).toString());
                }
            } else {
                initLoader();
            }
        }
        // The restore runs 50 ms later on the main thread rather than immediately, after the rest
        // of onResume has finished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                ContactListFragment.scrollToSavedPosition(ContactListFragment.this);
            }
        }, 50L);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Called when the loader's data is no longer valid. The adapter drops its cursor, the
        // fragment closes the MatrixCursor it built itself, and the adapter is detached and
        // reattached so the list redraws empty.
        Intrinsics.checkNotNullParameter(loader, "loader");
        try {
            if (loader.getId() == 1) {
                CursorRecyclerAdapter cursorRecyclerAdapter = this.contactAdapter;
                Intrinsics.checkNotNull(cursorRecyclerAdapter);
                Cursor shown = cursorRecyclerAdapter.getCursor();
                cursorRecyclerAdapter.swapCursor(null);
                if (shown instanceof MatrixCursor) {
                    shown.close();
                }
                getBinding().listItems.setAdapter(null);
                getBinding().listItems.setItemAnimator(null);
                getBinding().listItems.setAdapter(this.contactAdapter);
            }
        } catch (NullPointerException e) {
            new StringBuilder().append("e: ").append(e.getLocalizedMessage());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // This layout manager is the one onPause saves from and scrollToSavedPosition restores
        // into.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        AppState appState = AppState.instance;
        // A one-shot flag: the button text is reset once and the flag is cleared, so later views
        // skip this step.
        if (appState.isResetButtonText()) {
            getBinding().buttonAction.setText(getString(R.string.add_contact));
            appState.setResetButtonText(false);
        }
        getBinding().listItems.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView = getBinding().listItems;
        Drawable divider = ContextCompat.getDrawable(requireActivity(), R.drawable.line_divider);
        Intrinsics.checkNotNull(divider);
        recyclerView.addItemDecoration(new DividerDecoration(divider));
        getBinding().listItems.setItemAnimator(null);
        getBinding().listItems.setAdapter(this.contactAdapter);
        getBinding().searchView.setFocusable(false);
        getBinding().searchView.setOnQueryTextListener(this);
        // The label matches what onAddButtonClick will do: Save in picker mode, Add contact
        // otherwise.
        if (FavouriteContactFragment.sharedState.isContactPickerOpen()) {
            getBinding().buttonAction.setText(requireActivity().getString(R.string.save));
        } else {
            getBinding().buttonAction.setText(requireActivity().getString(R.string.add_contact));
        }
        getBinding().buttonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ContactListFragment.onAddButtonClick(ContactListFragment.this, clickedView);
            }
        });
        // Detaching and reattaching the adapter makes the RecyclerView bind all rows again, with
        // animations off.
        getBinding().listItems.setAdapter(null);
        getBinding().listItems.setItemAnimator(null);
        getBinding().listItems.setAdapter(this.contactAdapter);
    }

    /**
     * Disables the action button and swaps in the disabled background; enableAddButton reverses
     * all three changes.
     */
    public final void disableAddButton() {
        getBinding().buttonAction.setEnabled(false);
        getBinding().buttonAction.setClickable(false);
        getBinding().buttonAction.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_add_button_disabled));
    }

    public final void enableAddButton() {
        getBinding().buttonAction.setEnabled(true);
        getBinding().buttonAction.setClickable(true);
        getBinding().buttonAction.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_add_button_enabled));
    }

    /**
     * Throws if read before setBinding, which onCreateView calls.
     */
    public final ListScreenBinding getBinding() {
        ListScreenBinding listScreenBinding = this.binding;
        if (listScreenBinding != null) {
            return listScreenBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void hideEmptyView() {
        // 8 is View.GONE; showEmptyView sets 0, which is View.VISIBLE.
        getBinding().textTitle.setVisibility(8);
    }

    public final void setBinding(ListScreenBinding listScreenBinding) {
        Intrinsics.checkNotNullParameter(listScreenBinding, "<set-?>");
        this.binding = listScreenBinding;
    }

    public final void showEmptyView() {
        getBinding().textTitle.setVisibility(0);
    }

    /**
     * Replaces the list with the new load result reduced to one row per contact and closes the
     * previous list it built. The card is shown only when the load returned rows.
     */
    public void updateCursor(Loader<Cursor> loader, Cursor data) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            if (loader.getId() == 1) {
                // This counts phone rows, not contacts: a contact with two numbers adds 2 here but
                // 1 to the list. The count only decides whether the card is visible.
                int count = data.getCount();
                CursorRecyclerAdapter cursorRecyclerAdapter = this.contactAdapter;
                Intrinsics.checkNotNull(cursorRecyclerAdapter);
                // The old cursor is taken before the swap so it can be closed once the adapter no
                // longer uses it.
                Cursor shown = cursorRecyclerAdapter.getCursor();
                cursorRecyclerAdapter.swapCursor(distinctContacts(data));
                // The loader closes its own cursors; the list made from them is closed here.
                if (shown instanceof MatrixCursor) {
                    shown.close();
                }
                getBinding().listItems.setAdapter(null);
                getBinding().listItems.setItemAnimator(null);
                getBinding().listItems.setAdapter(this.contactAdapter);
                if (count > 0) {
                    getBinding().cardContainer.setVisibility(0);
                } else {
                    getBinding().cardContainer.setVisibility(8);
                }
            }
        } catch (NullPointerException e) {
            new StringBuilder().append("e: ").append(e.getLocalizedMessage());
        }
    }

    /**
     * The phone table has one row per number; this keeps the first row of each contact_id, in the
     * cursor's order, so every contact is listed once.
     */
    public static Cursor distinctContacts(Cursor data) {
        MatrixCursor unique = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
        HashSet<String> seen = new HashSet<>();
        int column = data.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
        // Rewinding to -1 makes the loop read every row from the first, whatever position the
        // cursor was left at.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            // add returns false for an id already seen, so ids 5, 5, 7 give rows 5 and 7.
            if (seen.add(data.getString(column))) {
                unique.addRow(new Object[]{data.getString(column)});
            }
        }
        return unique;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        if (TextUtils.isEmpty(newText)) {
            AlarmHelper alarmHelper = AlarmHelper.INSTANCE;
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            if (alarmHelper.hasPermission(activity, "android.permission.READ_CONTACTS")) {
                initLoader();
                return false;
            }
        }
        ContactListCursorAdapter contactListCursorAdapter = this.contactAdapter;
        Intrinsics.checkNotNull(contactListCursorAdapter);
        Filter filter = contactListCursorAdapter.getFilter();
        String lowerCase = newText.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        filter.filter(StringsKt.trim(lowerCase).toString());
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        getBinding().searchView.clearFocus();
        getBinding().searchView.setFocusable(false);
        return false;
    }

    /**
     * An empty companion holder with no members of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
