/*
 * Runs a launcher-style home screen with two grids, one of favourite or recent contacts and one of
 * chosen apps, plus buttons that open settings, the app list, the dialer and messaging. Contacts
 * flow from loadFavouriteContacts through setFavouriteContacts into syncContacts, which prunes the
 * saved favourite numbers. The contacts CursorLoader supplies up to six recently updated contacts,
 * which onLoadFinished reads off the main thread and passes to populateAppsGrid. Apps flow from
 * the JSON saved under "data", or a built-in default list, through updateAppsFromCollection into
 * appsLiveData, whose observer rebuilds the apps grid. The fields appsList, currentFavContactsList
 * and alarmTop are shared across coroutines, and most background tasks keep their Job so that a
 * new call cancels the previous one. onCreate must run first, because it creates the preference
 * stores, the adapter and the context that later callbacks dereference with !!.
 */
package com.fentetec.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.security.crypto.EncryptedSharedPreferences
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.example.commoncodelibrary.billing.BillingManager
import com.example.commoncodelibrary.dialogs.PermissionClickListener
import com.example.commoncodelibrary.dialogs.PermissionDialogs
import com.example.commoncodelibrary.dialogs.StoreDialogs
import com.example.commoncodelibrary.utils.InAppUpdater
import com.example.commoncodelibrary.utils.PrefsManager
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentetec.R
import com.fentetec.adapter.AppsAdapter
import com.fentetec.adapter.FavContactsAdapter
import com.fentetec.fragment.LockHomeScreenLayout
import com.fentetec.pojo.AlarmPojo
import com.fentetec.pojo.AlarmTop
import com.fentetec.pojo.AppsPojo
import com.fentetec.pojo.ContactSuggestionPojo
import com.fentetec.pojo.FavContactHomeScreenPojo
import com.fentetec.service.VolumeLockService
import com.fentetec.utilities.AdBannerController
import app.databinding.DashboardBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.example.commoncodelibrary.utils.AppUtils
import java.text.SimpleDateFormat
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * Acts as the click listener for the bottom buttons, as the callback target for the
 * recent-contacts loader, and as the listener for the security-provider install started in
 * onCreate.
 */
