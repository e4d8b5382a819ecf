/*
 * Creates, edits or deletes a device contact through a form with a name field, a photo and up to
 * three phone rows shown by ContactListAdapter. The "Request View" argument picks the mode in
 * onCreateView: a call-log number to add, an existing contact to edit (its numbers, name and photo
 * loaded through AlarmHelper), or a blank new contact. Saving reads each row's typed number,
 * formats it with that row's country code from AppState, checks the name and numbers against other
 * saved contacts, and then runs an AsyncTask that applies one ContactsContract batch to insert or
 * update the contact. The fields contactList, id, bitmap, contactImage and hasPhoto are shared
 * between the UI callbacks and those tasks. AppState carries the change flags and the navigation
 * choices read after a save or delete.
 */
package com.fentetec.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmHelper;
import app.alarm.AppState;
import app.databinding.PlayerControlsBinding;

import com.example.commoncodelibrary.phonenumberfield.PhoneNumberHelper;
import com.example.commoncodelibrary.utils.AppUtils;
import com.example.commoncodelibrary.utils.SecurePreferences;
import com.google.gson.Gson;
import com.fentetec.customView.CustomProgressDialogContact;
import com.fentetec.R;
import com.fentetec.activity.Contacts;
import com.fentetec.activity.Dialer;
import com.fentetec.adapter.ContactListAdapter;
import com.fentetec.pojo.ContactSuggestionPojo;
import com.fentetec.pojo.ContactsCategory;
import com.fentetec.pojo.ContactsCategoryTop;
import com.fentetec.utilities.Constants;
import com.fentetec.utilities.PicassoImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import lv.chi.photopicker.ChiliPhotoPicker;
import lv.chi.photopicker.PhotoPickerFragment;

/**
 * Only the add-row button is routed through onClick; the other buttons get lambdas in
 * onViewCreated.
 */
public class AddEditOrDeleteContact extends Fragment implements View.OnClickListener {

    /**
     * Owner name and number of the first clash found by the duplicate checks. Each check resets
     * both to empty before it starts, and showContactNumberAlreadyExistDialog reads them, so a
     * check must run before that dialog.
     */
    String existedContactName = "", existedContactNumber = "";
    /**
     * Set by AddContactsBackgroundTask to the last non-empty number it writes; in the call-log
     * flow this number is passed to the dialer after a save.
     */
    String contactNumber;
    private static final String TAG = "AddEditOrDeleteContact";
    private Gson gson = new Gson();
    /**
     * id is the contact id used in every CONTACT_ID selection, both in edit mode and after
     * mergeContact; contactImage is the photo URI string, or null when there is no photo.
     */
    protected String id, contactName, contactImage;
    /**
     * Inflated in onCreateView; its root is the view that init searches for every widget.
     */
    public PlayerControlsBinding binding;
    private EditText edtName;
    private TextView tvErrorEnterName;
    private RelativeLayout rlAddContact;
    private RecyclerView rvContactList;
    private Button btnDelete, btnSave, btnAddContactImage;
    private ImageView ivContactImage;
    /**
     * Photo written on save. In edit mode it is decoded from the existing photo, so an untouched
     * photo is written again; removing the image sets it to null.
     */
    protected Bitmap bitmap;
    private LinearLayout llAddEditDeleteContact, llEditContact;
    /**
     * Entries behind the phone rows. Each holds a number and a category, and a row loaded from the
     * provider also holds its Phone data row id (getContactId).
     */
    protected ArrayList<ContactSuggestionPojo> contactList;
    private ImageButton ibAddContact;
    private Context context;
    /**
     * addContact selects the insert path in saveContact. The two never-ask flags record a denial
     * after which the system would no longer show the permission prompt.
     */
    private boolean addContact = false, isNeverAskAgainChecked, isContactNeverAskAgainChecked;
    private ContactListAdapter contactListAdapter;
    /**
     * Copy of the entries as loaded. UpdateContactBackgroundTask compares it with the edited list
     * to delete rows the user removed. It stays null outside edit mode, and the task treats null
     * as empty.
     */
    public  ArrayList<ContactSuggestionPojo> oldContactList;
    /**
     * Mode string read from the "Request View" argument in init and compared against string
     * resources in onCreateView and after an insert.
     */
    private String requestedView;
    /** The permission that reads pictures on the SDK the app runs on. */
    static final String IMAGE_PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * MaxContactsViewCount caps the number rows. REQUEST_CAMERA is the request code for the
     * image permission.
     */
    int MaxContactsViewCount = 3, REQUEST_CAMERA = 15;
    /**
     * True when the screen was opened for a contact that has no numbers. The save then inserts a
     * new contact and afterwards deletes the old one by id.
     */
    boolean isCalledAddContactFromEditContact = false;
    /**
     * True only when the contact had a photo at load time. UpdateContactBackgroundTask then
     * updates the existing photo row instead of inserting a new one.
     */
    private boolean hasPhoto = false;
    /**
     * Intent extra checked after a successful update: when the launching intent set it to true,
     * the activity closes instead of returning to the contact list.
     */
    String EXTRA_REQUEST_HOME_SCREEN_ON_BACK_PRESS = "requestHomeScreenOnBackPressed";
    /**
     * The name as loaded. saveContact accepts it unchanged, and
     * isContactNumberAlreadyExistWithDifferentName skips contacts with this name, so the edited
     * contact's own numbers do not count as clashes.
     */
    String oldContactName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens, even though edtName takes focus
        // later in onViewCreated.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        binding = PlayerControlsBinding.inflateDefault(inflater, container, false);
        View view = binding.getRoot();
        // The phone rows keep their country codes in AppState by position; a new form starts empty.
        AppState.instance.getIsoCodes().clear();
        // init must run before the branches below, because it reads requestedView from the
        // arguments and creates the adapter that they fill.
        init(view);

