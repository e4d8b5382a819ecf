package com.fentetec.fragment;

import app.alarm.AlarmHelper;
import app.alarm.AppState;
import app.alarm.DividerDecoration;

import android.database.Cursor;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.K_2;
import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.utils.AppUtils;
import com.fentetec.adapter.ContactListCursorAdapter;
import com.fentetec.adapter.CursorRecyclerAdapter;

import app.databinding.ListScreenBinding;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Contact list with a search field. Loader id 1 is the only id handled; creating, filling and
 * resetting all check for it.
 */
public final class ContactListFragment extends Fragment implements SearchView.OnQueryTextListener, androidx.loader.app.a_2.a_3 {
    public static final Companion companion = new Companion(null);
    public ListScreenBinding binding;
    private ContactListCursorAdapter contactAdapter;
    private androidx.loader.app.a_2 loaderManager;

    /**
     * Creates the manager on first use and reuses it afterwards. Z0 reads the field directly, so
     * it never creates one.
     */
    private final androidx.loader.app.a_2 ensureLoaderManager() {
        if (this.loaderManager == null) {
            this.loaderManager = androidx.loader.app.a_2.c(this);
        }
        androidx.loader.app.a_2 manager = this.loaderManager;
        Intrinsics.checkNotNull(manager);
        return manager;
    }

    private final void setupSearchView() {
        // The argument under this key must be non-null, or checkNotNull below throws. This method
        // also creates contactAdapter, which the later checkNotNull calls on it depend on.
        String string = N1().getString("request choose single number");
        r_2 activity = M1();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        Intrinsics.checkNotNull(string);
        this.contactAdapter = new ContactListCursorAdapter(activity, string, this);
        getBinding().svContacts.setActivated(true);
        getBinding().svContacts.setQueryHint(m0(2131886593));
        // Expanded and un-iconified first, then focus is cleared last, so the field opens expanded
        // without holding focus.
        getBinding().svContacts.onActionViewExpanded();
        getBinding().svContacts.setIconified(false);
        getBinding().svContacts.clearFocus();
    }