class HomeScreen : AppCompatActivity(), View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor?>,
    ProviderInstaller.ProviderInstallListener {

    /**
     * Inflated in onCreate before any view is touched, so every later access depends on onCreate
     * having run.
     */
    lateinit var binding: DashboardBinding
    /**
     * Holds the same object as this. It is assigned in onCreate before initViews, which passes it
     * to AdBannerController.
     */
    private var context: Context? = null
    /**
     * Despite the method names populateAppsGrid and scrollAppsToTop, this adapter holds the
     * contact tiles, not the apps.
     */
    var contactsGridAdapter: FavContactsAdapter? = null
    var gson: Gson? = null
    /**
     * Favourite phone numbers parsed from "favouriteContactList". The value is null until
     * setFavouriteContacts runs, or when nothing is saved. syncContacts replaces it with the
     * pruned list, and refreshFavouriteContacts dereferences it with !!.
     */
    var currentFavContactsList: Collection<String?>? = null
    private var adBannerController: AdBannerController? = null
    private var inAppUpdater: InAppUpdater? = null
    private lateinit var projection: Array<String>
    /**
     * In-memory copy of the counter stored under "app_launch_count_", which
     * isLauncherPromptFrequencyValid updates.
     */
    private var appLaunchCount = 0
    /**
     * Set to true by checkShowMore when the loader returns more than three rows, and cleared at
     * the start of each syncContacts run.
     */
    private var hasMoreContacts = false
    /**
     * Flipped by toggleAppsExpanded. onResume collapses the contacts area again when this flag is
     * set and the container is 256dp tall.
     */
    private var isAppsLayoutExpanded = false
    private var commonPrefs: PrefsManager? = null
    private var billingClient: BillingClient? = null
    /**
     * Time of the last click that isDoubleClick accepted, taken from SystemClock.elapsedRealtime,
     * so changes to the wall clock do not affect it.
     */
    private var lastClickTime: Long = 0
    /**
     * Starts as an unbound instance created in onCreate. The bound instance from
     * volumeServiceConnection replaces it once binding completes.
     */
    private var volumeLockService: VolumeLockService? = null
    /**
     * Set when the provider-error resolution did not return RESULT_OK. onPostResume reads it and
     * clears it.
     */
    private var isProviderInstallPending = false
    /**
     * Each Job field keeps the last coroutine its method launched, so calling that method again
     * cancels unfinished work before starting fresh.
     */
    private var favouriteContactsJob: Job? = null
    private var updateAppNamesJob: Job? = null
    private var alarmJob: Job? = null
    private var alarmTop: AlarmTop? = null
    private var appsJob: Job? = null
    /**
     * Created lazily by getContactLoaderManager. onDestroy uses it to destroy the contacts loader.
     */
    internal var contactLoaderManager: LoaderManager? = null
    var securePrefs: PrefsManager? = null
    private var contactLoadJob: Job? = null
    private var syncContactsJob: Job? = null
    private var contactJob: Job? = null
    /**
     * Working list of app tiles. updateAppsFromCollection and updateAppsNames replace it with a
     * new ArrayList, then it is posted to appsLiveData.
     */
    var appsList: MutableList<AppsPojo> = ArrayList()
    /**
     * Bound to the main looper, so delayed work posted here, such as the 2000 ms launcher prompt,
     * runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Registered enabled and with an empty body, so pressing back on this screen is consumed and
     * does nothing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    // Closes the screen when the in-app update flow fails
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            if (result.resultCode != RESULT_OK && result.resultCode != RESULT_CANCELED) {
                finish()
            }
        }

    /**
     * Registered as a property initializer, because launchers must be registered before the
     * activity reaches STARTED. Its result is ignored.
     */
    val noOpLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Observed in initViews. Every value assigned in this class is appsList and never null, which
     * the observer's !! relies on.
     */
    var appsLiveData = MutableLiveData<List<AppsPojo>?>()

    /**
     * Receives the VolumeLockService binding requested in onStart.
     */
    private var volumeServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            // The cast assumes the service returns its LocalBinder. The bound instance then
            // replaces the placeholder, is notified it is bound, and is handed to AlarmHelper.
            volumeLockService = (binder as VolumeLockService.LocalBinder).service
            volumeLockService?.onServiceBound()
            AlarmHelper.updateVolumeLock(volumeLockService)
        }

        // Android calls this only when the connection is lost unexpectedly, not on a normal
        // unbind. The service is told and the reference is dropped.
        override fun onServiceDisconnected(className: ComponentName) {
            volumeLockService?.onServiceUnbound()
            volumeLockService = null
        }
    }

    /**
     * Billing callback for purchase updates. With OK and a non-null list, each purchase goes
     * through handlePurchase. ITEM_ALREADY_OWNED only refreshes the ad banner, and every other
     * code is ignored.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, list ->
        try {
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                for (purchase in list) {
                    handlePurchase(purchase)
                }
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                try {
                    adBannerController?.updateVisibility()
                } catch (e: Exception) {
                    Log.e("Exception", "e: " + e.localizedMessage)
                }
            }
        } catch (e: Exception) {
            Log.e("Exception", "e: " + e.localizedMessage)
        }
    }

    /**
     * The acknowledgement result is not inspected.
     */
    private val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { }

    // Retries the security provider install on resume when the resolution was not completed
    private var errorResolutionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            if (result.resultCode != RESULT_OK) {
                isProviderInstallPending = true
            }
        }

    /**
     * Order matters: the binding and both preference stores must exist before initViews, the
     * migration and the launcher check use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)
        // Caches the LoaderManager so that onDestroy can destroy the loader without creating a new
        // manager.
        contactLoaderManager = getContactLoaderManager()
        commonPrefs = PrefsManager(this, "NewSeniorSafetyPhoneSecured2", "SeniorSafetyPhone")
        securePrefs = PrefsManager(this, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Starts the provider update without blocking. The outcome arrives in onProviderInstalled
        // or onProviderInstallFailed.
        ProviderInstaller.installIfNeededAsync(this, this)
        context = this
        // Placeholder instance used until onServiceConnected supplies the bound one.
        volumeLockService = VolumeLockService()
        try {
            // Both stores default the flag to true, so "found" is false only when the encrypted
            // file explicitly holds false. Encrypted true and common true runs
            // migrateSecuredPrefs. Encrypted false and common true runs migrateEncryptedPrefs.
            // Common false runs nothing.
            val found = getEncryptedPrefs().getBoolean("for_version_5_3", true)
            val isMigrationPending = commonPrefs?.getBoolean("for_version_5_3", true)

            if (found && isMigrationPending == true) {
                // The flag is cleared before migrating, so even if the migration throws into the
                // catch below, it is not attempted again on the next launch.
                commonPrefs?.putBoolean("for_version_5_3", false)
                migrateSecuredPrefs(this)
            } else if (isMigrationPending == true) {
                commonPrefs?.putBoolean("for_version_5_3", false)
                migrateEncryptedPrefs(this)
            }
        } catch (e: Exception) {
            Log.d("TAG", "e: " + e.localizedMessage)
        }

        // Runs after the migration, so the views and adapter read the migrated stores.
        initViews()

        // The prompt requires both contact permissions. When the stored flag says this app was the
        // default launcher but no longer is, the flag is reset and the user is prompted. Otherwise
        // the frequency getter decides. That getter counts a launch each time it is read, so
        // launches taken through the first branch are not counted.
        if (isPermissionGranted(Manifest.permission.WRITE_CONTACTS) && isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            if (securePrefs!!.getInt("other_app_default_launcher", 0) == 1) {
                if (!AlarmHelper.isDefaultLauncher(this)) {
                    securePrefs?.putInt("other_app_default_launcher", 0)
                    promptSetDefaultLauncher()
                }
            } else if (isLauncherPromptFrequencyValid) {
                promptSetDefaultLauncher()
            }
        }
    }

    /**
     * Builds the ad banner, the contacts grid, the update check, the apps observer and the click
     * wiring.
     */
    private fun initViews() {
        val layoutParams =
            binding.headerLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = AlarmHelper.getLayoutColumns(this)

        adBannerController = AdBannerController(
            context,
            binding.adView,
            binding.adLayout,
            binding.headerLayout
        )

        adBannerController!!.updateVisibility()
        gson = Gson()

        // With no item animator, changes submitted to the adapter appear without animation.
        binding.contactsRecyclerView.itemAnimator = null
        binding.contactsRecyclerView.animation = null
        // Three columns, using the wrapper below so that an IndexOutOfBoundsException during
        // layout is logged instead of thrown.
        binding.contactsRecyclerView.layoutManager =
            GridLayoutManagerWrapper(
                this,
                3
            )
        contactsGridAdapter =
            FavContactsAdapter(
                this
            )

        binding.contactsRecyclerView.adapter = contactsGridAdapter
        // Starts the contacts grid empty until a loader result or the favourites arrive.
        populateAppsGrid(ArrayList())
        inAppUpdater = InAppUpdater()
        // The update flow reports through updateLauncher, which finishes the activity on failure
        // codes.
        inAppUpdater!!.checkForUpdate(
            this,
            updateLauncher,
            "SeniorSafetyPhone"
        )
        appsLiveData.observe(this) { list -> updateAppsOnUi(list!!) }
        binding.dateText.setOnClickListener { v -> onDateClick(v) }
        binding.showMoreLayout.setOnClickListener { v -> onExpandClicked(v) }
        binding.addFavouriteLayout.setOnClickListener { v -> onAddFavouriteClicked(v) }
        // All five views route to onClick, which tells them apart by view id.
        listOf(binding.noAppsLayout, binding.settingsButton, binding.appsButton, binding.dialerButton, binding.messagesButton).forEach { it.setOnClickListener(this) }
    }

    /**
     * Calls AlarmHelper.migrateEncryptedPreferences for three source and target name pairs. Alarms
     * are rescheduled only after all three calls return.
     */
    private fun migrateEncryptedPrefs(context: Context) {
        AlarmHelper.migrateEncryptedPreferences(
            context,
            "SeniorSafetyPhoneSecured",
            "NewSeniorSafetyPhoneSecured",
            "SeniorSafetyPhone"
        )
        AlarmHelper.migrateEncryptedPreferences(
            context,
            "SeniorSafetyPhoneSecured2",
            "NewSeniorSafetyPhoneSecured2",
            "SeniorSafetyPhone"
        )
        AlarmHelper.migrateEncryptedPreferences(
            context,
            "volume_locked_shared_preferencesSecured",
            "NewVolumeLockedSharedPreferencesSecured",
            "SeniorSafetyPhone"
        )
        AlarmHelper.rescheduleAlarms(this)
    }

    /**
     * The alternative path to migrateEncryptedPrefs, taken when the encrypted flag was found true.
     * The targets are the same three names, so both paths feed the same stores.
     */
    private fun migrateSecuredPrefs(context: Context) {
        AppUtils.migrateSecuredPrefs(
            context,
            "SeniorSafetyPhone",
            "NewSeniorSafetyPhoneSecured",
            "SeniorSafetyPhone"
        )
        AppUtils.migrateSecuredPrefs(
            context,
            "CommonCode",
            "NewSeniorSafetyPhoneSecured2",
            "SeniorSafetyPhone"
        )
        AppUtils.migrateSecuredPrefs(
            context,
            "volume_locked_shared_preferences",
            "NewVolumeLockedSharedPreferencesSecured",
            "SeniorSafetyPhone"
        )
        AlarmHelper.rescheduleAlarms(this)
    }

    /**
     * For the contacts id, it selects contacts that have a name, an update timestamp and a phone
     * number. The sort clause carries a LIMIT, so the newest six come back. For example, ten
     * matching contacts yield six rows, most recently updated first. Any other id gets a bare
     * Loader.
     */
    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<Cursor?> {
        if (i == CONTACT_LOADER_ID) {
            projection = arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP,
                ContactsContract.Contacts.PHOTO_URI
            )
            return CursorLoader(
                this,
                AppState.CONTACTS_URI,
                projection,
                "(" + ContactsContract.Contacts.DISPLAY_NAME + " NOTNULL and " + ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " NOTNULL and  " + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1 ) ",
                null,
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " DESC LIMIT 6"
            )
        }
        return Loader(context!!)
    }

    /**
     * Both app-pruning methods call this only for packages that are not installed, so the
     * relabelling side effect touches only built-in entries.
     */
    private fun isHandledPackage(app: AppsPojo): Boolean {
        // These package names are built-in entries, not installed packages, so they survive the
        // installed-package checks. An entry with the literal package string "null" is relabelled
        // with the settings string, except the Messages entry.
        return when (app.packageName) {
            "com.medical_reminder" -> true
            "com.vision_enhancer" -> true
            "com.call_for_help" -> true
            "null" -> {
                if (app.name != getString(R.string.settings) && app.name != getString(R.string.messages)) app.name =
                    getString(R.string.settings)
                true
            }

            else -> false
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is turned into
     * false.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            context!!.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun reloadContacts() {
        loadFavouriteContacts()
    }

    /**
     * Inside apply, the names selectedContact and the mode flags resolve to AppState from the
     * enclosing with, not to the Intent. The AppState flags are set before the Contacts screen
     * starts. The extras carry a title and a one-item list holding a suggestion with empty text
     * and category 2.
     */
    fun openContactsPicker() {
        with(AppState) {
            isContactEditMode = false
            isContactDeleteMode = false

            val intent = Intent(
                this@HomeScreen, Contacts::class.java
            ).apply {
                selectedContact = null
                isContactCallMode = false
                isAddFavouriteMode = true
                isContactPickerOpen = true
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra("Request View", getString(R.string.favourite_contact))

                val dataList = arrayListOf(
                    ContactSuggestionPojo(
                        "",
                        2
                    )
                )
                putExtra("Contact Numbers and Category", dataList)
            }
            AlarmHelper.safeStartActivity(this@HomeScreen, intent)
        }
    }

    /**
     * Clears the restore date and both ad-free flags. The dialog is skipped when the activity is
     * finishing, because a dialog cannot attach to a finishing window.
     */
    private fun clearPurchaseState() {
        securePrefs!!.putString("last_restore_purchase_date", "")
        securePrefs?.putBoolean("is_ad_free_service_available", false)
        securePrefs?.putBoolean("is_ad_free_available_for_1_year", false)

        if (!isFinishing) {
            StoreDialogs().showPurchaseCanceledDialog(this)
        }
    }

    /**
     * Queries Play purchases at most once per calendar day while the app is not ad-free. The date
     * is saved before querying, so a failed query is not retried until the yyyy-MM-dd string
     * changes. If restoring is not allowed, the purchase state is wiped.
     */
    private fun checkPurchaseRestore() {
        if (SecurePreferences.canRestorePurchases(this)) {
            if (!securePrefs!!.getBoolean("is_ad_free_service_available", false)) {
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                if (today != securePrefs!!.getString("last_restore_purchase_date", "")) {
                    securePrefs!!.putString("last_restore_purchase_date", today)
                    queryPurchases()
                }
            }
        } else {
            clearPurchaseState()
        }
    }

    /**
     * Reading this getter has side effects: it stores the version code and increments the launch
     * count. For example, the first launch of a new version gives count 1 and returns true, the
     * second gives 2 and returns false, the third gives 3 and returns true, and later launches
     * return false.
     */
    private val isLauncherPromptFrequencyValid: Boolean
        get() {
            var version: Int
            try {
                val pInfo = context!!.packageManager.getPackageInfo(packageName, 0)
                version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // longVersionCode is truncated to Int, matching the Int stored under
                    // "previous_version_code".
                    pInfo.longVersionCode.toInt()
                } else {
                    pInfo.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("Exception", "e: " + e.localizedMessage)
                version = 0
            }
            appLaunchCount = securePrefs!!.getInt("app_launch_count_", 0)
            val previousVersionCode = securePrefs!!.getInt("previous_version_code", 0)
            // Check with Previous Version
            if (previousVersionCode == 0 || version > previousVersionCode) {
                securePrefs?.putInt("previous_version_code", version)

                // Reset app launch count on new version launch
                appLaunchCount = 0
            }
            // Increment app launch count for the current version
            appLaunchCount++
            securePrefs?.putInt("app_launch_count_", appLaunchCount)

            return when (appLaunchCount) {
                1, 3 -> true
                else -> false
            }
        }

    /**
     * Fills the contacts grid. Submitting while RecyclerView is computing layout raises an error,
     * so the call is posted to run after the current pass. The scroll runs in the commit callback,
     * after the diff has been applied.
     */
    fun populateAppsGrid(contactPojoList: List<FavContactHomeScreenPojo>) {
        try {
            if (!binding.contactsRecyclerView.isComputingLayout) {
                // Scroll to the top once the adapter has applied the new list
                contactsGridAdapter?.submitList(contactPojoList) { scrollAppsToTop(contactPojoList) }
            } else {
                binding.contactsRecyclerView.post { populateAppsGrid(contactPojoList) }
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Exception", "e: " + e.localizedMessage)
        }
    }

    /**
     * Recomputes the repeat text of every alarm that has repeat days, then saves the whole
     * AlarmTop JSON back under "Alarm List". Alarms with empty repeat lists keep their text. The
     * weekday array is Monday first, matching the 0..6 indexes.
     */
    private fun updateAlarmRepeatLabels(top: AlarmTop) {
        if (top.alarmPojoList != null) {
            if (top.alarmPojoList!!.isNotEmpty()) {
                val daysOfWeek = arrayOf(
                    getString(R.string.monday),
                    getString(R.string.tuesday),
                    getString(R.string.wednesday),
                    getString(R.string.thursday),
                    getString(R.string.friday),
                    getString(R.string.saturday),
                    getString(R.string.sunday)
                )
                val size = top.alarmPojoList!!.size
                for (index in 0 until size) {
                    if (top.alarmPojoList!![index].selectedRepeatList.isNotEmpty()) {
                        // updateAlarmRepeatLabel writes into the alarmTop field rather than into
                        // top. These are the same object for the only caller, loadAlarmTop.
                        updateAlarmRepeatLabel(top.alarmPojoList!![index], index, daysOfWeek)
                    }
                }
                securePrefs?.putString("Alarm List", Gson().toJson(top))
            }
        }
    }

    /**
     * Seven selected days show as the daily label. Otherwise each index in 0..6 (Monday first)
     * maps to a day name cut to at most three characters and joined with ", ". For example [0, 2]
     * gives "Mon, Wed" with English strings. Only the repeat text differs in the copy stored back at
     * index.
     */
    private fun updateAlarmRepeatLabel(
        alarmPojo: AlarmPojo,
        index: Int,
        daysOfWeek: Array<out String>
    ) {
        val repeatDisplayBuilder = StringBuilder()

        if (alarmPojo.selectedRepeatList.size == 7) {
            repeatDisplayBuilder.append(getString(R.string.daily))
        } else {
            for (dayIndex in alarmPojo.selectedRepeatList) {
                var dayName = daysOfWeek[dayIndex].trim { it <= ' ' }
                dayName = dayName.substring(0, min(daysOfWeek[dayIndex].length, 3))
                repeatDisplayBuilder.append(dayName)

                if (alarmPojo.selectedRepeatList.indexOf(dayIndex) != alarmPojo.selectedRepeatList.size - 1) {
                    repeatDisplayBuilder.append(", ")
                }
            }
        }

        alarmTop!!.alarmPojoList!![index] = AlarmPojo(
            alarmPojo.id,
            alarmPojo.label,
            alarmPojo.hour,
            alarmPojo.minute,
            alarmPojo.isAlarmEnabled,
            alarmPojo.isVibrateEnabled,
            repeatDisplayBuilder.toString(),
            alarmPojo.ringtone,
            alarmPojo.notificationIdList,
            alarmPojo.alarmUri,
            alarmPojo.checkedItems,
            alarmPojo.selectedRepeatList,
            alarmPojo.snoozeIndex,
            alarmPojo.time,
            alarmPojo.isAlarmOn
        )
    }

    /**
     * Opens the default SMS app named in the secure setting. A missing setting or a failed lookup
     * leaves launchIntent null, and then nothing opens. If the launch intent exists but does not
     * resolve, a plain "sms:" view intent is tried instead.
     */
    private fun openDefaultSmsApp(packageManager: PackageManager) {
        val defaultSmsPackage = Settings.Secure.getString(
            this.contentResolver,
            "sms_default_application"
        )
        var launchIntent: Intent?
        try {
            launchIntent = packageManager.getLaunchIntentForPackage(defaultSmsPackage)
        } catch (e: Exception) {
            Log.e("Exception", "e: " + e.localizedMessage)
            launchIntent = null
        }

        if (launchIntent != null) {
            if (launchIntent.resolveActivity(this.packageManager) != null) {
                AlarmHelper.safeStartActivity(this, launchIntent)
            } else {
                val fallbackUri = Uri.parse("sms:")
                val fallbackIntent = Intent(Intent.ACTION_VIEW, fallbackUri)
                AlarmHelper.safeStartActivity(this, fallbackIntent)
            }
        }
    }

    /**
     * Messaging needs the telephony feature. On Android Q and later it asks for any app in the
     * messaging category, and earlier versions go through the default SMS package. Devices without
     * telephony get a toast.
     */
    private fun openMessaging() {
        val packageManager = this.packageManager
        val hasTelephonyFeature: Boolean = packageManager.hasSystemFeature(
            PackageManager.FEATURE_TELEPHONY
        )

        if (hasTelephonyFeature) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    val messagingIntent: Intent =
                        Intent(Intent.ACTION_MAIN).apply {
                            addCategory(Intent.CATEGORY_APP_MESSAGING)
                        }
                    AlarmHelper.safeStartActivity(this, messagingIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this@HomeScreen, getString(R.string.no_application_found_to_send_sms), Toast.LENGTH_SHORT).show()
                }
            } else {
                openDefaultSmsApp(packageManager)
            }
        } else {
            AlarmHelper.showToast(
                context!!,
                context!!.getString(R.string.Your_device_does_not_support_placing_calls)
            )
        }
    }

    /**
     * Collapsed means the container wraps its content and the grid is fixed at 130dp. Expanded
     * means the container is fixed at 256dp and the grid wraps. onResume checks for that 256dp
     * value. Reassigning the params at the end makes the views request a new layout.
     */
    private fun toggleAppsExpanded() {
        val containerParams = binding.contactsLayout.layoutParams
        val gridParams = binding.contactsRecyclerView.layoutParams
        if (isAppsLayoutExpanded) {
            // collapse
            isAppsLayoutExpanded = false
            containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            gridParams.height = AlarmHelper.dpToPx(130)
            binding.showMoreText.text = getString(R.string.show_more)
            binding.showMoreArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_arrow_down
                )
            )
        } else {
            // expand
            isAppsLayoutExpanded = true
            containerParams.height = AlarmHelper.dpToPx(256)
            gridParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.showMoreText.text = getString(R.string.show_less)
            binding.showMoreArrow.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_up))
        }
        binding.contactsRecyclerView.layoutParams = gridParams
        binding.contactsLayout.layoutParams = containerParams
    }

    /**
     * Skipped for an empty list, because there is no position 0 to scroll to.
     */
    private fun scrollAppsToTop(contactPojoList: List<FavContactHomeScreenPojo>) {
        if (contactPojoList.isNotEmpty()) {
            binding.contactsRecyclerView.smoothScrollToPosition(0)
        }
    }

    /**
     * Starts a fresh HomeScreen with task-clearing and no-animation flags. Posting through
     * runOnUiThread lets billing callbacks call it from any thread.
     */
    private fun restartActivity() {
        runOnUiThread {
            startActivity(
                Intent(this, HomeScreen::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            )
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult under REQUEST_CODE_CONTACT_PERMISSION.
     */
    private fun requestContactPermissions() {
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS
            ), REQUEST_CODE_CONTACT_PERMISSION
        )
    }

    /**
     * initLoader reuses an existing loader with the same id and redelivers its last cursor. That
     * redelivery is why readRecentContactsAsync rewinds the cursor first.
     */
    fun initContactLoader() {
        if (!getContactLoaderManager().hasRunningLoaders()) {
            getContactLoaderManager().initLoader(CONTACT_LOADER_ID, null, this@HomeScreen)
        }
    }

    /**
     * Builds a new BillingClient on each call and connects it. Only a successful setup queries
     * anything, and the in-app query and the subscription query run independently. The
     * subscription callback restarts the activity whether or not the annual product is found.
     */
    private fun queryPurchases() {
        try {
            val pendingPurchasesParams =
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build()

            billingClient =
                BillingClient.newBuilder(context!!)
                    .setListener(purchaseUpdateListener)
                    .enablePendingPurchases(pendingPurchasesParams)
                    .build()
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val params = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                        billingClient!!.queryPurchasesAsync(params) { _, purchases ->
                            if (purchases.isNotEmpty() && purchases[0].toString().contains("adfree")) {
                                securePrefs?.putBoolean("is_ad_free_service_available", true)
                                billingClient?.endConnection()
                                restartActivity()
                            } else {
                                securePrefs?.putBoolean("is_ad_free_service_available", false)
                            }
                        }

                        val params2 = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                        billingClient!!.queryPurchasesAsync(params2) { _, purchases ->
                            if (purchases.isNotEmpty() && purchases[0].toString().contains("premium_annual")) {
                                securePrefs?.putBoolean("is_ad_free_available_for_1_year", true)
                                restartActivity()
                            } else {
                                securePrefs?.putBoolean("is_ad_free_available_for_1_year", false)
                                restartActivity()
                            }
                        }
                    }
                }

                // No reconnection is attempted. The next attempt comes from checkPurchaseRestore
                // on a later day.
                override fun onBillingServiceDisconnected() {
                }
            })
        } catch (e: Exception) {
            Log.e("Exception", "e: " + e.localizedMessage)
        }
    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread, as it is for the
     * LiveData observer.
     */
    private fun updateAppsOnUi(appsNewList: List<AppsPojo>) {
        runOnUiThread { updateAppsView(appsNewList, this) }
    }

    /**
     * Chooses between the apps grid and the empty-state layout by list size, then rebuilds the
     * grid, which is also done for an empty list.
     */
    private fun updateAppsView(appsNewList: List<AppsPojo>, context: HomeScreen) {
        if (appsNewList.isNotEmpty()) {
            // Show the apps grid, hide the empty state
            context.binding.noAppsLayout.visibility = View.GONE
            context.binding.appsRecyclerView.visibility = View.VISIBLE
        } else {
            // Hide the apps grid, show the empty state
            context.binding.noAppsLayout.visibility = View.VISIBLE
            context.binding.appsRecyclerView.visibility = View.GONE
        }

        context.updateAppsGrid(appsNewList)
    }

    /**
     * Activity results are delivered before resume, so the retry flagged by
     * errorResolutionLauncher happens here, once, and the flag is always cleared.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (isProviderInstallPending) {
            ProviderInstaller.installIfNeededAsync(this, this)
        }
        isProviderInstallPending = false
    }

    /**
     * A restart requested through BillingManager is consumed here. The rest of onResume still runs
     * on this instance.
     */
    override fun onResume() {
        super.onResume()
        if (BillingManager.INSTANCE.processing) {
            BillingManager.INSTANCE.processing = false
            restartActivity()
        }

        binding.adView.resume()

        // The parsed alarm list is only logged here. loadAlarmTop does the real work.
        val savedAlarmTop = gson!!.fromJson(
            securePrefs!!.getString("Alarm List", null),
            AlarmTop::class.java
        )
        val alarmTopJson = Gson().toJson(savedAlarmTop)
        Log.d("TAG", "onResume: $alarmTopJson")

        // The default equals the current language, so a missing value counts as unchanged. After a
        // locale switch the app labels and alarm repeat texts are rebuilt, then the new language
        // is stored.
        if (commonPrefs!!.getString(
                "prev_language",
                Locale.getDefault().language
            ) != Locale.getDefault().language
        ) {
            updateTheFavoriteAppsNameInLocalizeLanguage()
            loadAlarmTop()
        }
        commonPrefs?.putString("prev_language", Locale.getDefault().language)

        checkPurchaseRestore()
        // Runs on the main dispatcher so that it can wait on updateAppNamesJob without blocking
        // the thread.
        lifecycleScope.launch(AppState.mainDispatcher) {
            binding.dateText.start()
            adBannerController!!.updateVisibility()

            // On the first run the stored launch count is zeroed once. If onCreate already counted
            // that launch as 1, the next launch counts as 1 again.
            if (securePrefs!!.getBoolean("firstRun", true)) {
                appLaunchCount = 0
                securePrefs?.putInt("app_launch_count_", 0)
                securePrefs?.putBoolean("firstRun", false)
            }

            // Records that this app is the default launcher. onCreate later uses this to re-prompt
            // when another launcher has taken over.
            if (AlarmHelper.isDefaultLauncher(this@HomeScreen)) {
                securePrefs?.putInt("other_app_default_launcher", 1)
            }

            // After a language change the rename job rewrites the same list and its saved copy, so
            // the storage load waits for it.
            updateAppNamesJob?.join()
            getAppsListFromStorage()
            // Hidden until the apps result arrives and updateAppsView picks the empty state or the
            // grid.
            binding.noAppsLayout.visibility = View.GONE
            // onStart also calls this. The second call cancels the first through contactJob.
            loadFavouriteContacts()
            val appsLayoutParams = binding.contactsLayout.layoutParams
            val appsGridLayoutParams = binding.contactsRecyclerView.layoutParams

            // Resuming collapses an expanded contacts area, so the screen returns to the 130dp
            // grid.
            if (appsLayoutParams.height == AlarmHelper.dpToPx(256) && isAppsLayoutExpanded) {
                // collapse
                isAppsLayoutExpanded = false
                appsGridLayoutParams.height = AlarmHelper.dpToPx(130)
                appsLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.showMoreText.text = getString(R.string.show_more)
                binding.showMoreArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_arrow_down
                    )
                )
            }

            binding.contactsRecyclerView.layoutParams = appsGridLayoutParams

            binding.contactsLayout.layoutParams = appsLayoutParams
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. volumeServiceConnection receives
     * the binder.
     */
    override fun onStart() {
        super.onStart()
        loadFavouriteContacts()
        bindService(Intent(this, VolumeLockService::class.java), volumeServiceConnection, BIND_AUTO_CREATE)
    }

    /**
     * Opens the encrypted store under AppState.masterKeyAlias, with AES256_SIV for keys and
     * AES256_GCM for values. It is used only to read the migration flag.
     */
    private fun getEncryptedPrefs(): SharedPreferences {
        return EncryptedSharedPreferences.create(
            "SeniorSafetyPhoneSecured2",
            AppState.masterKeyAlias,
            this,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * GridLayoutManager used for both grids.
     */
    class GridLayoutManagerWrapper(context: Context?, spanCount: Int) :
        GridLayoutManager(context, spanCount) {

        /**
         * With auto-measure off, RecyclerView does not lay out its children during the measure
         * pass.
         */
        override fun isAutoMeasureEnabled(): Boolean = false

        /**
         * An IndexOutOfBoundsException from the layout pass, for example when the item count
         * changes mid-layout, is logged and that pass ends early instead of propagating.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (_: IndexOutOfBoundsException) {
                Log.d("TAG", "e: IndexOutOfBoundsException")
            }
        }

    }

    /**
     * Each branch disables its view, starts its action and re-enables the view in the same call.
     * Because starting an activity returns at once, the view is disabled only while this method
     * runs.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Opens settings with app selection requested through AppState.
            R.id.noAppsLayout -> {
                binding.noAppsLayout.isEnabled = false
                binding.noAppsLayout.isClickable = false

                AppState.settingsPage = null
                AlarmHelper.vibrate(context!!, 60)
                val intent = Intent(this, SettingsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                AppState.isOpenAppSelection = true
                AlarmHelper.safeStartActivity(this, intent)

                binding.noAppsLayout.isEnabled = true
                binding.noAppsLayout.isClickable = true
            }

            // Opens settings with the changed and app-selection flags cleared.
            R.id.settingsButton -> {
                binding.settingsButton.isEnabled = false
                binding.settingsButton.isClickable = false

                AppState.isSettingsChanged = false
                AppState.isOpenAppSelection = false
                AppState.settingsPage = null
                AlarmHelper.vibrate(context!!, 60)
                val intent = Intent(this, SettingsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                AlarmHelper.safeStartActivity(this, intent)

                binding.settingsButton.isEnabled = true
                binding.settingsButton.isClickable = true
            }

            // Turns off the home-screen lock before opening the app list with its two extras.
            R.id.appsButton -> {
                binding.appsButton.isEnabled = false
                binding.appsButton.isClickable = false
                AlarmHelper.vibrate(context!!, 60)

                LockHomeScreenLayout.setLockEnabled(false)

                AlarmHelper.safeStartActivity(
                    this, Intent(
                        this@HomeScreen, AppList::class.java
                    ).putExtra(AppState.HAS_EXTRA, false)
                        .putExtra(AppState.IS_MESSAGE_APP_REQUIRED, true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )

                binding.appsButton.isEnabled = true
                binding.appsButton.isClickable = true
            }

            R.id.dialerButton -> {
                binding.dialerButton.isEnabled = false
                binding.dialerButton.isClickable = false

                AlarmHelper.vibrate(context!!, 60)
                AlarmHelper.safeStartActivity(
                    this, Intent(
                        this@HomeScreen, Dialer::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                )

                binding.dialerButton.isEnabled = true
                binding.dialerButton.isClickable = true
            }

            // This branch has no vibration, unlike the others.
            R.id.messagesButton -> {
                binding.messagesButton.isEnabled = false
                binding.messagesButton.isClickable = false

                openMessaging()

                binding.messagesButton.isEnabled = true
                binding.messagesButton.isClickable = true
            }
        }
    }

    /**
     * Parses "Alarm List" on the IO dispatcher. With nothing saved, Gson returns null for a null
     * string, and no labels are rebuilt. The async is awaited at once, so the steps run in order.
     */
    private fun loadAlarmTop() {
        alarmJob?.cancel()
        alarmJob = lifecycleScope.launch(AppState.ioDispatcher) {
            alarmTop = async {
                gson!!.fromJson(
                    securePrefs!!.getString("Alarm List", null),
                    AlarmTop::class.java
                )
            }.await()
            if (alarmTop != null) {
                updateAlarmRepeatLabels(alarmTop!!)
            }
        }
    }

    /**
     * The saved JSON is read on the calling thread. Labels are rebuilt on IO and then posted on
     * main. With no saved list nothing happens, and the rename job finishes at once.
     */
    private fun updateTheFavoriteAppsNameInLocalizeLanguage() {
        val objectType = object : TypeToken<List<AppsPojo>>() {}.type
        val appsJson = securePrefs!!.getString("data", null)
        updateAppNamesJob?.cancel()
        updateAppNamesJob = lifecycleScope.launch(AppState.ioDispatcher) {
            if (appsJson != null) {
                updateAppsNames(gson!!.fromJson<Collection<AppsPojo>>(appsJson, objectType))
                withContext(AppState.mainDispatcher) {
                    appsLiveData.value = appsList
                }
            }
        }
    }

    /**
     * Pairs with the ad resume in onResume and stops the banner rotation while the screen is
     * hidden.
     */
    override fun onPause() {
        super.onPause()
        binding.adView.pause()
        adBannerController!!.stopRotation()
    }

    /**
     * Ends any billing connection, detaches the update listener and destroys the contacts loader.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.adView.destroy()
        billingClient?.endConnection()
        inAppUpdater?.unregisterListener()
        contactLoaderManager?.destroyLoader(CONTACT_LOADER_ID)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // For the contact request, a first result of denied shows the rationale. An empty result
        // from a cancelled request goes to the else branch, which continues only if both
        // permissions are in fact granted. In that case the add prompt is hidden, contacts reload
        // and the launcher prompt appears after 2000 ms.
        when (requestCode) {
            REQUEST_CODE_CONTACT_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showContactPermissionRationale()
            } else {
                if (isPermissionGranted(Manifest.permission.WRITE_CONTACTS) && isPermissionGranted(
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    binding.addFavouriteLayout.visibility = View.GONE
                    reloadContacts()

                    mainHandler.postDelayed({ promptSetDefaultLauncher() }, 2000)
                }
            }

            // If request is cancelled, the result arrays are empty.
            REQUEST_CODE_GRANT_ALL_PERMISSIONS -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                loadFavouriteContacts()
            }
        }
    }

    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * When Android would show a rationale, the user has denied before but not permanently. The
     * denial is recorded, and the first dialog may re-request the permissions only once, guarded
     * by "1stDenyDialog". When no rationale is offered and a denial was recorded, the denial is
     * treated as permanent and the settings dialog is shown. Without a recorded denial nothing is
     * shown.
     */
    private fun showContactPermissionRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.READ_CONTACTS
            ) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)
        ) {
            commonPrefs?.putBoolean("cpdenied", true)
            PermissionDialogs.showFirstDeniedDialog(
                this, getString(R.string.permissions_required), getString(
                    R.string.you_have_previously_denied_some_required_permissions
                ), null,
                getString(R.string.ok),
                object : PermissionClickListener {
                    override fun onAllow() {
                        if (commonPrefs!!.getBoolean("1stDenyDialog", true)) {
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.WRITE_CONTACTS,
                                    Manifest.permission.GET_ACCOUNTS
                                ), REQUEST_CODE_CONTACT_PERMISSION
                            )

                            commonPrefs?.putBoolean(
                                "1stDenyDialog",
                                false
                            )
                        }
                    }

                    override fun onDeny() {
                    }
                })
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.READ_CONTACTS
            ) || ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_CONTACTS
            )
        ) {
        } else if (commonPrefs!!.getBoolean("cpdenied", false)) {
            PermissionDialogs.showSecondDeniedDialog(
                this, getString(R.string.Required_Permissions), getString(
                    R.string.the_app_will_not_work_properly_until_the_permission
                ), getString(R.string.you_can_try_to_manually_grant_the_permission) + getString(
                    R.string.from_settings_screen
                ),
                getString(R.string.go_to_settings),
                getString(R.string.cancel)
            ) { }
        }
    }

    /**
     * Each read appends the five built-in entries to appsList and returns that same list.
     * getAppsListFromStorage clears appsList before reading this. Settings and Messages share the
     * package string "null" and are told apart by name.
     */
    val defaultApps: MutableList<AppsPojo>
        get() {
            appsList.add(AppsPojo(0, getString(R.string.call_for_help), "com.call_for_help"))
            appsList.add(AppsPojo(0, getString(R.string.settings), "null"))
            appsList.add(AppsPojo(0, getString(R.string.medicine), "com.medical_reminder"))
            appsList.add(AppsPojo(0, getString(R.string.vision_enhancer), "com.vision_enhancer"))
            appsList.add(AppsPojo(0, getString(R.string.messages), "null"))

            return appsList
        }

    private fun setAsDefaultLauncher() {
        AlarmHelper.setDefaultHome(this, true)
    }

    /**
     * A purchased item is acknowledged if needed, since Google Play refunds purchases left
     * unacknowledged for three days. Its first product id then sets the matching ad-free flag and
     * refreshes the banner. Pending and other states change nothing.
     */
    private fun handlePurchase(purchase: Purchase) {
        try {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (purchase.products.isNotEmpty()) {
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken).build()

                        billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            acknowledgePurchaseResponseListener
                        )
                    }

                    val productId = purchase.products[0].toString()
                    if (productId == "adfree") {
                        securePrefs?.putBoolean("is_ad_free_service_available", true)
                        adBannerController?.updateVisibility()
                    } else if (productId == "premium_annual") {
                        securePrefs?.putBoolean("is_ad_free_available_for_1_year", true)
                        adBannerController?.updateVisibility()
                    }
                }
            } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            }
        } catch (ex: Exception) {
            Log.e("Exception", "e: " + ex.localizedMessage)
        }
    }

    /**
     * Entries whose package is gone and is not a built-in entry are dropped, and their cached icon
     * file is deleted. The list is saved first, then a Messages entry is appended for display
     * only when the list has none, so it is never saved from here. An empty list stays empty, so the empty state shows.
     */
    fun updateAppsFromCollection(value: Collection<AppsPojo>) {
        // Copying into a new list lets the iterator remove entries without touching the caller's
        // collection.
        appsList = ArrayList(value)
        val iterator = appsList.iterator()
        try {
            while (iterator.hasNext()) {
                val app = iterator.next()
                if (!isPackageInstalled(app.packageName) && !isHandledPackage(app)) {
                    AlarmHelper.deleteIconFile(this@HomeScreen, app.packageName)
                    iterator.remove()
                }
            }
        } catch (e: ConcurrentModificationException) {
            Log.e("Exception", "e: " + e.message)
        }

        val appListJson = Gson().toJson(appsList)
        securePrefs?.putString(
            "data",
            appListJson
        )

        // Matched by the localized name, so a saved Messages entry from another language does not
        // count.
        if (appsList.isNotEmpty() && appsList.none { it.name == getString(R.string.messages) }) {
            appsList.add(AppsPojo(0, getString(R.string.messages), "null"))
        }
    }

    /**
     * Applies the same pruning as updateAppsFromCollection but keeps icon files. Each installed,
     * non-built-in entry is then renamed with its current label from the package manager, so names
     * follow the new locale before the list is saved.
     */
    private fun updateAppsNames(value: Collection<AppsPojo>) {
        appsList = ArrayList(value)
        val iterator = appsList.iterator()
        try {
            while (iterator.hasNext()) {
                val app = iterator.next()
                if (!isPackageInstalled(app.packageName) && !isHandledPackage(app)) {
                    iterator.remove()
                    continue
                }
                if (!isHandledPackage(app)) {
                    app.name = packageManager.getPackageInfo(app.packageName, 0).applicationInfo!!
                        .loadLabel(packageManager).toString()
                }
            }
        } catch (e: ConcurrentModificationException) {
            Log.e("Exception", "e: " + e.message)
        }

        val appListJson = Gson().toJson(appsList)
        securePrefs?.putString("data", appListJson)
    }

    /**
     * Removes favourite numbers that no longer match any contact, saves the pruned list and shows
     * the add prompt when none remain; then the saved favourites are shown, else the recent
     * contacts. currentFavContactsList is set by setFavouriteContacts (null when none is saved).
     */
    private fun syncContacts() {
        syncContactsJob?.cancel()
        syncContactsJob = lifecycleScope.launch(AppState.ioDispatcher) {
            withContext(AppState.mainDispatcher) {
                binding.showMoreLayout.visibility = View.GONE
            }
            hasMoreContacts = false
            // Copying leaves currentFavContactsList unchanged while entries are removed.
            val collection: MutableList<String?> = ArrayList<String?>(currentFavContactsList ?: ArrayList())

            // Iterate over the copy
            val iterator = collection.iterator()

            while (iterator.hasNext()) {
                val number: String? = iterator.next()

                // Each saved number is passed through AlarmHelper.getContactPhoneNumber, then
                // looked up in the contacts. For example, two saved numbers of which one has lost
                // its contact leave one number saved.
                if (!isPhoneNumberInContacts(
                        this@HomeScreen,
                        AlarmHelper.getContactPhoneNumber(this@HomeScreen, number!!)
                    )
                ) {
                    iterator.remove()
                }
            }

            securePrefs?.putString(
                "favouriteContactList",
                gson!!.toJson(collection)
            )
            // The pruned list is published on the main thread before FavouriteContactsCheck runs,
            // so that it sees the new list.
            withContext(AppState.mainDispatcher) {
                if (collection.isEmpty()) {
                    binding.addFavouriteLayout.visibility = View.VISIBLE
                }
                currentFavContactsList = collection
                FavouriteContactsCheck()
            }
        }
    }

    /**
     * The JSON is read on the calling thread and parsed on IO. A missing key parses to null, which
     * syncContacts treats as an empty list. The lock covers only the cancellation and replacement
     * of favouriteContactsJob.
     */
    fun setFavouriteContacts() {
        binding.addFavouriteLayout.visibility = View.GONE
        val favouritesJson = securePrefs!!.getString("favouriteContactList", null)
        synchronized(this) {
            favouriteContactsJob?.cancel()
            favouriteContactsJob = lifecycleScope.launch(AppState.ioDispatcher) {
                val objectType = object : TypeToken<Collection<String?>?>() {}.type
                currentFavContactsList = gson!!.fromJson(favouritesJson, objectType)
                withContext(AppState.mainDispatcher) {
                    syncContacts()
                }
            }
        }
    }

    /**
     * Creates a new adapter and layout manager on each call instead of updating the existing ones.
     */
    private fun updateAppsGrid(appsList: List<AppsPojo>) {
        val adapter = AppsAdapter(this, appsList)

        binding.appsRecyclerView.itemAnimator = null
        binding.appsRecyclerView.animation = null
        binding.appsRecyclerView.layoutManager =
            GridLayoutManagerWrapper(
                this@HomeScreen,
                3
            )

        binding.appsRecyclerView.adapter = adapter
    }

    /**
     * Resolves the home intent and shows the dialog only while the activity is not finishing and
     * another launcher is the default. Confirming calls setAsDefaultLauncher.
     */
    private fun promptSetDefaultLauncher() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val info = packageManager.resolveActivity(intent, 0)
        if (!isFinishing) {
            if (info!!.activityInfo != null) {
                if (!AlarmHelper.isDefaultLauncher(this)) {
                    AlarmHelper.showMessageDialog(
                        this,
                        getString(R.string.please_set_as_default_launcher),
                        getString(R.string.set_as_default),
                        getString(R.string.cancel)
                    ) { setAsDefaultLauncher() }
                }
            }
        }
    }

    /**
     * Needs READ_CONTACTS. Without any contacts only the add-favourite prompt is shown, and no
     * loader starts; the loader of recent contacts starts only when no favourite is saved.
     */
    private fun loadFavouriteContacts() {
        if (isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            contactJob?.cancel()
            contactJob = lifecycleScope.launch(AppState.ioDispatcher) {
                // The contacts check is awaited on IO. Both outcomes switch to main before
                // touching views.
                if (AlarmHelper.checkContactsAsync(this@HomeScreen).await()) {
                    withContext(AppState.mainDispatcher) {
                        setFavouriteContacts()
                    }
                } else {
                    withContext(AppState.mainDispatcher) {
                        ShowEmptyStateCoroutine(this@HomeScreen).runInScope(this)
                    }
                }
            }
        }
    }

    override fun onProviderInstalled() {
    }

    /**
     * A user-resolvable error shows the Play services dialog, whose result returns through
     * errorResolutionLauncher. Cancelling that dialog, or an unresolvable error, leads to
     * onProviderInstallerNotAvailable.
     */
    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val availability = GoogleApiAvailability.getInstance()
        if (availability.isUserResolvableError(errorCode)) {
            availability.showErrorDialogFragment(this, errorCode, errorResolutionLauncher) {
                onProviderInstallerNotAvailable()
            }
        } else {
            onProviderInstallerNotAvailable()
        }
    }

    private fun onProviderInstallerNotAvailable() {
    }

    /**
     * Times are measured from the last accepted click, and rejected clicks do not move it. For
     * example, clicks at 0, 500 and 1300 ms return false, true and false.
     */
    fun isDoubleClick(): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1200L) {
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()
        return false
    }

    /**
     * A reset means the loader's cursor is about to be released, so the grid is emptied rather
     * than left pointing at it.
     */
    override fun onLoaderReset(loader: Loader<Cursor?>) {
        if (loader.id == CONTACT_LOADER_ID) {
            populateAppsGrid(ArrayList())
        }
    }

    /**
     * The cursor belongs to the loader and is not closed here. A newer result cancels an
     * unfinished read before it posts.
     */
    override fun onLoadFinished(loader: Loader<Cursor?>, data: Cursor?) {
        contactLoadJob?.cancel()
        contactLoadJob = lifecycleScope.launch(AppState.ioDispatcher) {
            if (loader.id == CONTACT_LOADER_ID) {
                val contacts = readRecentContactsAsync(data).await()
                withContext(AppState.mainDispatcher) {
                    checkShowMore(data)
                    populateAppsGrid(contacts)
                }
            }
        }
    }

    /**
     * With 0 rows the visibility is left alone. With 1 to 3 rows the show-more control is hidden,
     * and with 4 to 6 it is shown. A null cursor throws on !!, and the exception is caught and
     * logged.
     */
    fun checkShowMore(cursor: Cursor?) {
        try {
            if (cursor!!.count > 0) {
                if (cursor.count <= 3) {
                    binding.showMoreLayout.visibility = View.GONE
                } else {
                    hasMoreContacts = true
                    binding.showMoreLayout.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            Log.e("Exception", "e: " + e.localizedMessage)
        }
    }

    /**
     * appsList is cleared and the JSON read on the main thread. A scope not tied to the lifecycle
     * then builds the list, prunes it, saves it and posts it. With nothing saved, the built-in
     * defaults are used. A failure inside the coroutine is logged and nothing is posted.
     */
    private fun getAppsListFromStorage() {
        try {
            appsList.clear()
            val objectType = object : TypeToken<List<AppsPojo>>() {}.type
            val combinedAppList =
                securePrefs!!.getString(
                    "data",
                    null
                )
            appsJob?.cancel()
            appsJob = CoroutineScope(AppState.ioDispatcher).launch {
                try {
                    val storedApps = async {
                        if (combinedAppList == null) {
                            defaultApps
                        } else {
                            gson!!.fromJson<Collection<AppsPojo>>(combinedAppList, objectType)
                        }
                    }
                    async { updateAppsFromCollection(storedApps.await()) }.await()
                    withContext(AppState.mainDispatcher) {
                        appsLiveData.value = appsList
                    }
                } catch (e: Exception) {
                    Log.e(
                        "Exception",
                        "e: " + e.message
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(
                "Exception",
                "e: " + e.message
            )

            // Reached only when setup throws before the coroutine starts. In that case the cleared
            // list is posted, so the empty state shows.
            appsLiveData.value = appsList
        }
    }

    /**
     * Only the first call asks LoaderManager for an instance, and later calls return the cached
     * one.
     */
    private fun getContactLoaderManager(): LoaderManager {
        if (contactLoaderManager == null) {
            contactLoaderManager = LoaderManager.getInstance(this)
        }
        return contactLoaderManager!!
    }

    /**
     * Reads each row's _ID with its name and photo, from the first row, since a cursor delivered
     * again stands after its last row.
     */
    fun readRecentContactsAsync(cursor: Cursor?): Deferred<List<FavContactHomeScreenPojo>> {
        // The rows are read in a new IO scope that is not tied to the lifecycle.
        return CoroutineScope(AppState.ioDispatcher).async {
            cursor?.moveToPosition(-1)
            ReadContactsCoroutine(cursor, this@HomeScreen).runInScope(this)
        }
    }

    /**
     * Shows the saved favourites in their saved order; the loader of recent contacts is stopped
     * first so that it does not replace them.
     */
    fun refreshFavouriteContacts() {
        contactLoadJob?.cancel()
        lifecycleScope.launch(AppState.mainDispatcher) {
            RestartLoaderCoroutine(this@HomeScreen).runInScope(this)
            // Only non-null saved numbers are passed on.
            BuildFavoritesCoroutine(currentFavContactsList!!.filterNotNull(), this@HomeScreen).runInScope(this)
        }
    }

    /**
     * PhoneLookup's filter URI matches by phone number rather than by exact text, so the number is
     * URI-encoded and any returned row counts as a match. A null number returns false without
     * querying.
     */
    private fun isPhoneNumberInContacts(activity: Activity, phoneNumber: String?): Boolean {
        if (phoneNumber != null) {
            val lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            )

            val projection = arrayOf(
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME
            )

            val cursor = activity.contentResolver.query(
                lookupUri,
                projection,
                null,
                null,
                null
            )

            // Check whether the phone number exists in contacts
            cursor.use {
                if (cursor!!.moveToFirst()) {
                    cursor.close()
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * With both contact permissions granted, the picker opens on the main thread. Otherwise
     * permissions are requested, and the answer continues in onRequestPermissionsResult.
     */
    private fun onAddFavouriteClicked(view: View) {
        if (isPermissionGranted(Manifest.permission.WRITE_CONTACTS) && isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            contactJob?.cancel()
            contactJob = lifecycleScope.launch(AppState.ioDispatcher) {
                withContext(AppState.mainDispatcher) {
                    openContactsPicker()
                }
            }
        } else {
            requestContactPermissions()
        }
    }

    /**
     * Opens the system date and time settings.
     */
    private fun onDateClick(view: View) {
        AlarmHelper.safeStartActivity(this, Intent(Settings.ACTION_DATE_SETTINGS))
    }

    private fun onExpandClicked(view: View) {
        toggleAppsExpanded()
    }

    companion object {
        /**
         * Request codes tell the two permission requests apart in onRequestPermissionsResult.
         * CONTACT_LOADER_ID keys the contacts loader in the LoaderManager.
         */
        private const val REQUEST_CODE_CONTACT_PERMISSION = 12
        private const val REQUEST_CODE_GRANT_ALL_PERMISSIONS = 11
        private const val CONTACT_LOADER_ID = 1
    }
}
