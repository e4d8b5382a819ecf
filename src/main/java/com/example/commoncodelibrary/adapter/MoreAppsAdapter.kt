/*
 * Shows a list of app entries in a RecyclerView and turns their buttons into outgoing intents.
 * onCreateViewHolder inflates the more_apps_list row, and ViewHolder looks up its views once.
 * onBindViewHolder then copies one MoreAppsModel into those views and attaches click handlers that
 * capture that model. The main button opens a Play Store page or a plain web link depending on
 * appType, and the watch button opens TutorialActivity with the video id. The list is read
 * directly on each bind and count, so callers that change it must notify the adapter themselves.
 */
package com.example.commoncodelibrary.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.commoncodelibrary.MoreAppsModel
import com.example.commoncodelibrary.R
import com.example.commoncodelibrary.activities.TutorialActivity

class MoreAppsAdapter(val context: Context, var list: MutableList<com.example.commoncodelibrary.MoreAppsModel>) :
    RecyclerView.Adapter<MoreAppsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvProductTitle)
        val tvName: TextView = view.findViewById(R.id.tvProductName)
        val iVImage: ImageView = view.findViewById(R.id.iVProductImage)
        val tvProductDesc: TextView = view.findViewById(R.id.tvProductDesc)
        val btn: Button = view.findViewById(R.id.btn)
        val btnWatch: Button = view.findViewById(R.id.btnWatch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.more_apps_list, parent, false))
    }

    override fun onBindViewHolder(holder: MoreAppsAdapter.ViewHolder, position: Int) {
        val myModel = list.get(position)
        // The literal text "null" marks a row with no section header; such rows hide the title
        // view, and all others show it.
        if(myModel.mainTitle!="null") {
            holder.tvTitle.visibility = View.VISIBLE
            holder.tvTitle.text = myModel.mainTitle
            // Only titles equal to the Android or Windows string resources get a colour; any other
            // header text leaves the background unchanged.
            when(myModel.mainTitle) {
                context.getString(R.string.android_apps) -> {
                    holder.tvTitle.setBackgroundColor((Color.parseColor("#a5c63a")))
                }
                context.getString(R.string.windows_apps) -> {
                    holder.tvTitle.setBackgroundColor((Color.parseColor("#f25124")))
                }
            }
        }
        else {
            holder.tvTitle.visibility = View.GONE
        }
        holder.tvName.text = myModel.name
        holder.iVImage.setImageResource(myModel.imageView)
        holder.tvProductDesc.text = myModel.desc

        // The listener captures this row's model, so a recycled holder gets a fresh listener on
        // each bind; an empty video link makes the click do nothing.
        holder.btnWatch.setOnClickListener {
            if(myModel.videolink!="") {
                val intent = Intent(context, TutorialActivity::class.java)
                intent.putExtra("VIDEO_ID", myModel.videolink)
                context.startActivity(intent)
            }
        }

        // Visibility is set in both branches because the holder may be reused from a row whose
        // video state differed.
        if(myModel.videolink=="") {
            holder.btnWatch.visibility = View.GONE
        }
        else {
            holder.btnWatch.visibility = View.VISIBLE
        }
        holder.btn.setOnClickListener {
            // Type 1 treats the link as a package name, while types 2 and 3 both open it as a
            // plain URL; any other value ignores the click.
            when(myModel.appType) {
                1-> {    //Android Apps
                    openAppInPlayStore(myModel.link)
                }
                2-> {   // Windows Link
                    openUWPApps(myModel.link)
                }
                3-> {  //UWP APP
                    openUWPApps(myModel.link)
                }
            }
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; any exception, such as there being no
     * handler, is caught and the click then does nothing.
     */
    private fun openUWPApps(url:String) {
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            context.startActivity(i)
        }
        catch (e: Exception) {

        }
    }

    private fun openAppInPlayStore(appPackageName:String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
