/*
 * Lists the launcher activities of other apps as AppsPojo items on a loader's background thread,
 * keeping one entry per package, ordered by label ignoring case, with ids numbered consecutively
 * from startId.
 */
package com.fentetec.utilities

import android.content.Context
import android.content.Intent
import androidx.loader.content.AsyncTaskLoader
import com.fentetec.pojo.AppsPojo

/**
 * Loads the launchable apps, other than this one, sorted by name. Ids count up from startId.
 */
class AppsLoader(context: Context, private val startId: Int) : AsyncTaskLoader<MutableList<AppsPojo>>(context) {

    override fun loadInBackground(): MutableList<AppsPojo> {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Only the first activity per package survives the chain, so a package with several
        // launcher entries appears once under its first label.
        val apps = packageManager.queryIntentActivities(intent, 0)
            .filter { it.activityInfo.packageName != context.packageName }
            .map { Pair(it.loadLabel(packageManager).toString(), it.activityInfo.packageName) }
            .distinctBy { it.second }
            .sortedBy { it.first.lowercase() }
        // With startId 100 and three apps, the ids are 100, 101 and 102.
        return apps.mapIndexed { i, app -> AppsPojo(startId + i, app.first, app.second) }.toMutableList()
    }
}
