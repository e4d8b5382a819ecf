/*
 * Shows a user-chosen list of apps in a RecyclerView, kept as JSON under the "data" key of
 * SecurePreferences. On view creation the list is loaded on the background dispatcher, falls back
 * to four default entries when nothing is stored, or else has entries for uninstalled packages
 * removed. The adapter is then built on the main thread. Picking apps goes through the AppList
 * activity, whose JSON result replaces the list. onPause writes the list back, and the companion's
 * launchingAppList flag marks when AppList is open.
 */
package com.fentetec.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.alarm.AppState
import app.databinding.ToolbarBinding
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentetec.R
import com.fentetec.activity.AppList
import com.fentetec.adapter.AppsAdapter
import com.fentetec.pojo.AppsPojo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LockHomeScreenLayout : Fragment(), AppsAdapter.AppsListener {

    lateinit var binding: ToolbarBinding
    /**
     * Reassigned, not edited in place, by loadAppList and handleAppListResult, so the adapter must
     * be rebuilt after each of them to see the new list.
     */
    var appList: MutableList<AppsPojo> = ArrayList()
    val gson = Gson()
    lateinit var adapter: AppsAdapter
    private var preferences: SecurePreferences? = null

    /**
     * One job serves both the initial load and result handling, so starting either cancels a run
     * of the other that is still going.
     */
    private var loadJob: Job? = null
    private var saveJob: Job? = null

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        binding.listItems.setLayoutManager(layoutManager)
        // The fragment passes itself as the listener so the adapter can report onEmpty and
        // onItemMoved back to it.
        adapter = AppsAdapter(requireActivity(), appList, 1, this)
        binding.listItems.setItemAnimator(null)
        binding.listItems.setAdapter(adapter)
        binding.buttonAction.setOnClickListener { v -> openAppList(v) }
    }

    private fun openAppList(view: View) {
        val intent = Intent(activity, AppList::class.java)
        intent.putExtra(AppState.fromHomeScreenKey(), true)
        // Raised before the launch and cleared in handleAppListResult once the activity returns.
        launchingAppList = true
        appListLauncher.launch(intent)
    }


    /**
     * Registered as a property initializer because the Activity Result API only accepts
     * registration before the fragment reaches STARTED.
     */
    private val appListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleAppListResult(result)
    }


    /**
     * Marks built-in entries as kept even though no such package is installed. For the "null"
     * placeholder, a name other than the settings or messages string is reset to settings, so a
     * stored "null" entry named "Foo" is kept and renamed to the settings text.
     */
    private fun checkSpecialPackage(packageName: String?, i: Int): Boolean {
        when (packageName) {
            "com.call_for_help", "com.medical_reminder", "com.vision_enhancer"-> {
                return true
            }
            "null" -> {
                if (appList[i].name != getString(R.string.settings) && appList[i].name != getString(R.string.messages)) {
                    appList[i].name = getString(R.string.settings)
                }
                return true
            }
            else -> return false
        }
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        val pm: PackageManager = requireContext().getPackageManager()
        return try {
            pm.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun removeUninstalledApps() {
        // Walk backwards so removals don't shift entries that are still to be checked
        for (i in appList.indices.reversed()) {
            try {
                val packageName = appList[i].packageName
                // The installed check runs first, so an installed package never reaches
                // checkSpecialPackage and keeps its name.
                val isInstalled = isPackageInstalled(packageName) || checkSpecialPackage(packageName, i)
                if (!isInstalled) {
                    appList.remove(appList[i])
                }
            } catch (e: Exception) {
                // Entries that cannot be checked are kept
            }
        }
    }

    private fun handleAppListResult(result: ActivityResult) {
        // A result without data, such as a cancelled AppList, leaves the current list unchanged.
        if (result.data != null) {
            loadJob?.cancel()
            loadJob = CoroutineScope(AppState.backgroundDispatcher()).launch {
                val newList = addRemoveAppsFromList(result).await()
                appList = newList

                withContext(AppState.mainDispatcher()) {
                    // The job can finish after the view is gone, so the adapter is only rebuilt
                    // while the fragment is still attached.
                    if (isAdded) {
                        adapter = AppsAdapter(requireActivity(), appList, 1, this@LockHomeScreenLayout)
                        binding.listItems.setItemAnimator(null)
                        binding.listItems.setAdapter(adapter)
                    }
                    scheduleEmptyStateUpdate()
                }
            }
        }
        // Cleared right away on the calling thread, before the background job has finished.
        launchingAppList = false
    }

    private fun loadAppList() {
        appList = ArrayList()
        val type = object : TypeToken<Collection<AppsPojo>>() {
        }.getType()
        // Reads the same key that onPause writes, and preferences must already be set, as
        // onCreateView does before starting the load.
        val data = preferences!!.getString("data", null)

        val tmpList: Collection<AppsPojo>? = gson.fromJson<Collection<AppsPojo>>(data, type)

        // With no stored string, Gson returns null, so a first run seeds the defaults. A stored
        // list, even an empty one, is used as stored.
        if (tmpList == null && data == null) {
            addDefaultApps()
        } else {
            appList = tmpList!!.toMutableList()
            removeUninstalledApps()
        }
    }

    private fun scheduleEmptyStateUpdate() {
        if (isAdded) {
            // Callers run on the background dispatcher, so visibility changes are posted to the UI
            // thread.
            requireActivity().runOnUiThread {
                updateEmptyState()
            }
        }
    }

    private fun updateEmptyState() {
        // textTitle stands in for the list whenever nothing is left to show.
        if (appList.isEmpty()) {
            binding.textTitle.visibility = View.VISIBLE
            binding.listItems.visibility = View.GONE
        } else {
            binding.textTitle.visibility = View.GONE
            binding.listItems.visibility = View.VISIBLE
        }
    }

    /**
     * Each default entry uses a package name that checkSpecialPackage accepts, so none of them is
     * removed as uninstalled.
     */
    private fun addDefaultApps() {
        appList.add(AppsPojo(0, getString(R.string.voice_call), "com.call_for_help"))
        appList.add(AppsPojo(0, getString(R.string.settings), "null"))
        appList.add(AppsPojo(0, getString(R.string.medical_reminder), "com.medical_reminder"))
        appList.add(AppsPojo(0, getString(R.string.vision_enhancer), "com.vision_enhancer"))
    }

    /**
     * Parses the JSON list that AppList returns under packageNameKey and keeps only the first of
     * any equal entries, so [A, B, A] becomes [A, B].
     */
    private fun addRemoveAppsFromList(result: ActivityResult): Deferred<MutableList<AppsPojo>> {
        return CoroutineScope(AppState.backgroundDispatcher()).async {
            val selected = ArrayList<AppsPojo>()
            val pkg = result.data?.getStringExtra(packageNameKey)

            val gson = Gson()
            val type = object : TypeToken<List<AppsPojo>>() {}.type
            val tmp: List<AppsPojo> = gson.fromJson<List<AppsPojo>>(pkg, type)

            tmp.forEach { app ->
                if (!selected.contains(app)) {
                    selected.add(app)
                }
            }

            val iterator = selected.iterator()
            while (iterator.hasNext()) {
                if (!tmp.contains(iterator.next())) {
                    iterator.remove()
                }
            }

            selected
        }
    }

    override fun onEmpty() {
        // Fires from the adapter when its last item goes, and only switches views if the empty
        // title is not already showing.
        if (binding.textTitle.visibility == View.GONE) {
            binding.textTitle.visibility = View.VISIBLE
            binding.listItems.visibility = View.GONE
        }
    }

    override fun onItemMoved(position: Int) {
        binding.listItems.scrollToPosition(position)
    }

    companion object {
        var packageNameKey = "package_name"
            private set
        /**
         * The JVM setter is renamed so it does not clash with the explicit setLaunchingAppList
         * function below.
         */
        @set:JvmName("assignLaunchingAppList")
        var launchingAppList: Boolean = false

        /** AppList, HomeScreen and the app-list adapter name the same flag. */
        fun setLaunchingAppList(value: Boolean) { launchingAppList = value }
        /**
         * Sets the same flag as setLaunchingAppList, and isSelectionMode reads it back.
         */
        fun setLockEnabled(value: Boolean) { launchingAppList = value }
        val isSelectionMode: Boolean get() = launchingAppList
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ToolbarBinding.inflate(layoutInflater, container, false)

        // Must exist before the load job starts, since loadAppList dereferences it.
        preferences = SecurePreferences(
            requireActivity(),
            "NewSeniorSafetyPhoneSecured",
            "SeniorSafetyPhone"
        )

        // May start AppList before the stored list has loaded, and its result then replaces
        // whatever the load produces.
        showAppListOnFirstLaunch()

        loadJob?.cancel()
        loadJob = CoroutineScope(AppState.backgroundDispatcher()).launch {
            loadAppList()
            scheduleEmptyStateUpdate()

            withContext(AppState.mainDispatcher()) {
                // Runs after loadAppList, so the adapter is built around the loaded list.
                setupRecyclerViewAsync()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a load that would otherwise touch views of a destroyed layout.
        loadJob?.cancel()
    }

    private fun showAppListOnFirstLaunch() {
        // Clears the first-launch flag before launching so that AppList opens this way only once.
        if (AppState.isFirstLaunch() && isAdded && !requireActivity().isFinishing) {
            AppState.setFirstLaunch(false)
            AppState.setAppListOpened(true)
            val intent = Intent(activity, AppList::class.java)
            intent.putExtra(AppState.fromHomeScreenKey(), true)
            intent.putExtra(AppState.firstLaunchKey(), true)
            launchingAppList = true
            appListLauncher.launch(intent)
        }
    }

    private fun setupRecyclerViewAsync() {
        if (isAdded && !requireActivity().isFinishing) {
            requireActivity().runOnUiThread {
                setupRecyclerView()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        saveJob?.cancel()
        // Cancels a save that has not yet written, so the newest list is the one stored under
        // "data".
        saveJob = CoroutineScope(AppState.backgroundDispatcher()).launch {
            val json = gson.toJson(appList)
            preferences?.putString("data", json)
        }
    }
}
