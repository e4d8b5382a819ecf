/*
 * Lists app entries in a RecyclerView, with a monochrome row layout in mode 1 and a coloured one
 * otherwise, and lets each row be removed or moved up and down. Icons come from the
 * installed-package snapshot taken at construction, from bundled drawables for three fixed
 * packages, or from stock drawables for "null"-package entries. Click listeners capture the
 * bind-time position, so each structural change notifies the touched rows to rebind them with
 * fresh positions. Moves and an emptied list are reported to the optional AppsListener.
 */
package com.fentetec.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.fentetec.R
import com.fentetec.activity.Alarm
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.SettingsActivity
import com.fentetec.pojo.AppsPojo
import java.util.Collections

/**
 * list is edited in place by remove and move. mode picks the row layout, decides whether rows open
 * anything (only mode 2), and decides whether the badge is touched (never in mode 1).
 */
class AppsAdapter(private val context: Activity, private var list: MutableList<AppsPojo>, private var mode: Int, private val listener: AppsListener?) : RecyclerView.Adapter<AppsAdapter.AppViewHolder>() {
    /** The home grid (mode 2) over a read-only list. */
    constructor(context: Activity, list: List<AppsPojo>) : this(context, list.toMutableList(), 2, null)
    /**
     * Set to 1 by the up arrow and 2 by the down arrow just before moveItem, which reads it to
     * choose the position reported to the listener.
     */
    private var pendingMove = 0
    /**
     * Read once when the adapter is built, so apps installed or removed later are not seen by
     * isInstalled.
     */
    private var installedApps = context.packageManager.getInstalledApplications(0)

