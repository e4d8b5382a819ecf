package app.alarm

import android.net.Uri
import android.os.Parcelable
import android.provider.ContactsContract
import androidx.security.crypto.MasterKeys
import com.fentetec.pojo.AppsPojo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Process-wide state shared by the screens: the coroutine dispatchers, the intent extra keys and
 * the flags one screen sets before it starts another.
 */
object AppState {

    @JvmField
    val instance: AppState = this

    // Dispatchers and contexts.

    @get:JvmName("ioDispatcherValue")
    val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    @get:JvmName("mainDispatcherValue")
    val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main

    val jobContext: CoroutineContext get() = Dispatchers.IO

    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main
    fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
    fun uiDispatcher(): CoroutineDispatcher = Dispatchers.Main
    fun backgroundDispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun getBackgroundDispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun backgroundContext(): CoroutineContext = Dispatchers.IO
    fun defaultContext(): CoroutineContext = Dispatchers.Default
    fun ioContext(): CoroutineContext = Dispatchers.IO
    fun mainContext(): CoroutineContext = Dispatchers.Main
    fun getAppContext(): CoroutineContext = Dispatchers.IO

    // Uris and keys.

    @JvmField
    val CONTACTS_URI: Uri = ContactsContract.Contacts.CONTENT_URI

    fun contactsUri(): Uri = CONTACTS_URI