        // Call-log mode: the caller passes the rows to add, and the form saves them as a new
        // contact.
        if (requestedView.equals(getString(R.string.request_from_call_log_number_options))) {
            addContact = true;
            contactList = (ArrayList<ContactSuggestionPojo>) getArguments().getSerializable("Contact Numbers and Category");
            contactListAdapter.setContactList(contactList);
            controlAddButton(contactList);
            rlAddContact.setVisibility(View.VISIBLE);

        } else if (requestedView.equals(getString(R.string.edit_contact))
                || requestedView.equals(getString(R.string.request_from_individual_contact))) {
            // Edit mode reads "Contact Id" and the optional list. When the list is absent and the
            // contact does have numbers, the numbers are loaded from the provider by id.
            id = getArguments().getString("Contact Id");
            contactList = (ArrayList<ContactSuggestionPojo>) getArguments().getSerializable("Contact Numbers and Category");
            boolean isContactIdWithoutNumber = getArguments().getBoolean("isContactIdWithoutNumber", false);

            if (contactList == null && !isContactIdWithoutNumber) {
                contactList = AlarmHelper.INSTANCE.getContactNumbers(context, id);
            }
            // The numbers as loaded, so an update can remove the rows the user deleted.
            oldContactList = contactList == null ? new ArrayList<>() : new ArrayList<>(contactList);

            if (contactList != null && contactList.size() > 0) {
                contactListAdapter.setContactList(contactList);
                controlAddButton(contactList);
            } else {
                // Without numbers the form keeps one empty row.
                contactList = new ArrayList<>();
                contactList.add(new ContactSuggestionPojo());
                contactListAdapter.setContactList(contactList);
            }
            // A contact with no numbers is saved as a new contact (addContact is true) and deleted
            // afterwards; see AddContactsBackgroundTask.onPostExecute.
            if (isContactIdWithoutNumber) {
                AppState.instance.setLeftEmptyContact(false);
                isCalledAddContactFromEditContact = true;
                addContact = true;
            }
            else {
                addContact = false;
            }

            // Name and photo URI are read by id. A null photo URI leaves bitmap null, and
            // onViewCreated then shows the default image.
            contactName = AlarmHelper.INSTANCE.getContactName(getActivity(), id);
            contactImage = AlarmHelper.INSTANCE.getContactPhotoUri(getActivity(), id);

            if (contactImage != null) {
                try {
                    // Decoding the existing photo means an unchanged image is still written on
                    // save. A failed read only logs the error and leaves bitmap null.
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(contactImage));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            llEditContact.setVisibility(View.VISIBLE);

        } else if (requestedView.equals(getString(R.string.add_new_contact))) {
            // New-contact mode keeps the single empty row that init created.
            addContact = true;
            rlAddContact.setVisibility(View.VISIBLE);
        }

        // This clears the change flags after setup, so only user edits made later set them.
        AppState.instance.setTextChanged(false);
        AppState.instance.setImageSelected(false);
        AppState.instance.setDirty(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // hasPhoto is set only here, from the photo URI found at load. It stays true after the
        // user removes the image, so a later update still targets the existing photo row.
        if( contactImage != null ){
            ivContactImage.setImageURI(Uri.parse(contactImage));
            hasPhoto = true;
        }
        else {
            ivContactImage.setImageResource(R.drawable.contacts);
        }

        setChooseImageButtonText();
        edtName.requestFocus();
        if (contactName != null) {
            // The name is filled here, before onResume registers the watcher that sets
            // TextChanged, so loading the name does not count as an edit.
            edtName.setText(contactName);
            oldContactName = contactName;
            // Places the cursor after the loaded name.
            edtName.setSelection(edtName.getText().length());
        }

        // Sets up the photo picker library with a Picasso image loader and a FileProvider
        // authority; this must happen before the picker dialog below can be shown.
        ChiliPhotoPicker.INSTANCE.init(new PicassoImageLoader(), "com.senior_safety_phone.fileprovider");

        btnAddContactImage.setOnClickListener(v -> {
            AppUtils.Companion.hideKeyboard(getActivity());
            // Without the image permission, isNeverAskAgainChecked decides between the settings
            // dialog and a new request.
            if (hasPermission(IMAGE_PERMISSION)) {
                // When a photo is already set, a small dialog offers to change or remove it; when
                // there is none, the picker opens straight away.
                if (contactImage != null) {
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    View view1 = LayoutInflater.from(context).inflate(R.layout.image_change, null);
                    TextView changeImage = view1.findViewById(R.id.changeImage);
                    TextView removeImage = view1.findViewById(R.id.removeImage);
                    changeImage.setOnClickListener(view2 -> {
                        showImagePickerDialog();
                        dialog.dismiss();
                    });
                    removeImage.setOnClickListener(view2 -> {
                        // Removing the image marks the form as changed. With contactImage and
                        // bitmap both null, an update then writes a null photo over the existing
                        // photo row.
                        AppState.instance.setTextChanged(true);
                        ivContactImage.setImageResource(R.drawable.contacts);
                        btnAddContactImage.setText(context.getResources().getString(R.string.add_image));
                        contactImage = null;
                        dialog.dismiss();
                        bitmap = null;
                    });

                    dialog.setView(view1);
                    dialog.show();
                } else {
                    showImagePickerDialog();
                }

            } else {
                // After a permanent denial, a dialog points the user to the app settings, since
                // requestPermissions would not show a prompt any more.
                if (isNeverAskAgainChecked) {
                    String ration_msg = getString(R.string.rational_permission_camera);
                    AlarmHelper.INSTANCE.showOtherDialog(getActivity(), ration_msg);
                } else {
                    // The answer arrives in onRequestPermissionsResult under REQUEST_CAMERA.
                    requestPermissions(new String[]{IMAGE_PERMISSION}, REQUEST_CAMERA);
                }
            }
        });

        btnSave.setOnClickListener(v -> {
            saveContact();
        });

        btnDelete.setOnClickListener(v -> {
            AppUtils.Companion.hideKeyboard(getActivity());
            // The delete operation is built before the confirmation dialog but applied only on
            // Yes. It removes every raw contact whose CONTACT_ID equals id, which removes the
            // whole contact.
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            final ContentResolver resolver = getActivity().getContentResolver();
            ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection(ContactsContract.RawContacts.CONTACT_ID + " = ?" , new String[]{id})
                    .build());

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.custom_delete_dialog, null, false);
            builder.setView(view1);
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            // A transparent window background lets the layout's own background show around the
            // dialog.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            TextView tvMessage = view1.findViewById(R.id.tv_message);
            Button btnYes = view1.findViewById(R.id.btn_yes);
            Button btnNo = view1.findViewById(R.id.btn_no);
            tvMessage.setText(R.string.delete_contact_message);
            btnYes.setOnClickListener(view2 -> {
                try {
                    resolver.applyBatch(ContactsContract.AUTHORITY, ops);
                    ops.clear();
                    dialog.cancel();

                    AlarmHelper.INSTANCE.showToast(getActivity(), getString(R.string.contact_delete_message));
                    // The result intent tells the caller which contact was deleted.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("Contact Id", id);
                    resultIntent.putExtra("Delete Contact Id", true);
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);

                    Log.d("AEODC","have to call home"+getActivity().getIntent()
                            .getBooleanExtra(EXTRA_REQUEST_HOME_SCREEN_ON_BACK_PRESS, false));
                    // When returnHome is set, the flag is cleared and the activity closes;
                    // otherwise the screen goes back to the contact list.
                    AppState.instance.setEditRequested(false);
                    if (AppState.instance.shouldReturnHome()){
                        AppState.instance.setReturnHome(false);
                        getActivity().finish();
                    }
                    else {
                        callContactListFragment();
                    }
                } catch (Exception e) {
                    // Any failure in the batch or in the steps after it closes the dialog and
                    // shows a generic error; nothing is retried.
                    e.printStackTrace();
                    dialog.cancel();
                    AlarmHelper.INSTANCE.showToast(getActivity(), getString(R.string.something_went_wrong));
                }
            });
            btnNo.setOnClickListener(view2 -> dialog.cancel());

        });

        // Touching the form background hides the keyboard, and returning true consumes the touch.
        llAddEditDeleteContact.setOnTouchListener((view1, motionEvent) -> {
            AppUtils.Companion.hideKeyboard(getActivity());
            return true;
        });
    }

    String getContactIdValue() {
        return id;
    }

    void setContactIdValue(String value) {
        id = value;
    }

    /**
     * Both save helpers only start their task; the progress dialog and the navigation happen in
     * the task's onPreExecute and onPostExecute.
     */
    void saveNewContact(String name, ArrayList<ContactSuggestionPojo> list) {
        new AddContactsBackgroundTask(name, list, getActivity()).execute();
    }

    void saveExistingContact(String name, ArrayList<ContactSuggestionPojo> list) {
        new UpdateContactBackgroundTask(name, list, getActivity()).execute();
    }

    private void showImagePickerDialog(){
        PhotoPickerFragment fragment = PhotoPickerFragment.Companion.newInstance(false, false, 1, R.style.ChiliPhotoPicker_Dark);
        fragment.show(getParentFragmentManager(), "YOUR_TAG");
    }

    private boolean hasPermission(String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Request code 12 is matched in onRequestPermissionsResult, which repeats the save once write
     * access is granted. GET_ACCOUNTS is requested together with WRITE_CONTACTS, but only
     * WRITE_CONTACTS is checked afterwards.
     */
    void askWriteContactPermission() {
        if (isContactNeverAskAgainChecked) {
            String ration_msg = getString(R.string.read_contact_app_info_msg);
            AlarmHelper.INSTANCE.showOtherDialog(getActivity(), ration_msg);
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS},
                    12);
        }
    }

    /**
     * Leaves this screen after a save or delete.
     */
    private void callContactListFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Opened by Contacts directly, the screen has nothing to pop: Contacts' own route leaves it.
        if (fragmentManager.getBackStackEntryCount() == 0 && getActivity() instanceof Contacts) {
            ((Contacts) getActivity()).showInitialFragment();
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry.
        // Committing with state loss allowed lets this also run after the activity has saved its
        // state, where a plain commit would throw.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void init(View view) {
        // context is the host activity and is used for views, dialogs and permission checks
        // throughout, so init must run before any of them.
        context = getActivity();
        ibAddContact = view.findViewById(R.id.ib_add_contact);
        btnDelete = view.findViewById(R.id.btn_delete);
        btnAddContactImage = view.findViewById(R.id.btn_add_contact_image);
        btnSave = view.findViewById(R.id.btn_save);
        edtName = view.findViewById(R.id.edt_name);
        tvErrorEnterName = view.findViewById(R.id.tvErrorMsgEnterName);
        ivContactImage = view.findViewById(R.id.iv_contact_image);
        llEditContact = view.findViewById(R.id.ll_edit_contact);
        llAddEditDeleteContact = view.findViewById(R.id.ll_add_edit_delete_contact);
        rlAddContact = view.findViewById(R.id.rl_add_contact);
        rvContactList = view.findViewById(R.id.rv_contacts_list);
        rvContactList.setLayoutManager(new LinearLayoutManager(context));
        // getArguments must not be null, because every mode depends on this string.
        requestedView = getArguments().getString("Request View");
        gson = new Gson();
        ibAddContact.setOnClickListener(this);

        // Every mode starts with one empty row; the edit and call-log branches replace the list
        // afterwards.
        contactList = new ArrayList<>();
        contactList.add(new ContactSuggestionPojo());

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the name hides the "enter name" error.
                tvErrorEnterName.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initContactCategory();
        setAdapter(contactList, false);
    }

    private void initContactCategory() {
        // The wrapper is parsed from a JSON literal with an empty list. The three categories are
        // then set in the order mobile, home, work, and the whole object is stored as JSON under
        // "contacts_categories". This runs on every screen creation and overwrites the stored
        // value.
        ContactsCategoryTop contactsCategoryTop = gson.fromJson("{\"contactsCategories\":[]}", ContactsCategoryTop.class);
        ArrayList<ContactsCategory> contactsCategoryArrayList = new ArrayList<>();
        contactsCategoryArrayList.add(new ContactsCategory(getString(R.string.mobile)));
        contactsCategoryArrayList.add(new ContactsCategory(getString(R.string.home)));
        contactsCategoryArrayList.add(new ContactsCategory(getString(R.string.work)));
        contactsCategoryTop.setContactsCategories(contactsCategoryArrayList);
        new SecurePreferences(context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
                .putString("contacts_categories", gson.toJson(contactsCategoryTop));
    }

    /**
     * A new adapter is built over arrayList on each call, so the rows are rebound from the
     * entries. isTvErrorMessageVisible is true after a failed save and shows the per-row errors.
     */
    private void setAdapter(ArrayList<ContactSuggestionPojo> arrayList, boolean isTvErrorMessageVisible) {
        controlAddButton(arrayList);
        contactListAdapter = new ContactListAdapter(context, getActivity(), arrayList, new ContactListAdapter.OnContactsChangedListener() {
            @Override
            public void onContactsChanged(ArrayList<ContactSuggestionPojo> contactList) {
                // The list reported by the adapter becomes the fragment's list, so saves work on
                // the adapter's current rows.
                AddEditOrDeleteContact.this.contactList = contactList;
                // With one row left, the rows are redrawn; with more, the add button is shown or
                // hidden by the row count.
                if (AddEditOrDeleteContact.this.contactList.size() == 1) {
                    contactListAdapter.notifyDataSetChanged();
                }
                else {
                    controlAddButton(AddEditOrDeleteContact.this.contactList);
                }
            }
        });
        rvContactList.setAdapter(contactListAdapter);

        if (isTvErrorMessageVisible) {
            contactListAdapter.showAllErrors();
        } else {
            contactListAdapter.hideAllErrors();
        }
    }

    private void controlAddButton(ArrayList<ContactSuggestionPojo> list) {
        // With MaxContactsViewCount at 3: one or two rows show the add button, and three rows hide
        // it.
        setHideAddContacts(list.size() >= MaxContactsViewCount);
    }

    void setChooseImageButtonText() {
        // The button reads "add" when no photo URI is set and "change" when one is.
        if( contactImage == null ){
            btnAddContactImage.setText(context.getResources().getString(R.string.add_image));
        }
        else {
            btnAddContactImage.setText(context.getResources().getString(R.string.change_image));
        }
    }

    /**
     * Returns the _ID of the first raw contact under contactId, or 0 when there is none.
     * UpdateContactBackgroundTask attaches new phone and photo rows to this id, so for a contact
     * with several raw contacts they go to the first one returned.
     */
    int getRawContactId(String contactId) {
        String[] projection = new String[]{ContactsContract.RawContacts._ID};
        String selection = ContactsContract.RawContacts.CONTACT_ID + "=?";
        String[] selectionArgs = new String[]{contactId};
        Cursor c = getActivity().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs, null);
        int rawContactId = 0;
        if (c.getCount() > 0) {
            c.moveToNext();
            rawContactId = c.getInt(c.getColumnIndex(ContactsContract.RawContacts._ID));
        }
        c.close();
        return rawContactId;
    }

    /**
     * Reads every row before returning, so all entries get their numbers even when an earlier row
     * is empty. It returns false if any row has no number, and saveContact then redraws the rows
     * with errors instead of saving. Example: for rows "555 0100" and "", it returns false and the
     * second entry is stored as "".
     */
    private boolean saveBtnUpdatedContactsViews() {
        btnSave.requestFocus();
        boolean isNumberEnter = true;
        for (int i = 0; i < contactList.size(); i++) {
            // Each row's number is read from its field and saved with the row's country (a
            // number that does not parse stays as typed; a row never laid out has no country and
            // keeps its number); its category and phone row id stay in the list entry, which the
            // row adapter keeps.
            String number = readRowNumber(i);
            // Countries are matched to rows by position, and a row past the end of the code list
            // gets null. Example: with one stored code, row 0 uses it and row 1 gets null.
            String iso = i < AppState.instance.getIsoCodes().size() ? AppState.instance.getIsoCodes().get(i) : null;
            String e164 = PhoneNumberHelper.INSTANCE.formatE164(iso, number);

            if (!AlarmHelper.INSTANCE.isNullOrEmpty(number)) {
                contactList.get(i).setContactNumber(e164.isEmpty() ? number : e164);
            } else {
                contactList.get(i).setContactNumber("");
                isNumberEnter = false;
            }

        }
        return isNumberEnter;
    }

    /**
     * Copies each row's current text into its entry without formatting or checks, and returns true
     * in every case. onClick uses it so the typed numbers are kept in the entries before the
     * adapter is rebuilt.
     */
    private boolean setUpdatedContactsViews() {
        boolean isNumberEnter = true;
        for (int i = 0; i < contactList.size(); i++) {
            contactList.get(i).setContactNumber(readRowNumber(i));
        }
        return isNumberEnter;
    }

    /**
     * The text of the number field in row position, or the entry's number when the row is not
     * laid out.
     */
    private String readRowNumber(int position) {
        // Only rows that are laid out have a holder; a row that is not bound returns null here,
        // and the entry's stored number is used instead.
        RecyclerView.ViewHolder holder = rvContactList.findViewHolderForAdapterPosition(position);
        if (holder instanceof ContactListAdapter.ContactViewHolder) {
            return ((ContactListAdapter.ContactViewHolder) holder).getPhoneInput().getText().toString().trim();
        }
        String number = contactList.get(position).getContactNumber();
        return number == null ? "" : number;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_add_contact) {
            if (setUpdatedContactsViews()) {
                // canAddNewContact counts the row views that are laid out, not the entries.
                if (canAddNewContact()) {
                    // Adding the third row hides the add button at once. Example: size 2 equals 3
                    // - 1, so the button hides and a third empty row is added.
                    if (contactList.size() == (MaxContactsViewCount - 1)) {
                        setHideAddContacts(true);
                    }
                    contactList.add(new ContactSuggestionPojo());
                    setAdapter(contactList, false);
                }
            }
        }
    }

    private void setHideAddContacts(boolean isVisible) {
        if (isVisible) {
            ibAddContact.setVisibility(View.INVISIBLE);
        } else {
            ibAddContact.setVisibility(View.VISIBLE);
        }
    }

    private boolean canAddNewContact() {
        // getChildCount is the number of row views the RecyclerView currently holds.
        return rvContactList.getChildCount() < MaxContactsViewCount;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String [] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant opens the picker at once. A denial for which no rationale would be shown is
        // taken as "never ask again", so the next tap shows the settings dialog.
        if (requestCode == REQUEST_CAMERA) {
            if (hasPermission(IMAGE_PERMISSION)) {
                showImagePickerDialog();
            }
            else {
                isNeverAskAgainChecked = !shouldShowRequestPermissionRationale(IMAGE_PERMISSION);
            }
        }
        else if( requestCode == 12 ) {
            if( hasPermission(Manifest.permission.WRITE_CONTACTS)){
                // With write access granted, the Save tap is repeated, which runs saveContact on
                // the same form.
                btnSave.callOnClick();
            }
            else {
                isContactNeverAskAgainChecked = !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets a shared flag in Constants each time the screen resumes.
        Constants.IS_CONTACT_LIST_CALLED_FROM_DIALER = true;
        // Registered in onResume, after onViewCreated has filled in the name, so only typing by
        // the user sets TextChanged.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppState.instance.setTextChanged(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Deletes the contact by id without asking, and a failure is only logged.
     * AddContactsBackgroundTask calls it after the replacement contact has been inserted.
     */
    public void deleteContactWithoutNumber(){
        Log.d("AEODC","Deleting");
        AppUtils.Companion.hideKeyboard(getActivity());
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        final ContentResolver resolver = getActivity().getContentResolver();
        ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(ContactsContract.RawContacts.CONTACT_ID + " = ?" , new String[]{id})
                .build());

        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            ops.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the new name matches saved contacts: Merge runs mergeContact, and Cancel leaves
     * the form as it is.
     */
    void showMergeContactDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view1 = View.inflate(context, R.layout.dialog_merge_contact, null);
        builder.setView(view1);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMergeContact = view1.findViewById(R.id.tvMergeContact);
        TextView tvCancel = view1.findViewById(R.id.tvCancel);
        tvMergeContact.setOnClickListener(v -> {
            dialog.dismiss();
            mergeContact();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The message is built from existedContactNumber and existedContactName, so one of the
     * duplicate checks must run first.
     */
    void showContactNumberAlreadyExistDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view1 = View.inflate(context, R.layout.dialog_contact_number_exist, null);
        builder.setView(view1);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMsg = view1.findViewById(R.id.tvContactNumberExist);
        tvMsg.setText(context.getString( R.string.the_number) + " \"" + existedContactNumber + "\" " + context.getString(R.string.is_already_exist_with) + " \"" + existedContactName + "\"");

        Button btnOk = view1.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shown in edit mode when the name was changed to one that another contact already has.
     */
    void showContactNameAlreadyExist(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view1 = View.inflate(context, R.layout.dialog_contact_number_exist, null);
        builder.setView(view1);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMsg = view1.findViewById(R.id.tvContactNumberExist);
        tvMsg.setText(getString(R.string.this_contact_already_exists));

        Button btnOk = view1.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Returns true at the first entry whose number belongs to any saved contact, recording that
     * contact's name and the number. Passing null as the ignored name lets every match count. Used
     * on the add path.
     */
    boolean isContactNumberAlreadyExist(ArrayList<ContactSuggestionPojo> contactList){
        existedContactName = "";
        existedContactNumber = "";
        for( int i = 0; i < contactList.size(); i++ ){
            existedContactName = numberOwner(contactList.get(i).getContactNumber(), null);
            if( !existedContactName.isEmpty() || !existedContactName.equals("") ){
                Log.d(TAG, existedContactName);
                existedContactNumber = contactList.get(i).getContactNumber();

                 return true;
            }
        }
        return false;
    }

    /**
     * Works like isContactNumberAlreadyExist but skips contacts named oldContactName, so in edit
     * mode the contact's own numbers do not clash. oldContactName stays "" when no name was
     * loaded.
     */
    boolean isContactNumberAlreadyExistWithDifferentName(ArrayList<ContactSuggestionPojo> contactList){
        existedContactName = "";
        existedContactNumber = "";
        for( int i = 0; i < contactList.size(); i++ ){

            existedContactName = numberOwner(contactList.get(i).getContactNumber(), oldContactName);
            if( !existedContactName.isEmpty() || !existedContactName.equals("") ){
                Log.d(TAG, existedContactName);
                existedContactNumber = contactList.get(i).getContactNumber();

                return true;
            }
        }
        return false;
    }

    /**
     * The name of a saved contact that holds this number, ignoring contacts named ignoredName; ""
     * when there is none. Spaces, hyphens and parentheses don't count.
     */
    private String numberOwner(String number, String ignoredName) {
        // Example: "(555) 010-0199" becomes "5550100199". Saved numbers are cleaned the same way
        // before the exact comparison. A null number, or one made only of separators, returns ""
        // without searching.
        String wanted = number == null ? "" : number.replaceAll("[\\s()-]", "");
        if (wanted.isEmpty()) {
            return "";
        }
        // The search result may contain loose matches, so each row's cleaned number is compared
        // again exactly.
        for (ContactSuggestionPojo row : AlarmHelper.INSTANCE.searchContactsByNumber(wanted, context)) {
            String saved = row.getContactNumber() == null ? "" : row.getContactNumber().replaceAll("[\\s()-]", "");
            // A null saved name turns into "null" through the concatenation, so it equals
            // ignoredName only when ignoredName is the text "null".
            if (saved.equals(wanted) && !(row.getContactName() + "").equals(ignoredName)) {
                return row.getContactName();
            }
        }
        return "";
    }

    /**
     * Merges the form into the existing contact that has the same name: id switches to that
     * contact's id, its rows from searchContactsByName are appended to the form's rows, and
     * UpdateContactBackgroundTask writes the whole list under that id. A number held by a contact
     * not named oldContactName stops the merge with the clash dialog.
     */
    void mergeContact() {
        if (saveBtnUpdatedContactsViews()) {
            if (hasPermission(Manifest.permission.WRITE_CONTACTS)) {

                if (isContactNumberAlreadyExistWithDifferentName(contactList)) {
                    showContactNumberAlreadyExistDialog();
                } else {
                    ArrayList<ContactSuggestionPojo> contactSuggestionPojos = AlarmHelper.INSTANCE.searchContactsByName(edtName.getText().toString(), context);
                    // id is replaced before the update starts, so every selection in the task
                    // targets the contact that was found.
                    String vale = String.valueOf(AlarmHelper.INSTANCE.findContactIdByName(edtName.getText().toString(), context));
                    id = vale;

                    contactList.addAll(contactSuggestionPojos);
                    new UpdateContactBackgroundTask(edtName.getText().toString().trim(), contactList,
                            getActivity()).execute();

                }
            } else {
                askWriteContactPermission();
            }

        } else {
            setAdapter(contactList, true);
        }
    }

    /**
     * Both modes need a name and a number in every row. In add mode, a name already in use offers
     * a merge; otherwise a number held by any contact stops the save, and if none does the insert
     * runs. In edit mode, a changed name that another contact has stops the save; otherwise a
     * number held by a contact with another name stops it, and if none does the update runs.
     * Without write access the permission is requested, and a grant repeats this method.
     */
    public void saveContact() {
        AppUtils.Companion.hideKeyboard(getActivity());
        if (addContact) {
                if (edtName.getText().length() == 0) {
                    tvErrorEnterName.setText(R.string.enter_name);
                    tvErrorEnterName.setVisibility(View.VISIBLE);
                } else {
                    if (saveBtnUpdatedContactsViews()) {
                        ArrayList<ContactSuggestionPojo> contactSuggestionPojos = AlarmHelper.INSTANCE.searchContactsByName(edtName.getText().toString(), context);
                        // Any saved contact with this name leads to the merge dialog instead of
                        // creating a second contact.
                        if (contactSuggestionPojos.size() > 0) {
                            showMergeContactDialog();
                        } else {
                            tvErrorEnterName.setVisibility(View.GONE);

                            if (hasPermission(Manifest.permission.WRITE_CONTACTS)) {

                                if (isContactNumberAlreadyExist(contactList)) {
                                    showContactNumberAlreadyExistDialog();
                                } else {
                                    new AddContactsBackgroundTask(edtName.getText().toString().trim(), contactList, getActivity()).execute();

                                }
                            } else {
                                askWriteContactPermission();
                            }
                        }
                    } else {
                        // Redraws the rows with their error messages shown.
                        setAdapter(contactList, true);
                    }
                }

        } else {
            if (edtName.getText().length() == 0) {
                tvErrorEnterName.setText(R.string.enter_name);
                tvErrorEnterName.setVisibility(View.VISIBLE);
            } else {
                if (saveBtnUpdatedContactsViews()) {
                    ArrayList<ContactSuggestionPojo> contactSuggestionPojos = AlarmHelper.INSTANCE.searchContactsByName(edtName.getText().toString(), context);
                    // The unchanged name is accepted even though searchContactsByName finds the
                    // edited contact itself.
                    if (!edtName.getText().toString().equals(oldContactName) && contactSuggestionPojos.size() > 0) {
                        showContactNameAlreadyExist();
                    }
                    else {
                        tvErrorEnterName.setVisibility(View.GONE);
                        if (hasPermission(Manifest.permission.WRITE_CONTACTS)) {
                            if (isContactNumberAlreadyExistWithDifferentName(contactList)) {
                                showContactNumberAlreadyExistDialog();
                            } else {
                                new UpdateContactBackgroundTask(edtName.getText().toString().trim(), contactList,
                                        getActivity()).execute();

                            }
                        } else {
                            askWriteContactPermission();
                        }
                    }
                } else {
                    // Redraws the rows with their error messages shown.
                    setAdapter(contactList, true);
                }
            }
        }
    }

    /**
     * Inserts a new raw contact with its name, numbers and optional photo in one batch, showing a
     * progress dialog while it runs; on success it navigates according to the mode.
     */
    private class AddContactsBackgroundTask extends AsyncTask<Object, Object, Boolean> {
        private String contactName;
        private ArrayList<ContactSuggestionPojo> arrayList;
        private CustomProgressDialogContact customProgressDialog;
        private Activity activity;


        AddContactsBackgroundTask(String contactName, ArrayList<ContactSuggestionPojo> contactName1, Activity activity) {
            this.contactName = contactName;
            this.arrayList = contactName1;
            this.activity = activity;
            customProgressDialog = new CustomProgressDialogContact(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgressDialog.show("");
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // The raw contact insert is operation index 0. Each data row refers back to it with
            // withValueBackReference, which links the row to the id created earlier in the same
            // batch.
            int rawContactInsertIndex = ops.size();

            // A null account type and name create a raw contact that is not tied to any account.
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName);
            ops.add(builder.build());
            for (int i = 0; i < arrayList.size(); i++) {
                String contactMobile = arrayList.get(i).getContactNumber();
                // Empty rows are skipped, so contactNumber ends up holding the last non-empty
                // number. TYPE is taken from the category of the fragment's list entry at the same
                // index.
                if (!AlarmHelper.INSTANCE.isNullOrEmpty(contactMobile)) {
                    contactNumber = contactMobile;
                    builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contactMobile)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, contactList.get(i).getCategory());
                    ops.add(builder.build());
                }
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (bitmap != null) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray())
                        .build());
                try {
                    stream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            builder.withYieldAllowed(true);
            try {
                // applyBatch runs all the operations together; any exception makes the task return
                // false, and onPostExecute then shows an error.
                activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            customProgressDialog.dismiss();
            if (aBoolean) {
                // The numberless contact the screen was opened for is removed only after the
                // insert succeeded, so a failed insert keeps it.
                if (isCalledAddContactFromEditContact){
                    isCalledAddContactFromEditContact = false;
                    // The numberless contact this screen was opened for is deleted once its
                    // replacement is saved.
                    deleteContactWithoutNumber();
                }
                // Sets the left-empty-contact flag in AppState, which onCreateView cleared for a
                // numberless contact.
                AppState.instance.setLeftEmptyContact(true);
                // The call-log flow opens the dialer with the last saved number and closes this
                // activity.
                if( requestedView.equals(activity.getString(R.string.request_from_call_log_number_options))){
                    startActivity(new Intent(activity, Dialer.class)
                            .putExtra(AppState.instance.getNumberExtraKey(), contactNumber)
                            .putExtra(AppState.instance.getPickExtraKey(), true));
                    activity.finish();
                }
                else {
                    callContactListFragment();
                }
            }
            else {
                AlarmHelper.INSTANCE.showToast(activity, getString(R.string.something_went_wrong));
            }

        }
    }

    /**
     * Updates the contact under id in one batch: the name, the phone rows (update, insert and
     * delete) and the photo, showing a progress dialog while it runs.
     */
    private class UpdateContactBackgroundTask extends AsyncTask<Object, Object, Boolean> {
        private String contactName;
        private ArrayList<ContactSuggestionPojo> arrayList;
        private CustomProgressDialogContact customProgressDialog;
        private Activity activity;

        UpdateContactBackgroundTask (String contactName, ArrayList<ContactSuggestionPojo> arrayList, Activity activity) {
            this.contactName = contactName;
            this.arrayList = arrayList;
            this.activity = activity;
            customProgressDialog = new CustomProgressDialogContact(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgressDialog.show("");
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            // The name is split on single spaces. "Ann Marie Lee" gives given "Ann", middle
            // "Marie" and family "Lee". "Ann Lee" gives given "Ann" and family "Lee", and the
            // middle name is null. Two spaces in a row produce an empty part: "Ann  Lee"
            // gives middle "" and family "Lee".
            String[] parts = contactName.split(" ");
            // Looked up once, for the phone and photo rows that must be inserted rather than
            // updated.
            int rawContactId = getRawContactId(id);

            String givenName = null;
            String middleName = null;
            String familyName = null;

            if( parts.length > 0){
                givenName = parts[0];
            }
            if( parts.length > 1){
                familyName = parts[parts.length - 1];
            }
            if( parts.length > 2){
                middleName = parts[1];
            }

            // Collect the operations to apply them as one batch later
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
            // Update name
            String where = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";

            // The name row is matched by contact id and mimetype, so every StructuredName row of
            // the contact is updated.
            builder.withSelection(where, new String[]{id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
            // With four or more parts only DISPLAY_NAME is written. Example: "Ann Marie Lee Ross"
            // splits into 4 parts, and the given, middle and family fields are not written.
            if (parts.length > 3) {
                builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName);
            } else {
                builder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, givenName);
                builder.withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, middleName);
                builder.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, familyName);
            }
            ops.add(builder.build());
            // Phone rows that were loaded and are no longer listed are removed.
            ArrayList<Long> keptRows = new ArrayList<>();
            for (ContactSuggestionPojo row : arrayList) {
                keptRows.add(row.getContactId());
            }
            for (ContactSuggestionPojo old : oldContactList == null ? new ArrayList<ContactSuggestionPojo>() : oldContactList) {
                if (old != null && old.getContactId() > 0 && !keptRows.contains(old.getContactId())) {
                    ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                            .withSelection(ContactsContract.Data._ID + "=?", new String[]{String.valueOf(old.getContactId())})
                            .build());
                }
            }
            for (int i = 0; i < arrayList.size(); i++) {
                String contactMobile = arrayList.get(i).getContactNumber();
                // Rows without a number are skipped, so they are neither updated nor inserted.
                if (!AlarmHelper.INSTANCE.isNullOrEmpty(contactMobile)) {
                    // A row loaded from the provider carries its Phone row id and is updated in
                    // place; any other row is inserted.
                    if (arrayList.get(i).getContactId() > 0) {
                        builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                        where = ContactsContract.Data._ID + "=?";
                        // Update number
                        builder.withSelection(where, new String[]{String.valueOf(arrayList.get(i).getContactId())});
                    } else {
                        // New rows attach to the raw contact id from getRawContactId, which is 0
                        // when none was found.
                        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    }
                    // Both branches write the number and store the row's category as TYPE.
                    builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contactMobile)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, arrayList.get(i).getCategory());
                    ops.add(builder.build());
                }
            }

            // imageByte stays null when bitmap is null, which happens when there was no photo or
            // the photo was removed.
            byte[] imageByte = null;
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                imageByte = stream.toByteArray();
                try {
                    stream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Loaded with a photo and a bitmap present: the photo is updated. Loaded with a photo
            // that was removed (contactImage and bitmap both null): null is written to it. No
            // photo at load but a bitmap present: a new photo row is inserted on the raw contact.
            // In any other case no photo is written.
            if (hasPhoto && (imageByte != null || contactImage == null)) {
                builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                ops.add(builder.withSelection(where, new String[]{id, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE})
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, imageByte)
                        .build());
            } else if (imageByte != null) {
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, imageByte)
                        .build());
            }

            try {
                // The operations are applied together; on an exception the message is logged and
                // the task returns false.
                activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (Exception e) {
                Log.d(TAG, "doInBackground: error " + e.getMessage());
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            customProgressDialog.dismiss();

            if (aBoolean) {
                AlarmHelper.INSTANCE.showToast(getActivity(), context.getString(R.string.contact_update_message));

                // When the activity was opened with the home-screen extra, it closes after the
                // update; otherwise the screen returns to the contact list, and errors there are
                // only logged.
                if( activity.getIntent()
                        .getBooleanExtra(EXTRA_REQUEST_HOME_SCREEN_ON_BACK_PRESS, false)){
                    activity.finish();
                }
                else {
                    try {
                        callContactListFragment();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // A failed batch leaves the form open with its values, so the user can try again.
                AlarmHelper.INSTANCE.showToast(activity, context.getString(R.string.update_failed));
            }
        }
    }

}
