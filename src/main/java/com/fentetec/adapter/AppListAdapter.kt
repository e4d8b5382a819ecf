/*
 * RecyclerView adapter listing apps, each with its icon, name and, where allowed, an uninstall
 * button. On creation it seeds multiContactList from a JSON list of AppsPojo stored under "data"
 * in SecurePreferences. In selection mode each row shows a checkbox that adds or removes a
 * matching AppsPojo in that set; otherwise tapping a row launches the app. setData serializes the
 * set into the activity result and backs out. updateApps replaces the list with one entry per
 * package and leaves out the host app.
 */
package com.fentetec.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.R
import com.fentetec.activity.AppListModel
import com.fentetec.fragment.LockHomeScreenLayout
import com.fentetec.pojo.AppsPojo

class AppListAdapter(val context: Activity, var list: MutableList<AppListModel>):
    RecyclerView.Adapter<AppListAdapter.MyView>() {

    /**
     * Assigned only when stored data exists.
     */
    lateinit var selectedApps: MutableList<AppsPojo>
    /**
     * Lookups build new AppsPojo objects with id 0, so matching depends on how AppsPojo defines
     * equality.
     */
    var multiContactList: HashSet<AppsPojo> = HashSet<AppsPojo>()
    val gson: Gson = Gson()

    init {
        val passedData = SecurePreferences(context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").getString("data" ,null)
        passedData?.let {
             selectedApps = Gson().fromJson(
                passedData,
                 object : TypeToken<List<AppsPojo>>() {}.type
            )
            if(selectedApps.isNotEmpty()){
                try {
                    multiContactList.addAll(selectedApps)
                } catch (_: Exception) {
                }
            }
            selectedApps.forEach {
                Log.d("AppListAdapter", "${it.name} ${it.packageName}: ")
            }
        }
    }

    class MyView(view: View) : RecyclerView.ViewHolder(view) {
        val appIcon: ImageView = view.findViewById(R.id.iv_app_icon)
        val appName: TextView = view.findViewById(R.id.tv_app_name)
        val appDeleteIcon: ImageView = view.findViewById(R.id.iv_delete)
        val checkBox: CheckBox = view.findViewById(R.id.cb_appointment)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyView {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_apps_list, parent, false)
        return MyView(view)
    }

    override fun onBindViewHolder(holder: MyView, position: Int) {
        val model = list[position]

        holder.appName.text = model.name

        // The row named after the alarm string gets a bundled drawable rather than a package icon.
        // It also never shows the uninstall button.
        if (list[position].name.equals(context.getString(R.string.alarm), ignoreCase = true)) {
            holder.appIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clock_new))
        } else {
            holder.appIcon.setImageDrawable(context.packageManager.getApplicationIcon(model.pkgName))
        }
        if(model.isSystemApp)
            holder.appDeleteIcon.visibility = View.GONE
        else {
            if(list[position].name.equals(context.getString(R.string.alarm), ignoreCase = true)) {
                holder.appDeleteIcon.visibility = View.GONE
            } else {
                holder.appDeleteIcon.visibility = View.VISIBLE
                holder.appDeleteIcon.setOnClickListener {
                    val intent = Intent(Intent.ACTION_DELETE)
                    intent.data = Uri.parse("package:" + model.pkgName)
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
                    // Asks the system to uninstall the package and return a result under request
                    // code 100 to the hosting activity.
                    context.startActivityForResult(intent, 100)
                }
            }
        }


        if(LockHomeScreenLayout.isSelectionMode){
            // Selection mode hides the uninstall button even for rows that would otherwise show
            // it.
            holder.appDeleteIcon.visibility = View.GONE
            holder.checkBox.visibility = View.VISIBLE
            holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if(isChecked) {
                    multiContactList.add(AppsPojo(0,model.name, model.pkgName))
                } else {
                    multiContactList.remove(AppsPojo(0,model.name, model.pkgName))
                }
            }
        } else {
            holder.itemView.setOnClickListener {
                context.packageManager.getLaunchIntentForPackage(model.pkgName)?.let { context.startActivity(it) }
            }
        }

        // In selection mode the listener is already attached, so restoring the state re-adds or
        // re-removes the same entry. Because this is a set, its contents do not change.
        holder.checkBox.isChecked = multiContactList.contains(AppsPojo(0,model.name, model.pkgName))

    }

    fun setData(){
        // Sends the whole selected set as JSON, including entries seeded from stored data that are
        // not in the current list.
        val name = gson.toJson(multiContactList)

        val intent = Intent()
        intent.putExtra(LockHomeScreenLayout.packageNameKey, name)
        context.setResult(Activity.RESULT_OK, intent)
        // Backing out after setResult closes the screen and delivers the result to the caller.
        context.onBackPressed()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateApps(res: MutableList<AppListModel>) {
        Log.d("AppListAdapter", " Size = ${multiContactList.size} updateApps: $multiContactList")
        val seenPkgNames = HashSet<String>()
        val uniqueList = mutableListOf<AppListModel>()

        for (model in res) {
            // HashSet.add returns false for a package already seen, so the first occurrence wins.
            // For example, packages [A, B, A] become [A, B].
            if (seenPkgNames.add(model.pkgName)) {
                uniqueList.add(model)
            }
        }

        list = uniqueList

        // Hide this app itself from the list
        list.removeAll { item -> item.pkgName == context.packageName}
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // Item ids are just positions, so an id does not follow an app when the list changes.
        return position.toLong()
    }

}
