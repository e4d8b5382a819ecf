/*
 * Runs a RecyclerView of editable phone-contact rows, each with a number field, country dropdown,
 * category label and delete icon. The adapter edits a caller-supplied list of
 * ContactSuggestionPojo in place and keeps a parallel list of country ISO codes in
 * AppState.instance, indexed by the same row position. Binding fills each phone field through
 * PhoneNumberHelper, and each ContactViewHolder registers itself as that helper's
 * CustomPhoneNumberListener, so country and text callbacks come back into the holder. Edits set
 * AppState's dirty flag, validation messages appear only while showAllErrors is in effect, and
 * deletions are reported to an optional OnContactsChangedListener.
 */
package com.fentetec.adapter;

import app.alarm.AlarmHelper;
import app.alarm.AppState;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.phonenumberfield.CountryDropdown;
import com.example.commoncodelibrary.phonenumberfield.CustomPhoneNumberListener;
import com.example.commoncodelibrary.phonenumberfield.PhoneNumberHelper;
import com.example.commoncodelibrary.utils.AppUtils;
import com.fentetec.R;
import com.fentetec.pojo.ContactSuggestionPojo;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Row positions are the link between contacts and AppState's ISO-code list, so any insertion or
 * removal must keep both lists in step. The delete handler removes from both, but addContact and
 * setContactList change only contacts and leave the ISO codes to be filled during binding.
 */
