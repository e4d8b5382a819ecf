/*
 * Shows a list of AppsPojo entries as favourite apps, using the editable row layout when whichUI
 * is 1 and the home screen row layout otherwise. At construction it takes a snapshot of installed
 * applications, and each bind checks an entry's package against that snapshot. An installed
 * package gets its real icon. Three known package names get a bundled drawable plus a visible
 * recommendation label, and entries whose package is the text "null" get alarm or add icons. Arrow
 * and remove taps edit the shared mutable list in place and report scrolling or emptiness through
 * the optional listener, while row taps act only when whichUI is 2.
 */
package com.fentetec.adapter

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fentetec.R
import com.fentetec.activity.Alarm
import com.fentetec.activity.SettingsActivity
import com.fentetec.pojo.AppsPojo
import com.fentetec.utilities.Constants
import java.util.Collections

/**
 * Adapter for favourite apps; whichUI 1 shows the editable list layout, otherwise the home screen layout
 */
class FavAppAdapter(
    val context: Context,
    var list: MutableList<AppsPojo>,
    private var whichUI: Int,
    private val listChangeAndScrollListener: ListChangeAndScrollListener?
) : RecyclerView.Adapter<FavAppAdapter.MyViewHolder>() {
    /**
     * Filled once in init, so apps installed or removed later are not seen until a new adapter is
     * built.
     */
    var packages: List<ApplicationInfo>
    /**
     * Set to 1 by the up arrow and 2 by the down arrow just before move runs, which reads it to
     * choose the scroll target.
     */
    var selectedValue = 0

    /**
     * Both row layouts must contain all six ids, because a missing view makes the non-null cast
     * fail when the holder is created.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appIcon: ImageView = view.findViewById<View>(R.id.appIcon) as ImageView
        val appName: TextView = view.findViewById<View>(R.id.appName) as TextView
        val appRemoveIcon: ImageView = view.findViewById<View>(R.id.appRemoveIcon) as ImageView
        val appUpIcon: ImageView = view.findViewById<View>(R.id.appUpIcon) as ImageView
        val appDownIcon: ImageView = view.findViewById<View>(R.id.appDownIcon) as ImageView
        val showRecom: TextView = view.findViewById<View>(R.id.showRecommended) as TextView
    }

    /**
     * viewType is ignored, and the same layout is used for every row of one adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            if (whichUI == 1) {
                R.layout.fav_app_adapter
            } else {
                R.layout.fav_app_adapter_homescreen
            }, parent, false
        )
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val packageName = list[position].packageName
        val name = list[position].name
        // The recommendation label is hidden on the home layout so a recycled row does not keep it
        // visible.
        if (isPackageExisted(packageName)) {
            holder.appIcon.setImageDrawable(context.packageManager.getApplicationIcon(packageName))
            if (whichUI != 1) {
                holder.showRecom.visibility = View.INVISIBLE
            }
        } else {
            // A package that is not installed but is one of these three names shows a bundled
            // icon, and on the home layout it is marked as recommended.
            when (packageName) {
                "com.medical_reminder" -> {
                    holder.appIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.mr
                        )
                    )
                    if (whichUI != 1) {
                        holder.showRecom.visibility = View.VISIBLE
                    }
                }
                "com.vision_enhancer" -> {
                    holder.appIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ve_1
                        )
                    )
                    if (whichUI != 1) {
                        holder.showRecom.visibility = View.VISIBLE
                    }
                }
                "com.call_for_help" -> {
                    holder.appIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.cfh
                        )
                    )
                    if (whichUI != 1) {
                        holder.showRecom.visibility = View.VISIBLE
                    }
                }
                else -> {
                    // Clearing first means a recycled row shows no stale icon when neither "null"
                    // case below matches.
                    holder.appIcon.setImageDrawable(null)
                    if (whichUI != 1) {
                        holder.showRecom.visibility = View.INVISIBLE
                    }
                    // Alarm and add entries store the literal string "null" as their package and
                    // are recognised by comparing the name with the localized strings.
                    if (packageName.equals("null") && name.equals(context.getString(R.string.alarm))) {
                        holder.appIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_clock_new
                            )
                        )
                    } else if (packageName.equals("null") && name.equals(context.getString(R.string.add))) {
                        holder.appIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_baseline_add_circle_24
                            )
                        )
                    }
                }
            }
        }

        holder.appName.text = name



        // Dimming is only visual, because the arrows stay clickable and move's bounds check turns
        // an edge move into a no-op. With one item, both arrows are dimmed.
        if (position == 0) {
            holder.appUpIcon.alpha = .3f
        } else {
            holder.appUpIcon.alpha = 1f
        }

        if (position == list.size - 1) {
            holder.appDownIcon.alpha = .3f
        } else {
            holder.appDownIcon.alpha = 1f
        }

        // The index captured at bind time is removed, and enableNoApps is called once the last
        // entry is gone.
        holder.appRemoveIcon.setOnClickListener {
            list.removeAt(position)
            notifyItemRemoved(position)
            notifyDataSetChanged()

            if (list.isEmpty()) {
                listChangeAndScrollListener?.enableNoApps()
            }
        }

        holder.appUpIcon.setOnClickListener {
            selectedValue = 1
            move(position, position - 1)
        }

        holder.appDownIcon.setOnClickListener {
            selectedValue = 2
            move(position, position + 1)
        }

        // Rows do nothing when tapped unless whichUI is 2.
        holder.itemView.setOnClickListener {
            if (whichUI == 2) {

                if (isPackageExisted(packageName)) {
                    context.startActivity(context.packageManager.getLaunchIntentForPackage(packageName))
                } else {
                    // Alarm is opened with a flag telling it to return to the home screen on back.
                    if (name.equals(context.getString(R.string.alarm))) {
                        context.startActivity(
                            Intent(
                                context,
                                Alarm::class.java
                            ).putExtra(Constants.HAVE_TO_CALL_HOME_SCREEN_ON_BACKPRESSED, true)
                        )
                    } else if (name.equals(context.getString(R.string.add))) {
                        val addIntent = Intent(context, SettingsActivity::class.java)
                        // The shared static flag is set before starting SettingsActivity so that
                        // screen can tell it was opened from home.
                        Constants.isCalledFromHome = true
                        context.startActivity(addIntent)

                    } else if (name.equals(context.getString(R.string.add))) {
                        val addIntent = Intent(context, SettingsActivity::class.java)
                        Constants.isCalledFromHome = true
                        context.startActivity(addIntent)

                    } else if (list[position].packageName?.equals("null")!!) {
                        // Other entries whose package is "null" open Alarm without the
                        // back-to-home extra.
                        context.startActivity(
                            Intent(
                                context,
                                Alarm::class.java
                            )
                        )
                    } else {
                        // An uninstalled app opens its market details page, and any exception from
                        // starting that activity is swallowed, so the tap then has no effect.
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packageName")
                                )
                            )
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }
    }

    /**
     * scrollTo receives the index move wants visible, and enableNoApps is called after a removal
     * empties the list.
     */
    interface ListChangeAndScrollListener {
        fun scrollTo(toPosition: Int)
        fun enableNoApps()
    }


    /**
     * For example, in a list of 6 items, up from 3 swaps 3 and 2 and scrolls to 1, and down from 2
     * swaps 2 and 3 and scrolls to 4. Up from 1 skips the first branch, scrolls to 0 and leaves
     * selectedValue unchanged.
     */
    private fun move(position: Int, toPosition: Int) {
        // Check that the target position is within the bounds of the list.
        if (toPosition >= 0 && toPosition < list.size) {
            // The swap happens before the notifications so RecyclerView animates from data that is
            // already in its new order.
            Collections.swap(list, position, toPosition)
            notifyItemMoved(position, toPosition)
            // Rebinding both rows refreshes their arrow dimming and the positions captured by
            // their click listeners.
            notifyItemChanged(position)
            notifyItemChanged(toPosition)

            if (selectedValue == 1 && position != 1) {
                listChangeAndScrollListener?.scrollTo(toPosition - 1)
                selectedValue = 0
            } else if (selectedValue == 2) {
                listChangeAndScrollListener?.scrollTo(toPosition + 1)
                selectedValue = 0
            } else {
                listChangeAndScrollListener?.scrollTo(toPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Scans the installed snapshot linearly and matches the exact package name.
     */
    private fun isPackageExisted(targetPackage: String): Boolean {
        packages.forEach {
            if (it.packageName.equals(targetPackage))
                return true
        }
        return false
    }

    init {
        // Flag 0 requests the installed application list with no extra metadata.
        val pm = context.packageManager
        //get a list of installed apps.
        packages = pm.getInstalledApplications(0)
    }
}
