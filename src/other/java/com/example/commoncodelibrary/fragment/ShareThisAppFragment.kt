/*
 * Shows an app's name, title and icon with a button that shares a text message through the system
 * share sheet. newInstance packs all five values into the arguments bundle. onCreateView copies
 * them into fields and views, and the share click reads subject and sharemsg from those fields.
 * waitforASec throttles the button using timeRemainingClick, the time of the last accepted click.
 */
package com.example.commoncodelibrary.fragment

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.commoncodelibrary.R

class ShareThisAppFragment : Fragment() {

    var name: String = ""
    var title: String = ""
    var icon: Int = 0
    var subject: String = ""
    var sharemsg: String = ""
    private var timeRemainingClick = 0L

    companion object {
        fun newInstance(name: String, title: String, icon: Int, subject: String, sharemsg: String): ShareThisAppFragment {
            val bundle = Bundle()
            bundle.putString("name", name)
            bundle.putString("title", title)
            bundle.putInt("icon", icon)
            bundle.putString("subject", subject)
            bundle.putString("sharemsg", sharemsg)

            val fragment = ShareThisAppFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.share_app, container, false)
        val name: TextView = view.findViewById(R.id.name)
        val title: TextView = view.findViewById(R.id.sharetitle)
        val icon: ImageView = view.findViewById(R.id.appicon)

        // The this qualifier is needed because the local view variables shadow the name, title and
        // icon fields; missing string keys become the text "null".
        this.name = requireArguments().getString("name").toString()
        this.title = requireArguments().getString("title").toString()
        this.icon = requireArguments().getInt("icon")
        this.subject = requireArguments().getString("subject").toString()
        this.sharemsg = requireArguments().getString("sharemsg").toString()

        name.text = "" + this.name
        title.text = "" + this.title
        icon.setImageResource(this.icon)

        view.findViewById<Button>(R.id.shareButton).setOnClickListener {
            if(waitforASec()) return@setOnClickListener
            val i = Intent(Intent.ACTION_SEND)
            i.putExtra(Intent.EXTRA_SUBJECT, "" + subject)
            i.putExtra(Intent.EXTRA_TEXT, "" + sharemsg)
            i.type = "text/plain"
            // A null chooser title lets the system use its default heading.
            startActivity(Intent.createChooser(i, null))
        }

        return view
    }

    // Ignores repeated clicks within two seconds
    private fun waitforASec(): Boolean {
        // Compares against the last accepted click on the since-boot clock: after a click accepted
        // at 10000 ms, a click at 11500 is ignored, while one at 12100 is accepted and becomes the
        // new mark. Ignored clicks never move the mark, and the initial 0 lets the first click
        // through once the device has been up for two seconds.
        if(SystemClock.elapsedRealtime()-timeRemainingClick<2000) {
            return true
        }
        timeRemainingClick = SystemClock.elapsedRealtime()
        return false
    }
}
