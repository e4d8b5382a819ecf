package com.fentetec.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.DeadSystemException
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.example.commoncodelibrary.utils.AppUtils
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentetec.R
import com.fentetec.adapter.AppsListDiffUtilsAdapter
import com.fentetec.fragment.LockHomeScreenLayout
import com.fentetec.pojo.AppsPojo
import com.fentetec.utilities.AdBannerController
import com.fentetec.utilities.LinearLayoutWrapper
import app.alarm.AlarmHelper
import app.alarm.AppState
import app.databinding.AdListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppList : AppCompatActivity() {

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // From the home screen, back returns to HomeScreen without animation and resets the
            // launching flag. Otherwise the task is simply removed.
            AppUtils.hideKeyboard(this@AppList)
            if (launchedFromHome) {
                LockHomeScreenLayout.setLaunchingAppList(false)
                startActivity(Intent(this@AppList, HomeScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
                finishAndRemoveTask()
            } else {
                finishAndRemoveTask()
            }
        }
    }
    private var launchedFromHome = false
    private lateinit var appListAdapter: AppsListDiffUtilsAdapter
    private var viewHelper: AdBannerController? = null

    lateinit var binding: AdListBinding
    private var prefs: SecurePreferences? = null
    private var isFilterMode = false

    lateinit var appsList: List<AppListModel>

    /** Last requested search text. Lets [updateSearch] skip a repeated search for the same text. */
    private var searchText: String? = null
    private var searchThread: Thread? = null
    private var searchJob: Job? = null
    private var loadJob: Job? = null
    private var installedPackages: List<PackageInfo>? = null

    private val appsLiveData = MutableLiveData<List<AppListModel>>()

    val startActivityForAppDeleteResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAppDeleted(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AdListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Prevent UI blocking when load installed packages
        loadInstalledPackages()
        setupListeners()
    }


    override fun onDestroy() {
        super.onDestroy()
        binding.adView.destroy()
        AppState.cachedAppList().clear()
        instance = null
        searchJob?.cancel()
        loadJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        binding.adView.pause()
        viewHelper?.stopRotation()
    }

    override fun onResume() {
        super.onResume()
        binding.adView.resume()

        val text = binding.searchField.text.toString()

        searchThread?.interrupt()
        searchThread = Thread { updateSearch(text) }
        searchThread?.start()

        updateSearchVisibility(text)
        viewHelper?.updateVisibility()
    }

    override fun onStart() {
        super.onStart()
        instance = this

        prefs = SecurePreferences(this, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")

        // The cache and both extras are read again on every start, not just on first creation.
        AppState.cachedAppList().clear()
        isFilterMode = intent.getBooleanExtra(AppState.filterModeExtra(), false)
        launchedFromHome = intent.getBooleanExtra(AppState.launchedFromHomeExtra(), false)

        // Filter mode shows the empty layout and hides the refresh button and empty text. Normal
        // mode does the reverse.
        if (isFilterMode) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.refreshButton.visibility = View.GONE
            binding.emptyText.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.refreshButton.visibility = View.VISIBLE
            binding.emptyText.visibility = View.VISIBLE
        }

        (binding.listLayout.layoutParams as RelativeLayout.LayoutParams).height =
            AlarmHelper.getLayoutColumns(this@AppList)

        viewHelper = AdBannerController(
            this@AppList,
            binding.adView,
            binding.adImage,
            binding.listLayout
        )
        viewHelper?.updateVisibility()

        binding.recyclerView.layoutManager = LinearLayoutWrapper(this)
        appsList = ArrayList()
        appListAdapter = AppsListDiffUtilsAdapter(this@AppList)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = appListAdapter
        submitAppList(ArrayList())
        // Cleared so the search in onResume fills the new adapter instead of being skipped as a
        // repeat of the same text.
        searchText = null
    }

    private fun setupListeners() {
        // Both buttons behave exactly like the system back action.
        binding.refreshButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.searchButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.actionButton.setOnClickListener {
            // After saving, back only closes this task instead of reopening HomeScreen.
            launchedFromHome = false
            appListAdapter.saveSelectedApps()
        }

        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSearchVisibility(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit replaces the previous search thread with a new one.
                searchThread?.interrupt()
                searchThread = Thread {
                    try {
                        // A null or empty field searches with "", which lists every launchable
                        // app.
                        if (s != null && s.isNotEmpty()) {
                            updateSearch(s.toString())
                        } else {
                            updateSearch("")
                        }
                    } catch (e: Exception) {
                        // A failed search leaves the list as it is
                    }
                }
                searchThread?.start()
            }
        })


        // Clearing the field fires the text watcher, which searches with "" and restores the full
        // list.
        binding.thumbnailView.setOnClickListener { binding.searchField.setText("") }

        appsLiveData.observe(this) { list ->
            updateEmptyState(list)
            binding.progressBar.visibility = View.GONE
            submitAppList(list)
        }
    }

    /**
     * Handles the result of an app uninstall: reloads the installed packages,
     * drops the deleted app from the stored list and repeats the current search
     */
    private fun onAppDeleted(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // Cleared so the follow-up updateSearch is not skipped as a repeat of the same text.
            searchText = null
            searchThread?.interrupt()
            searchThread = Thread {

                loadInstalledPackages()
                val text = binding.searchField.text.toString()
                // Remove the first stored entry of the deleted package from the JSON store
                try {
                    val type = object : TypeToken<Collection<AppsPojo>>() {}.type
                    // Gson returns null when "data" is absent, so ArrayList fails and the stored
                    // list stays untouched through the catch.
                    val apps = ArrayList(Gson().fromJson<Collection<AppsPojo>>(prefs!!.getString("data", null), type))
                    val iterator = apps.iterator()
                    while (iterator.hasNext()) {
                        // Only the first stored entry for the deleted package is removed, and the
                        // list is saved as soon as it is removed.
                        if (iterator.next().packageName == AppState.deletedPackageName()) {
                            iterator.remove()
                            prefs?.putString("data", Gson().toJson(apps))
                            break
                        }
                    }
                } catch (e: Exception) {
                    // The stored list is left unchanged if it can't be read
                }


                updateSearch(text)
            }
            searchThread?.start()
        }
    }

    private fun updateEmptyState(list: List<AppListModel>) {
        binding.titleText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        val searchTxt = binding.searchField.text
        // An empty result with a blank search field runs onResume again, which requests the search
        // for the current text once more.
        if (searchTxt.trim().isEmpty() && list.isEmpty()) {
            this.onResume()
        }
    }

    private fun filterApps(filter: String): List<AppListModel> {
        val filteredApps = mutableListOf<AppListModel>()

        for (packageInfo in installedPackages!!) {
            // Only packages that have a launch intent are listed.
            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                val appName = packageInfo.applicationInfo.loadLabel(packageManager).toString()
                // The filter is trimmed and matched case-insensitively. An empty filter keeps
                // every launchable app.
                if (filter.isEmpty() || appName.contains(filter.trim(), ignoreCase = true)) {
                    filteredApps.add(AppListModel(appName, packageInfo.packageName, isSystemApp(packageInfo)))
                }
            }
        }

        // In filter mode a Settings entry joins the results whenever the filter is part of its
        // label, so an empty filter always includes it. Its package name is the literal text
        // "null" and it is never marked as a system app.
        if (isFilterMode && getString(R.string.settings).contains(filter, ignoreCase = true)) {
            filteredApps.add(AppListModel(getString(R.string.settings), "null", false))
        }

        // Sorting comes after the Settings entry is added, so it takes its alphabetical place
        // instead of staying last.
        filteredApps.sortBy { it.name }

        return filteredApps
    }

    /**
     * Loads the installed packages in the background into [installedPackages]
     */
    private fun loadInstalledPackages() {
        // Loading has its own job; a search waits for it, so a search never cancels the load.
        loadJob?.cancel()
        loadJob = CoroutineScope(AppState.ioDispatcher()).launch {
            installedPackages = async {
                try {
                    packageManager.getInstalledPackages(0)
                } catch (e: DeadSystemException) {
                    mutableListOf()
                }
            }.await()
        }
    }

    private fun isSystemApp(pkgInfo: PackageInfo): Boolean {
        return (pkgInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
    }

    /**
     * Search for installed apps matching the search term
     * and prepares an ArrayList<AppListModel>
     *
     * @param text  search term
     */
    @Synchronized
    private fun updateSearch(text: String) {
        try {
            // Ensure we don't execute duplicate executions for the same search text
            if (searchText != null && searchText == text) {
                return
            }
            searchText = text
            searchJob?.cancel()
            searchJob = lifecycleScope.launch(AppState.ioDispatcher()) {
                // The progress bar is shown on the main thread before filtering starts on the IO
                // dispatcher.
                withContext(AppState.mainDispatcher()) {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.titleText.visibility = View.GONE
                }

                loadJob?.join()
                val value =  async {
                    filterApps(text)
                }.await()
                // postValue is used because this runs off the main thread. The observer set in
                // setupListeners then applies the list.
                appsLiveData.postValue(value)
            }
        } catch (e: Exception) {
            // A failed search leaves the list as it is
        }
    }

    /**
     * UI update section for showing or hiding views.
     * Showing [R.id.thumbnailView] view when text is available else hiding it and
     * vice-versa on [R.id.iconView] view
     *
     * @param text search text
     */
    private fun updateSearchVisibility(text: String?) {
        // A null or empty text both count as no search text.
        if (!text.isNullOrEmpty()) {
            binding.iconView.visibility = View.GONE
            binding.thumbnailView.visibility = View.VISIBLE
        } else {
            binding.iconView.visibility = View.VISIBLE
            binding.thumbnailView.visibility = View.GONE
        }
    }

    /**
     * Submits the list to the adapter, retrying once the RecyclerView
     * is no longer computing its layout
     *
     * @param appList   list to be submitted
     */
    private fun submitAppList(appList: List<AppListModel>) {
        // Submitting during a layout pass is deferred by posting to the RecyclerView and trying
        // again on a later frame.
        if (!binding.recyclerView.isComputingLayout) {
            appListAdapter.submitList(appList) {
                // The list scrolls back to the top only when there is something to show.
                if (appList.isNotEmpty()) {
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        } else {
            binding.recyclerView.post { submitAppList(appList) }
        }
    }

    /**
     * The button is disabled, made unclickable and given the grey background together.
     */
    fun disableDeleteButton() {
        binding.actionButton.isEnabled = false
        binding.actionButton.isClickable = false
        binding.actionButton.background = ContextCompat.getDrawable(this, R.drawable.bg_button_grey)
    }

    fun enableDeleteButton() {
        binding.actionButton.isEnabled = true
        binding.actionButton.isClickable = true
        binding.actionButton.background = ContextCompat.getDrawable(this, R.drawable.bg_button_present)
    }


    companion object {
        /**
         * Set in onStart and cleared in onDestroy, so getInstance returns null once the activity
         * is destroyed.
         */
        private var instance: AppList? = null

        fun getInstance(): AppList? = instance
    }
}
