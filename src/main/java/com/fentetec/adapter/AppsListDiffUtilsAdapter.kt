/*
 * Displays a RecyclerView list of apps for an AppList screen. Each row lets the user launch the
 * app or uninstall it; in selection mode, the user ticks apps into the shared
 * AppState.selectedApps collection. On construction, the adapter restores a saved JSON list of
 * AppsPojo from SecurePreferences into that collection. Each bound row reads the collection to set
 * its checkbox, and checkbox changes write back to it and toggle the activity's delete button.
 * saveSelectedApps serializes the collection into the activity result and finishes, and the host
 * Activity is cast to AppList on several paths, so it must be one.
 */
package com.fentetec.adapter

import app.alarm.AlarmHelper
import app.alarm.AppState
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentetec.R
import com.fentetec.activity.AppList
import com.fentetec.activity.AppListModel
import com.fentetec.fragment.LockHomeScreenLayout
import com.fentetec.pojo.AppsPojo
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor Activity serves as the inflater source, the PackageManager source, and the
 * target of the AppList casts and result calls.
 */
class AppsListDiffUtilsAdapter(val context: Activity) :
    ListAdapter<AppListModel, AppsListDiffUtilsAdapter.AppViewHolder>(AppDiffCallback()) {
    val gson = Gson()
    /**
     * Assigned only inside the restore coroutine, and only when a stored string exists; nothing
     * else in this class reads it.
     */
    private lateinit var selectedApps: List<AppsPojo>

    init {
        val securePreferences = SecurePreferences(
            context,
            "NewSeniorSafetyPhoneSecured",
            "SeniorSafetyPhone"
        )
        // A null value means nothing was saved, so no coroutine starts and AppState.selectedApps
        // is left as it is.
        val appData = securePreferences.getString("data", null)
        if (appData != null) {
            CoroutineScope(AppState.mainContext()).launch {
                // The anonymous TypeToken keeps the generic List<AppsPojo> type, which Gson needs
                // to build AppsPojo elements instead of untyped maps.
                selectedApps = Gson().fromJson(
                    appData,
                    object : TypeToken<List<AppsPojo>>() {}.type
                )

                if (selectedApps.isNotEmpty()) {
                    try {
                        // Restored entries are appended to the shared collection; any exception
                        // from addAll is logged and the restore is otherwise skipped.
                        AppState.selectedApps.addAll(selectedApps)
                    } catch (e: Exception) {
                        Log.d("TAG", "e: ${e.localizedMessage}")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.select_apps_list_item, parent, false)
        // Every holder gets the adapter's Activity, not the parent view's context, so the AppList
        // casts inside it work.
        return AppViewHolder(view, context)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so that bind can call the adapter's private configureItemActions.
     */
    inner class AppViewHolder(
        itemView: View,
        val context: Activity
    ) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.iv_app_logo)
        private val name: TextView = itemView.findViewById(R.id.tv_app_name)
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_app)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox_select_app)

        fun bind(appListModel: AppListModel) {
            name.text = appListModel.name
            // The tag records which package this row currently shows, so the async icon load can
            // tell whether the row was reused in the meantime.
            icon.tag = appListModel.pkgName

            // The built-in "null" row is matched by its localized label, ignoring case, and not by
            // package. It uses a bundled drawable and never gets a delete button.
            if (appListModel.name.equals(context.getString(R.string.settings), ignoreCase = true)) {
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_navigate))
            } else {
                // Clearing first stops a reused row from showing the previous app's icon while the
                // new one loads.
                icon.setImageDrawable(null)
                try {
                    // The lock is held only while the coroutine is launched; the icon lookup
                    // itself runs outside it.
                    synchronized(this) {
                        CoroutineScope(AppState.mainContext()).launch {
                            try {
                                // If the package is gone, this throws and is only logged, so the
                                // ImageView stays empty.
                                val drawable = context.packageManager.getApplicationIcon(appListModel.pkgName)

                                withContext(AppState.mainDispatcher()) {
                                    // Example: a row bound to package A is rebound to package B
                                    // before A's icon arrives; the tag now reads B, so A's
                                    // drawable is dropped.
                                    if (icon.tag == appListModel.pkgName) {
                                        icon.setImageDrawable(drawable)
                                    }
                                }

                            } catch (e: Exception) {
                                Log.d("TAG", "e: ${e.localizedMessage}")
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("TAG", "e: ${e.localizedMessage}")
                }
            }

            // The delete button is visible only for non-system apps other than the built-in entry.
            if (appListModel.isSystemApp) {
                // System apps never get a delete button, whatever their label.
                deleteButton.visibility = View.GONE
            } else {
                if (appListModel.name.equals(context.getString(R.string.settings), ignoreCase = true)) {
                    deleteButton.visibility = View.GONE
                } else {
                    deleteButton.visibility = View.VISIBLE
                    // The listener is set again on every bind because holders are reused for other
                    // apps.
                    deleteButton.setOnClickListener {
                        uninstallApp(appListModel)
                    }
                }
            }

            // The mode is read from a static flag at bind time, so rows only change mode when they
            // are bound again.
            val isSelectionMode: Boolean = LockHomeScreenLayout.isSelectionMode
            configureItemActions(this, appListModel, isSelectionMode)
            // The probe uses id 0, the same shape setupCheckBox adds, so contains finds entries
            // that were ticked in this list.
            checkBox.isChecked =
                AppState.selectedApps.contains(
                    AppsPojo(
                        0,
                        appListModel.name,
                        appListModel.pkgName
                    )
                )
        }

        /**
         * Does nothing unless the package is still installed, which avoids sending an uninstall
         * intent for a missing app.
         */
        private fun uninstallApp(app: AppListModel) {
            try {
                val packageName = app.pkgName
                val packageManager = context.packageManager
                if (isPackageInstalled(packageName, packageManager)) {
                    // The package: scheme tells ACTION_DELETE which app to remove.
                    val packageUri = Uri.parse("package:${app.pkgName}")
                    val uninstallIntent = Intent(Intent.ACTION_DELETE).apply {
                        data = packageUri
                        // This asks the uninstaller to report its outcome back through
                        // startActivityForAppDeleteResult.
                        putExtra(Intent.EXTRA_RETURN_RESULT, true)
                    }
                    // This runs before the uninstaller appears, so the package is forgotten even
                    // if the user then cancels the dialog.
                    AppState.forgetPackage(app.pkgName)
                    (context as AppList).startActivityForAppDeleteResult.launch(uninstallIntent)
                }
            } catch (e: IllegalArgumentException) {
                Log.d("TAG", "e: ${e.localizedMessage}")
            } catch (e: RemoteException) {
                Log.d("TAG", "e: ${e.localizedMessage}")
            }
        }
    }

    /**
     * In selection mode, this syncs the activity's delete button with whether anything is selected
     * and wires the checkbox. Otherwise, a row tap launches the app through AlarmHelper.
     */
    private fun configureItemActions(
        holder: AppViewHolder,
        appListModel: AppListModel,
        isSelectionMode: Boolean
    ) {
        if (isSelectionMode) {
            if (AppState.selectedApps.isNotEmpty()) {
                (context as AppList).enableDeleteButton()
            } else {
                (context as AppList).disableDeleteButton()
            }
            setupCheckBox(holder, appListModel)
        } else {
            holder.itemView.setOnClickListener {
                AlarmHelper.launchApp(context, appListModel.pkgName)
            }
        }
    }

    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // Flags 0 ask only for basic info; the lookup is used purely to detect presence.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // NameNotFoundException is the only failure that counts as not installed; other
            // exceptions propagate to the caller.
            false
        }
    }

    private fun setupCheckBox(holder: AppViewHolder, appListModel: AppListModel) {
        // In selection mode, the checkbox takes the place of the per-row delete button.
        holder.deleteButton.visibility = View.GONE
        holder.checkBox.visibility = View.VISIBLE

        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            // Perform suspending function within a coroutine
            CoroutineScope(AppState.mainContext()).launch {
                // Add and remove each build a new AppsPojo with id 0, so removal depends on
                // AppsPojo equality matching the instance that was added.
                if (isChecked) {
                    AppState.selectedApps.add(
                        AppsPojo(
                            0,
                            appListModel.name,
                            appListModel.pkgName
                        )
                    )
                } else {
                    AppState.selectedApps.remove(
                        AppsPojo(
                            0,
                            appListModel.name,
                            appListModel.pkgName
                        )
                    )
                }
                // The delete-button state is recomputed after every change, so it turns off as
                // soon as the last app is unticked.
                withContext(AppState.mainDispatcher()) {
                    if (AppState.selectedApps.isNotEmpty()) {
                        (context as AppList).enableDeleteButton()
                    } else {
                        (context as AppList).disableDeleteButton()
                    }
                }
            }
        }

        holder.itemView.setOnClickListener {
            // Toggling the checkbox fires the listener above, so tapping the row and tapping the
            // box update the selection the same way.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
        }
    }

    /**
     * Puts the selection into the Activity result as JSON under
     * LockHomeScreenLayout.packageNameKey, with RESULT_OK, and then finishes the activity.
     */
    fun saveSelectedApps() {
        CoroutineScope(AppState.mainContext()).launch {
            try {
                // The async call is awaited at once, so serialization is effectively sequential
                // within this coroutine.
                val deferredJson = async { gson.toJson(AppState.selectedApps) }
                val json = deferredJson.await()
                withContext(AppState.mainDispatcher()) {
                    val intent = Intent().apply {
                        putExtra(LockHomeScreenLayout.packageNameKey, json)
                    }
                    context.setResult(Activity.RESULT_OK, intent)
                    context.finish()
                }
            } catch (e: CancellationException) {
                // Only cancellation is caught here; on cancellation no result is set and the
                // activity stays open.
                Log.d("TAG", "e: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Items count as the same only when the whole models are equal, while contents are compared by
     * package name alone.
     */
    class AppDiffCallback : DiffUtil.ItemCallback<AppListModel>() {

        override fun areItemsTheSame(oldItem: AppListModel, newItem: AppListModel): Boolean {
            // Example: the same package with a changed name fails this check, so the list treats
            // it as one removal and one insertion, not an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AppListModel, newItem: AppListModel): Boolean {
            // This is consulted only after areItemsTheSame returns true, and then both models are
            // already equal, so the package names match as well.
            return oldItem.pkgName == newItem.pkgName
        }
    }
}