    val masterKeyAlias: String by lazy { MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC) }

    fun masterKeyAlias(): String = masterKeyAlias

    /** AppList: true opens the picker of home-screen apps (filter mode). */
    const val HAS_EXTRA = "hasExtra"

    /** AppList: true makes Back return to HomeScreen. */
    const val IS_MESSAGE_APP_REQUIRED = "isMessageAppRequired"

    fun filterModeExtra(): String = HAS_EXTRA
    fun fromHomeScreenKey(): String = HAS_EXTRA
    fun launchedFromHomeExtra(): String = IS_MESSAGE_APP_REQUIRED
    fun firstLaunchKey(): String = IS_MESSAGE_APP_REQUIRED

    private const val NUMBER_KEY = "number"
    private const val OPEN_WITH_NUMBER_KEY = "openWithNumber"

    fun getNumberKey(): String = NUMBER_KEY
    fun getNumberExtraKey(): String = NUMBER_KEY
    fun getOpenWithNumberKey(): String = OPEN_WITH_NUMBER_KEY
    fun getPickExtraKey(): String = OPEN_WITH_NUMBER_KEY

    // Alarm screen opened from the home screen.
    var isAlarmBtnClicked = false

    fun isHomeSetupDone(): Boolean = isAlarmBtnClicked
    fun setHomeSetupDone(value: Boolean) { isAlarmBtnClicked = value }
    fun setAlarmFlag(value: Boolean) { isAlarmBtnClicked = value }

    // Settings opened from a home tile: Back returns to HomeScreen.
    var isSettingsBtnClicked = false

    fun isSettingsOpen(): Boolean = isSettingsBtnClicked
    fun setSettingsOpen(value: Boolean) { isSettingsBtnClicked = value }

    // Settings opened to choose the home-screen apps.
    var isOpenAppSelection = false

    fun isLockMode(): Boolean = isOpenAppSelection
    fun setLockMode(value: Boolean) { isOpenAppSelection = value }
    fun isFirstLaunch(): Boolean = isOpenAppSelection
    fun setFirstLaunch(value: Boolean) { isOpenAppSelection = value }

    private var appListOpened = false
    fun setAppListOpened(value: Boolean) { appListOpened = value }

    var isSettingsChanged = false
    var settingsPage: Any? = null
    var activeScreen: Any? = null

    // Upgrade screen: Back finishes it.
    private var finishOnBack = false

    fun isFinishOnBack(): Boolean = finishOnBack
    fun setFinishOnBack(value: Boolean) { finishOnBack = value }
    fun setUpgradeShown(value: Boolean) { finishOnBack = value }
    fun setUpgradeFlag(value: Boolean) { finishOnBack = value }

    // An alarm is ringing (its screen or its notification is up).
    var isReady = false

    fun isAlarmTriggered(): Boolean = isReady
    fun isAlarmRinging(): Boolean = isReady
    fun setAlarmRinging(value: Boolean) { isReady = value }
    fun setAlarmShowing(value: Boolean) { isReady = value }
    fun setAlarmActive(value: Boolean) { isReady = value }

    // Dialer and Contacts.
    private var dialerActive = false

    fun setDialerActive(value: Boolean) { dialerActive = value }

    var isContactEditMode = false
    var isContactDeleteMode = false
    var isContactCallMode = false
    var isAddFavouriteMode = false

    @set:JvmName("assignSelectedContact")
    var selectedContact: Any? = null

    fun setSelectedContact(contact: Any?) { selectedContact = contact }

    private var addContactMode = false
    private var contactsViewMode = false
    private var selectMode = false

    fun setAddContactMode(value: Boolean) { addContactMode = value }
    fun setContactsViewMode(value: Boolean) { contactsViewMode = value }
    fun setSelectMode(value: Boolean) { selectMode = value }

    // Contacts opened from the Dialer's contacts button: Back returns to the Dialer.
    fun shouldNavigateBack(): Boolean = contactsViewMode
    fun setDialerRequested(value: Boolean) { contactsViewMode = value }

    // Contacts opened from the Dialer's "add contact": the number goes back to the Dialer.
    fun isDialerPicking(): Boolean = addContactMode
    fun setDialerFlag(value: Boolean) { addContactMode = value }

    private var singleContactPick = false
    private var replaceContactMode = false
    private var pendingContact: Any? = null
    private var favouritesOpen = false

    fun setSingleContactPick(value: Boolean) { singleContactPick = value }
    fun setEditContactMode(value: Boolean) { isContactEditMode = value }
    fun setReplaceContactMode(value: Boolean) { replaceContactMode = value }
    fun setPendingContact(contact: Any?) { pendingContact = contact }
    fun setFavouritesOpen(value: Boolean) { favouritesOpen = value }

    private var editRequested = false
    private var editedContactId: String? = null

    fun isEditRequested(): Boolean = editRequested
    fun setEditRequested(value: Boolean) { editRequested = value }
    fun setEditedContactId(contactId: String) { editedContactId = contactId }
    fun getContactIdValue(): String? = editedContactId

    // Unsaved changes in the contact editor: name text, photo or phone rows.
    private var discardRequested = false

    fun shouldShowDiscardDialog(): Boolean = discardRequested || isTextChanged || imageSelected || isDirty

    fun setDiscardRequested(value: Boolean) {
        discardRequested = value
        if (!value) {
            isTextChanged = false
            imageSelected = false
            isDirty = false
        }
    }

    // Contacts opened from the home screen (a favourite, or "add favourite"): Back returns home.
    fun shouldReturnHome(): Boolean = isPhonePadClicked || isAddFavouriteMode

    fun setReturnHome(value: Boolean) {
        isPhonePadClicked = value
        isAddFavouriteMode = value
    }

    // Contact details: a contact without numbers opens the editor on its first showing only.
    private var contactDetailsResumes = 0

    fun setContactDetailsResumed(value: Boolean) {
        contactDetailsResumes = if (value) contactDetailsResumes + 1 else 0
    }

    fun shouldOpenEditor(): Boolean = contactDetailsResumes <= 1

    fun setLeftEmptyContact(value: Boolean) {
        if (value) contactDetailsResumes = 0
    }

    private val contactCache: MutableCollection<Any> = ArrayList()

    fun getContactCache(): MutableCollection<Any> = contactCache

    private var imageSelected = false
    private var pickerOpen = false

    fun setImageSelected(value: Boolean) { imageSelected = value }
    fun setPickerOpen(value: Boolean) { pickerOpen = value }

    // The favourites picker is open in the contact list.
    var isContactPickerOpen = false

    // Home favourites and search.
    var showSearch = false
    var showSuggestions = false
    var isPhonePadClicked = false
    var savedOnActivityResultReqCode: Int? = null
    var isTextChanged = false

    // App list.
    val selectedApps: MutableSet<AppsPojo> = LinkedHashSet()

    fun cachedAppList(): MutableSet<AppsPojo> = selectedApps

    private var deletedPackage: String? = null

    fun forgetPackage(packageName: String) { deletedPackage = packageName }
    fun deletedPackageName(): String? = deletedPackage

    // Settings list scroll position.
    var listState: Parcelable? = null

    fun saveListState(state: Parcelable?) { listState = state }

    // Contact list (Java callers).
    var contactListState: Parcelable? = null
    var isEditMode = false
    val selectedContacts: MutableList<Any> = ArrayList()
    var isResetButtonText = false

    // Contact editor phone rows (Java callers).
    var isDirty = false
    var errorPosition = -1
    val isoCodes: MutableList<String> = ArrayList()
    var isBusy = false
}