    /**
     * Restores the scroll state saved in Z0. Does nothing if none was saved or the list has no
     * layout manager.
     */
    private static final void scrollToSavedPosition(ContactListFragment contactListFragment) {
        Intrinsics.checkNotNullParameter(contactListFragment, "this$0");
        AppState appState = AppState.instance;
        if (appState.getContactListState() != null) {
            RecyclerView.p_2 layoutManager = contactListFragment.getBinding().rvContacts.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.h1(appState.getContactListState());
            }
        }
    }

    /**
     * With the picker open, the button saves the selected contacts. Otherwise it opens
     * ContactEditFragment with edit mode turned off.
     */
    private static final void onAddButtonClick(ContactListFragment contactListFragment, View view) {
        Intrinsics.checkNotNullParameter(contactListFragment, "this$0");
        if (FavouriteContactFragment.sharedState.isPickerOpen()) {
            ContactListCursorAdapter contactListCursorAdapter = contactListFragment.contactAdapter;
            Intrinsics.checkNotNull(contactListCursorAdapter);
            contactListCursorAdapter.saveSelectedContacts();
        } else {
            AppState.instance.setEditMode(false);
            Bundle bundle = new Bundle();
            bundle.putString("Request View", contactListFragment.m0(2131886130));
            Fragment contactEditFragment = new ContactEditFragment();
            contactEditFragment.U1(bundle);
            K_2 transaction = contactListFragment.M1().z0().o();
            Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
            transaction.q(2130771996, 2130771997, 2130772014, 2130772015);
            transaction.n(2131362148, contactEditFragment);
            transaction.f(null);
            transaction.g();
        }
    }

    /**
     * Calls f with id 1 only when d() is false. The id must match the checks in w, s and
     * updateCursor.
     */
    private final void initLoader() {
        if (!ensureLoaderManager().d()) {
            ensureLoaderManager().f(1, null, this);
        }
    }

    @Override
    public View N0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        setBinding(ListScreenBinding.inflate(U(), viewGroup, false));
        // Selection is cleared every time the view is built, so no earlier choice carries over.
        AppState.instance.getSelectedContacts().clear();
        setupSearchView();
        RelativeLayout rootLayout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
        return rootLayout;
    }

    @Override
    public void Z0() {
        // Hides the keyboard and saves scroll state. It then calls a(1) only if a manager was ever
        // created.
        super.Z0();
        AppUtils.Companion appUtils = AppUtils.helpers;
        r_2 activity = M1();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        appUtils.hideKeyboard(activity);
        AppState appState = AppState.instance;
        RecyclerView.p_2 layoutManager = getBinding().rvContacts.getLayoutManager();
        // Remember the scroll position so it can be restored on resume.
        appState.setContactListState(layoutManager != null ? layoutManager.i1() : null);
        androidx.loader.app.a_2 manager = this.loaderManager;
        if (manager != null) {
            manager.a(1);
        }
    }

    @Override
    public X.c_2 w(int id, Bundle bundle) {
        if (id == 1) {
            // Only contact_id is queried. Rows are ordered by display name compared in upper case,
            // so "anna" and "Anna" sort together.
            String[] projection = {"contact_id"};
            return new X.b_2(M1(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                    "UPPER (display_name) ASC");
        }
        Intrinsics.checkNotNull(null);
        return null;
    }

    @Override
    public void d(X.c_2 loader, Object obj) {
        // A null cursor fails the checkNotNullParameter in updateCursor.
        updateCursor(loader, (Cursor) obj);
    }

    @Override
    public void e1() {
        super.e1();
        RecyclerView.h_2 adapter = this.contactAdapter;
        if (adapter != null) {
            // PREVENT_WHEN_EMPTY holds back restoring the list's saved state until the adapter has
            // items.
            adapter.K(RecyclerView.h_2.a_2.PREVENT_WHEN_EMPTY);
        }
        getBinding().svContacts.clearFocus();
        getBinding().svContacts.setOnQueryTextListener(this);
        AlarmHelper alarmHelper = AlarmHelper.instance;
        r_2 activity = M1();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Without READ_CONTACTS nothing is loaded or filtered here, and the list keeps whatever it
        // showed.
        if (alarmHelper.hasPermission(activity, "android.permission.READ_CONTACTS")) {
            ViewGroup viewGroup = getBinding().svContacts;
            Intrinsics.checkNotNullExpressionValue(viewGroup, "svContacts");
            if (viewGroup.getChildCount() != 0) {
                // Re-sets the current text without submitting. Empty text reloads the whole list.
                // Other text is lowercased with Locale.ROOT, trimmed and filtered, e.g. "  Bob "
                // becomes "bob".
                getBinding().svContacts.setQuery(getBinding().svContacts.getQuery(), false);
                if (TextUtils.isEmpty(getBinding().svContacts.getQuery())) {
                    initLoader();
                } else {
                    ContactListCursorAdapter contactListCursorAdapter = this.contactAdapter;
                    Intrinsics.checkNotNull(contactListCursorAdapter);
                    Filter filter = contactListCursorAdapter.getFilter();
                    String lowerCase = getBinding().svContacts.getQuery().toString().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    filter.filter(StringsKt.trim(lowerCase).toString());
                }
            } else {
                initLoader();
            }
        }
        // Scroll restore runs 50 ms later on the main looper, after this method has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                ContactListFragment.scrollToSavedPosition(ContactListFragment.this);
            }
        }, 50L);
    }

    @Override
    public void s(X.c_2 loader) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        try {
            if (loader.j() == 1) {
                CursorRecyclerAdapter cursorRecyclerAdapter = this.contactAdapter;
                Intrinsics.checkNotNull(cursorRecyclerAdapter);
                // Drops the cursor, then detaches and reattaches the adapter so every row is
                // rebound from the empty data.
                cursorRecyclerAdapter.swapCursor(null);
                getBinding().rvContacts.setAdapter(null);
                getBinding().rvContacts.setItemAnimator(null);
                getBinding().rvContacts.setAdapter(this.contactAdapter);
            }
        } catch (NullPointerException e) {
            new StringBuilder().append("e: ").append(e.getLocalizedMessage());
        }
    }

    @Override
    public void i1(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.i1(view, bundle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(E());
        AppState appState = AppState.instance;
        // A pending reset flag is consumed once; the label is then set again below from the picker
        // state.
        if (appState.isResetButtonText()) {
            getBinding().btnAdd.setText(m0(2131886126));
            appState.setResetButtonText(false);
        }
        getBinding().rvContacts.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView = getBinding().rvContacts;
        Drawable divider = androidx.core.content.b_2.e(M1(), 2131231440);
        Intrinsics.checkNotNull(divider);
        recyclerView.j(new DividerDecoration(divider));
        getBinding().rvContacts.setItemAnimator(null);
        getBinding().rvContacts.setAdapter(this.contactAdapter);
        getBinding().svContacts.setFocusable(false);
        getBinding().svContacts.setOnQueryTextListener(this);
        if (FavouriteContactFragment.sharedState.isPickerOpen()) {
            getBinding().btnAdd.setText(M1().getString(2131886586));
        } else {
            getBinding().btnAdd.setText(M1().getString(2131886126));
        }
        getBinding().btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ContactListFragment.onAddButtonClick(ContactListFragment.this, clickedView);
            }
        });
        getBinding().rvContacts.setAdapter(null);
        getBinding().rvContacts.setItemAnimator(null);
        getBinding().rvContacts.setAdapter(this.contactAdapter);
    }

    /**
     * The background drawable is swapped along with the enabled state; enableAddButton restores
     * the other drawable.
     */
    public final void disableAddButton() {
        getBinding().btnAdd.setEnabled(false);
        getBinding().btnAdd.setClickable(false);
        getBinding().btnAdd.setBackground(androidx.core.content.b_2.e(O1(), 2131230853));
    }

    public final void enableAddButton() {
        getBinding().btnAdd.setEnabled(true);
        getBinding().btnAdd.setClickable(true);
        getBinding().btnAdd.setBackground(androidx.core.content.b_2.e(O1(), 2131230852));
    }

    /**
     * Throws if read before setBinding, which N0 calls.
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
        getBinding().emptyView.setVisibility(8);
    }

    public final void setBinding(ListScreenBinding listScreenBinding) {
        Intrinsics.checkNotNullParameter(listScreenBinding, "<set-?>");
        this.binding = listScreenBinding;
    }

    public final void showEmptyView() {
        getBinding().emptyView.setVisibility(0);
    }

    public void updateCursor(X.c_2 loader, Cursor data) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            if (loader.j() == 1) {
                // Count is read before the swap. An empty result hides contactsContainer, and any
                // rows show it.
                int count = data.getCount();
                CursorRecyclerAdapter cursorRecyclerAdapter = this.contactAdapter;
                Intrinsics.checkNotNull(cursorRecyclerAdapter);
                cursorRecyclerAdapter.swapCursor(data);
                getBinding().rvContacts.setAdapter(null);
                getBinding().rvContacts.setItemAnimator(null);
                getBinding().rvContacts.setAdapter(this.contactAdapter);
                if (count > 0) {
                    getBinding().contactsContainer.setVisibility(0);
                } else {
                    getBinding().contactsContainer.setVisibility(8);
                }
            }
        } catch (NullPointerException e) {
            new StringBuilder().append("e: ").append(e.getLocalizedMessage());
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        // Empty text with READ_CONTACTS reloads the full list. Empty text without it falls through
        // and filters on the empty string.
        if (TextUtils.isEmpty(newText)) {
            AlarmHelper alarmHelper = AlarmHelper.instance;
            r_2 activity = M1();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            if (alarmHelper.hasPermission(activity, "android.permission.READ_CONTACTS")) {
                initLoader();
                return false;
            }
        }
        ContactListCursorAdapter contactListCursorAdapter = this.contactAdapter;
        Intrinsics.checkNotNull(contactListCursorAdapter);
        Filter filter = contactListCursorAdapter.getFilter();
        // Locale.ROOT keeps lowercasing the same under every device locale, e.g. no dotless i
        // under Turkish.
        String lowerCase = newText.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        filter.filter(StringsKt.trim(lowerCase).toString());
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Intrinsics.checkNotNullParameter(s, "s");
        getBinding().svContacts.clearFocus();
        getBinding().svContacts.setFocusable(false);
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