    interface AppsListener {
        // Receives the position computed in moveItem, which is not always the row's new index.
        fun onItemMoved(position: Int)
        fun onEmpty()
    }

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.ivAppIcon)
        val labelView: TextView = view.findViewById(R.id.tvAppLabel)
        val removeButton: ImageView = view.findViewById(R.id.ivRemove)
        val upButton: ImageView = view.findViewById(R.id.ivUp)
        val downButton: ImageView = view.findViewById(R.id.ivDown)
        val badgeView: TextView = view.findViewById(R.id.imageIconBadgeText)
    }

    private fun isInstalled(packageName: String): Boolean =
        installedApps.any { it.packageName == packageName }

    /**
     * Swaps neighbouring entries, and both rows are rebound so their captured positions and arrow
     * alpha match their new places. A target outside the list, such as up from row 0 (to = -1),
     * does nothing. Traced: up from 3 reports 1, and down from 3 reports 5. Up from row 1 takes
     * the else branch and reports 0, leaving pendingMove at 1.
     */
    private fun moveItem(from: Int, to: Int) {
        try {
            if (to in list.indices) {
                Collections.swap(list, from, to)
                notifyItemMoved(from, to)
                notifyItemChanged(from)
                notifyItemChanged(to)
                when {
                    pendingMove == 1 && from != 1 -> {
                        listener?.onItemMoved(to - 1)
                        pendingMove = 0
                    }
                    pendingMove == 2 -> {
                        listener?.onItemMoved(to + 1)
                        pendingMove = 0
                    }
                    else -> listener?.onItemMoved(to)
                }
            }
        } catch (e: Exception) {
            // Failed moves are ignored
        }
    }

    private fun openApp(packageName: String, position: Int, appLabel: String) {
        if (mode == 2) {
            if (isInstalled(packageName)) {
                AlarmHelper.launchApp(context, packageName)
            } else {
                if (appLabel == context.getString(R.string.alarm)) {
                    AppState.isAlarmBtnClicked = true
                    Alarm.reset()
                    AlarmHelper.safeStartActivity(
                        context,
                        Intent(context, Alarm::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION),
                    )
                } else if (appLabel == context.getString(R.string.settings)) {
                    // Cleared before the double-click check, so it is reset even when the tap is
                    // then dropped.
                    AppState.activeScreen = null
                    // Requires the host activity to be HomeScreen; with any other activity the
                    // cast throws, and onRowClicked swallows the exception.
                    if ((context as HomeScreen).isDoubleClick()) return
                    val intent = Intent(context, SettingsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    AppState.isSettingsBtnClicked = true
                    AlarmHelper.safeStartActivity(context, intent)
                } else if (appLabel == context.getString(R.string.messages)) {
                    AlarmHelper.safeStartActivity(context, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING))
                } else {
                    if (list[position].packageName == "null") {
                        AppState.isAlarmBtnClicked = true
                        Alarm.reset()
                        AlarmHelper.safeStartActivity(
                            context,
                            Intent(context, Alarm::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION),
                        )
                    } else {
                        try {
                            AlarmHelper.safeStartActivity(
                                context,
                                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                            )
                        } catch (e: Exception) {
                            // Store not available; ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Each listener keeps the position and values from this bind, which is why remove and move
     * rebind the affected rows.
     */
    private fun setClickListenersToViews(holder: AppViewHolder, position: Int, packageName: String, appLabel: String) {
        holder.removeButton.setOnClickListener { onRemoveClicked(position, it) }
        holder.upButton.setOnClickListener { onUpClicked(position, it) }
        holder.downButton.setOnClickListener { onDownClicked(position, it) }
        holder.itemView.setOnClickListener { onRowClicked(packageName, position, appLabel, it) }
    }

    /**
     * Deletes the entry's icon file, then rebinds rows from the removed position onward so they
     * pick up their shifted positions. When one row is left, the range starts at 0, so that row,
     * now both first and last, gets both arrows dimmed. A stale position is skipped, but an empty
     * list still triggers onEmpty.
     */
    private fun onRemoveClicked(position: Int, view: View) {
        try {
            if (list.isNotEmpty() && position < list.size) {
                AlarmHelper.deleteIconFile(context, list[position].packageName)
                list.removeAt(position)
                notifyItemRemoved(position)
                if (list.size == 1) {
                    notifyItemRangeChanged(0, list.size)
                } else {
                    notifyItemRangeChanged(position, list.size)
                }
            }
            if (list.isEmpty()) listener?.onEmpty()
        } catch (e: IndexOutOfBoundsException) {
            // Stale position; ignored
        }
    }

    private fun onUpClicked(position: Int, view: View) {
        pendingMove = 1
        moveItem(position, position - 1)
    }

    private fun onDownClicked(position: Int, view: View) {
        pendingMove = 2
        moveItem(position, position + 1)
    }

    /**
     * Any exception from opening, including a failed cast or launch, is swallowed here.
     */
    private fun onRowClicked(packageName: String, position: Int, appLabel: String, view: View) {
        try {
            openApp(packageName, position, appLabel)
        } catch (e: Exception) {
            // Launch failures are ignored
        }
    }

    /**
     * Used only for packages missing from the snapshot. Each of the three bundled packages gets
     * its drawable and a visible badge, then returns. Every other entry has its badge hidden, and
     * a "null" package labelled alarm, settings or messages gets a stock drawable.
     */
    private fun setAppIcon(
        holder: AppViewHolder,
        packageName: String,
        appLabel: String,
    ) {
        when(packageName) {
            "com.medical_reminder" -> {
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_medical_reminder))
                if (mode != 1) holder.badgeView.visibility = View.VISIBLE
                return
            }
            "com.vision_enhancer" -> {
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vision_enhancer_icon))
                if (mode != 1) holder.badgeView.visibility = View.VISIBLE
                return
            }
            "com.call_for_help" -> {
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_call_for_help))
                if (mode != 1) holder.badgeView.visibility = View.VISIBLE
                return
            }
        }
        if (mode != 1) holder.badgeView.visibility = View.INVISIBLE

        if (packageName == "null" && appLabel == context.getString(R.string.alarm))
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_alarm_24))
        else if (packageName == "null" && appLabel == context.getString(R.string.settings))
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_settings_24))
        else if (packageName == "null" && appLabel == context.getString(R.string.messages))
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_message_24))
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        bindApp(holder, position)
    }

    /**
     * Installed apps take their icon from AlarmHelper and hide the badge; all other entries go
     * through setAppIcon.
     */
    private fun bindApp(holder: AppViewHolder, position: Int) {
        val packageName = list[position].packageName
        val appLabel = list[position].name

        if (isInstalled(packageName)) {
            try {
                val icon = AlarmHelper.getAppIcon(context, packageName)
                holder.iconView.setImageDrawable(icon)
            } catch (e: Exception) {
                // Icon unavailable; ignored
            }
            if (mode != 1) holder.badgeView.visibility = View.INVISIBLE
        } else {
            setAppIcon(holder, packageName, appLabel)
        }

        holder.labelView.text = appLabel
        // Arrows at the ends are dimmed to 0.3 but stay clickable, since moveItem ignores
        // out-of-range targets. With a single row, position 0 is also size - 1, so both arrows are
        // dimmed.
        holder.upButton.alpha = if (position == 0) 0.3f else 1.0f
        holder.downButton.alpha = if (position == list.size - 1) 0.3f else 1.0f

        setClickListenersToViews(holder, position, packageName, appLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        // Both layouts must contain all six ids that AppViewHolder looks up.
        val layoutId = if (mode == 1) R.layout.black_and_white_icon_row else R.layout.coloured_icon_row
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return AppViewHolder(view)
    }

    override fun getItemCount(): Int = list.size
}