public final class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

    /**
     * May be null; it is only called after a successful delete, with the adapter's live list.
     */
    @Nullable
    private final OnContactsChangedListener listener;
    @NonNull
    private Context context;
    @NonNull
    private Activity activity;
    /**
     * Live list edited in place by deletes, category changes and the category-0 default in
     * onBindViewHolder. addContact and setContactList can replace the reference.
     */
    @NonNull
    private ArrayList<ContactSuggestionPojo> contacts;

    /**
     * Starts false, so a fresh list shows no validation errors until showAllErrors is called.
     */
    private boolean showErrors;

    public ContactListAdapter(@NonNull Context ctx, @NonNull Activity activity, @NonNull ArrayList<ContactSuggestionPojo> contactList, @Nullable OnContactsChangedListener listener) {
        this.context = ctx;
        this.activity = activity;
        this.contacts = contactList;
        this.listener = listener;
    }

    /**
     * Marks the shared state dirty only when the picked category differs from the one the dialog
     * opened with, so re-picking the same option changes nothing.
     */
    private final void checkCategoryChanged(int previousCategory, int category) {
        if (previousCategory != category) {
            AppState.instance.setDirty(true);
        }
    }

    /**
     * Writes the new category, relabels the row's TextView from the stored value rather than the
     * argument, compares against the category captured when the dialog opened, then dismisses the
     * dialog.
     */
    private final void setCategory(int position, int newCategory, AlertDialog dialog, TextView tvCategory, int currentCategory) {
        this.contacts.get(position).setCategory(newCategory);
        tvCategory.setText(AlarmHelper.INSTANCE.getPhoneTypeLabel(this.context, this.contacts.get(position).getCategory()));
        int category = this.contacts.get(position).getCategory();
        checkCategoryChanged(currentCategory, category);
        dialog.dismiss();
    }

    /**
     * Runs on every bind. It drops focus and hides the keyboard first, then shows an error only
     * when showErrors is set: an empty field gets the invalid-number message, otherwise a row
     * whose position equals AppState's error position gets the already-exists message. It never
     * hides the error view itself; that happens in the holder's setFlagResource and hideKeyboard
     * callbacks.
     */
    private final void validateField(ContactViewHolder holder, int position) {
        holder.getPhoneInput().clearFocus();
        AppUtils.Companion.hideKeyboard(this.activity);
        if (this.showErrors) {
            CharSequence text = holder.getPhoneInput().getText();
            if (text.length() == 0) {
                holder.getErrorView().setText(this.context.getString(R.string.invalid_contact_number));
                holder.getErrorView().setVisibility(View.VISIBLE);
            } else if (AppState.instance.getErrorPosition() == position) {
                holder.getErrorView().setText(this.context.getString(R.string.contact_number_already_exist));
                holder.getErrorView().setVisibility(View.VISIBLE);
            }
        }
    }

    private final void hideView(ImageView view) {
        // 8 is View.GONE, so the icon also gives up its layout space.
        view.setVisibility(8);
    }

    /**
     * The position is captured at bind time, which is why the delete handler calls
     * notifyItemRangeChanged so later rows are rebound with updated positions.
     */
    private final void bindClickListeners(ContactViewHolder holder, final int position) {
        holder.getDeleteButton().setOnClickListener(view -> onDeleteClicked(this, position, view));
        holder.getCategoryView().setOnClickListener(view -> onCategoryClicked(this, holder, position, view));
    }

    /**
     * Refuses when the index is past the end or only one contact is left, so at least one row
     * always stays. Otherwise it marks dirty, removes the contact and, if present, the ISO code at
     * the same index, tells the listener, and refreshes. For example, with three contacts,
     * deleting index 1 leaves two, then calls notifyItemRemoved(1) and notifyItemRangeChanged(1,
     * 2).
     */
    private static final void onDeleteClicked(ContactListAdapter adapter, int i, View view) {
        try {
            if (adapter.contacts.size() <= i || adapter.contacts.size() <= 1) {
                AlarmHelper.INSTANCE.showToast(adapter.context, adapter.context.getResources().getString(R.string.you_must_enter_at_least_one_emergency_contact));
            } else {
                AppState.instance.setDirty(true);
                adapter.contacts.remove(i);
                if (AppState.instance.getIsoCodes().size() > i) {
                    AppState.instance.getIsoCodes().remove(i);
                }
                OnContactsChangedListener onContactsChangedListener = adapter.listener;
                if (onContactsChangedListener != null) {
                    onContactsChangedListener.onContactsChanged(adapter.contacts);
                }
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, adapter.contacts.size());
            }
        } catch (Exception e) {
            String message = e.getMessage();
            StringBuilder sb = new StringBuilder();
            sb.append("onBindViewHolder: ");
            sb.append(message);
        }
    }

    /**
     * Any tap on the category label marks the state dirty before the dialog opens, even if the
     * dialog is later closed without a choice.
     */
    private static final void onCategoryClicked(ContactListAdapter adapter, ContactViewHolder holder, int i, View view) {
        AppState.instance.setDirty(true);
        adapter.showCategoryDialog(holder.getCategoryView(), i);
    }

    /**
     * Resolves the row's country code in steps: make sure an ISO-code entry exists for this
     * position, then let a stored number override it with the country PhoneNumberHelper detects in
     * it. The dropdown shows that country, and the field shows the number in national format for
     * it, falling back to the raw number when formatting gives an empty string. For example, a row
     * with no number gets the device locale's country and an empty field.
     */
    private final void setupPhoneField(ContactViewHolder holder, int position) {
        // Fills a missing slot at this position with the phone's own country, so a new row starts
        // there and the set and get calls below have an entry to use.
        if (AppState.instance.getIsoCodes().isEmpty()) {
            // An empty list gets the device locale's country as its first entry.
            AppState.instance.getIsoCodes().add(Locale.getDefault().getCountry());
        } else if (position >= AppState.instance.getIsoCodes().size()) {
            AppState.instance.getIsoCodes().add(Locale.getDefault().getCountry());
        }
        // Only a non-empty stored number can override the code, and only when the helper returns a
        // non-null country for it.
        if (this.contacts.get(position).getContactNumber() != null && this.contacts.get(position).getContactNumber().length() > 0) {
            PhoneNumberHelper phoneNumberHelper = PhoneNumberHelper.INSTANCE;
            String contactNumber = this.contacts.get(position).getContactNumber();
            String countryIsoCode = phoneNumberHelper.getCountryIsoCode(contactNumber);
            if (countryIsoCode != null) {
                AppState.instance.getIsoCodes().set(position, countryIsoCode);
            }
        }
        new StringBuilder().append("setPhoneNumberField: ").append(AppState.instance.getIsoCodes().get(position));
        CountryDropdown countryDropdown = holder.getCountryDropdown();
        String str = AppState.instance.getIsoCodes().get(position);
        countryDropdown.setFlagAndCountryCode(str);
        String contactNumber2 = this.contacts.get(position).getContactNumber();
        String strFormatNational;
        if (contactNumber2 != null && contactNumber2.length() != 0) {
            // Formatting uses the dropdown's ISO code, which was just set from the same list
            // entry.
            strFormatNational = PhoneNumberHelper.INSTANCE.formatNational(holder.getCountryDropdown().getISOCode(), contactNumber2);
            if (strFormatNational.length() == 0) {
                strFormatNational = this.contacts.get(position).getContactNumber();
            }
        } else {
            strFormatNational = "";
        }
        new StringBuilder().append("setPhoneNumberField: ").append(strFormatNational);
        holder.getPhoneInput().setText(strFormatNational);
        new StringBuilder().append("setPhoneNumberField: ").append(strFormatNational);
    }

    /**
     * Turns validation off and rebinds every row so validateField runs again with the new flag.
     * Because validateField never hides errors, an error already on screen stays visible until a
     * holder callback hides it.
     */
    public final void hideAllErrors() {
        this.showErrors = false;
        notifyItemRangeChanged(0, this.contacts.size());
    }

    /**
     * Turns validation on and rebinds every row so empty or duplicate numbers show their messages.
     */
    public final void showAllErrors() {
        this.showErrors = true;
        notifyItemRangeChanged(0, this.contacts.size());
    }

    /**
     * Builds a three-option dialog from dialog_contact_category. The category is read before any
     * choice so setCategory can tell whether it changed. Each option's handler shares the same
     * dialog, label and captured position.
     */
    private final void showCategoryDialog(TextView tvCategory, int position) {
        int category = this.contacts.get(position).getCategory();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View viewInflate = View.inflate(this.context, R.layout.dialog_contact_category, null);
        builder.setView(viewInflate);
        AlertDialog alertDialogCreate = builder.create();
        View viewFindViewById = viewInflate.findViewById(R.id.tv_category_note);
        TextView textView = (TextView) viewFindViewById;
        View viewFindViewById2 = viewInflate.findViewById(R.id.tv_category_medicine);
        TextView textView2 = (TextView) viewFindViewById2;
        View viewFindViewById3 = viewInflate.findViewById(R.id.tv_category_video_notifications);
        TextView textView3 = (TextView) viewFindViewById3;
        textView.setOnClickListener(view -> onFirstOptionClicked(this, position, alertDialogCreate, tvCategory, category, view));
        textView2.setOnClickListener(view -> onSecondOptionClicked(this, position, alertDialogCreate, tvCategory, category, view));
        textView3.setOnClickListener(view -> onThirdOptionClicked(this, position, alertDialogCreate, tvCategory, category, view));
        alertDialogCreate.show();
    }

    /**
     * The tv_category_note option stores category 2.
     */
    private static final void onFirstOptionClicked(ContactListAdapter adapter, int i, AlertDialog dialog, TextView tvCategory, int currentCategory, View view) {
        adapter.setCategory(i, 2, dialog, tvCategory, currentCategory);
    }

    /**
     * The tv_category_medicine option stores category 1.
     */
    private static final void onSecondOptionClicked(ContactListAdapter adapter, int i, AlertDialog dialog, TextView tvCategory, int currentCategory, View view) {
        adapter.setCategory(i, 1, dialog, tvCategory, currentCategory);
    }

    /**
     * The tv_category_video_notifications option stores category 3.
     */
    private static final void onThirdOptionClicked(ContactListAdapter adapter, int i, AlertDialog dialog, TextView tvCategory, int currentCategory, View view) {
        adapter.setCategory(i, 3, dialog, tvCategory, currentCategory);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        setupPhoneField(holder, position);
        if (this.contacts.get(position).getCategory() == 0) {
            ArrayList<ContactSuggestionPojo> arrayList = this.contacts;
            arrayList.set(position, new ContactSuggestionPojo(arrayList.get(position).getContactNumber(), 2));
        }
        holder.getCategoryView().setText(AlarmHelper.INSTANCE.getPhoneTypeLabel(this.context, this.contacts.get(position).getCategory()));
        // A lone remaining row hides its delete icon; any other row shows it again, because
        // recycled views may carry the hidden state from earlier.
        if (position == 0 && this.contacts.size() == 1) {
            hideView(holder.getDeleteButton());
        } else {
            holder.getDeleteButton().setVisibility(View.VISIBLE);
        }
        bindClickListeners(holder, position);
        validateField(holder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        // The holder gets the adapter's current list reference at creation time.
        return new ContactViewHolder(view, this.activity, this.contacts);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.contacts.size();
    }

    /**
     * When the adapter is empty and a non-empty list is given, it adopts that list object and
     * appends one blank entry to it. For example, a two-item list grows to three, and all three
     * are announced as inserted at 0. In every other case, including a null argument, a blank
     * entry is appended to the current list and only the last position is announced.
     */
    public final void addContact(ArrayList<ContactSuggestionPojo> contactList) {
        if (this.contacts.isEmpty() && contactList != null && !contactList.isEmpty()) {
            this.contacts = contactList;
            contactList.add(new ContactSuggestionPojo());
            notifyItemRangeInserted(0, this.contacts.size());
            return;
        }
        this.contacts.add(new ContactSuggestionPojo());
        notifyItemInserted(this.contacts.size() - 1);
    }

    /**
     * Replaces the list reference and redraws everything. The ISO-code list is left as it is, and
     * holders keep the list they were created with.
     */
    public final void setContactList(ArrayList<ContactSuggestionPojo> contactList) {
        this.contacts = contactList;
        notifyDataSetChanged();
    }

    /**
     * Each holder registers itself with PhoneNumberHelper, which then calls back into it for
     * country changes, field changes and keyboard hiding. The callbacks look up data by
     * getAdapterPosition() against the list given at construction.
     */
    public static final class ContactViewHolder extends RecyclerView.ViewHolder implements CustomPhoneNumberListener {
        @NonNull
        private Activity activity;
        /**
         * The list reference passed in at creation; later changes to the adapter's own reference
         * do not reach it.
         */
        private ArrayList<ContactSuggestionPojo> contacts;
        @NonNull
        private final EditText phoneInput;
        @NonNull
        private final ImageView deleteButton;
        @NonNull
        private final TextView categoryView;
        @NonNull
        private final TextView errorView;
        @NonNull
        private final CountryDropdown countryDropdown;

        public ContactViewHolder(@NonNull View view, @NonNull Activity activityContext, @NonNull ArrayList<ContactSuggestionPojo> contactList) {
            super(view);
            this.activity = activityContext;
            this.contacts = contactList;
            View viewFindViewById = view.findViewById(R.id.et_contact_number);
            this.phoneInput = (EditText) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.ic_delete);
            this.deleteButton = (ImageView) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.tv_category);
            this.categoryView = (TextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.tvContactNumberError);
            this.errorView = (TextView) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.countryDropdown);
            this.countryDropdown = (CountryDropdown) viewFindViewById5;
            // Registration happens once here and again after each country change in
            // setCountryCode.
            PhoneNumberHelper.INSTANCE.bind(this, this.activity);
        }

        @NonNull
        public final CountryDropdown getCountryDropdown() {
            return this.countryDropdown;
        }

        @NonNull
        public final EditText getPhoneInput() {
            return this.phoneInput;
        }

        @NonNull
        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }

        @NonNull
        public final TextView getCategoryView() {
            return this.categoryView;
        }

        @NonNull
        public final TextView getErrorView() {
            return this.errorView;
        }

        @Override // com.example.commoncodelibrary.phonenumberfield.CustomPhoneNumberListener
        public void setCountryCode(@NonNull String countryCode) {
            try {
                new StringBuilder().append("setCountryCode: ").append(countryCode);
                if (this.contacts.size() > getAdapterPosition()) {
                    AppState.instance.getIsoCodes().set(getAdapterPosition(), countryCode);
                    CountryDropdown countryDropdown = this.countryDropdown;
                    String str = AppState.instance.getIsoCodes().get(getAdapterPosition());
                    countryDropdown.setFlagAndCountryCode(str);
                    PhoneNumberHelper.INSTANCE.bind(this, this.activity);
                }
            } catch (IndexOutOfBoundsException e) {
                String localizedMessage = e.getLocalizedMessage();
                new StringBuilder().append("e: ").append(localizedMessage);
            }
        }

        @NonNull
        @Override // com.example.commoncodelibrary.phonenumberfield.CustomPhoneNumberListener
        public EditText getPhoneEditText() {
            return this.phoneInput;
        }

        @NonNull
        public CountryDropdown getCountryPicker() {
            return this.countryDropdown;
        }

        @Override // com.example.commoncodelibrary.phonenumberfield.CustomPhoneNumberListener
        public void setFlagResource(int resourceId) {
            this.errorView.setVisibility(8);
            if (AppState.instance.isBusy()) {
                return;
            }
            try {
                String strFormatNational = "";
                String contactNumber = this.contacts.get(getAdapterPosition()).getContactNumber();
                if (contactNumber != null && contactNumber.length() != 0) {
                    strFormatNational = PhoneNumberHelper.INSTANCE.formatNational(this.countryDropdown.getISOCode(), contactNumber);
                    if (strFormatNational.length() == 0) {
                        strFormatNational = this.contacts.get(getAdapterPosition()).getContactNumber();
                    }
                }
                if (!Objects.equals(strFormatNational, this.phoneInput.getText().toString())) {
                    AppState.instance.setDirty(true);
                }
            } catch (Exception e) {
                String message = e.getMessage();
                new StringBuilder().append("getOnTextChanged: ").append(message);
            }
        }

        @Override // com.example.commoncodelibrary.phonenumberfield.CustomPhoneNumberListener
        public void hideKeyboard() {
            this.errorView.setVisibility(8);
        }

        @Override // com.example.commoncodelibrary.phonenumberfield.CustomPhoneNumberListener
        public void clearSelection() {
        }
    }

    /**
     * Called only by the delete handler, after the contact is removed, with the adapter's live
     * list.
     */
    public interface OnContactsChangedListener {
        void onContactsChanged(ArrayList<ContactSuggestionPojo> contacts);
    }
}
