/*
 * Shows an about screen with an app name, an app icon and buttons that open a Facebook page and a
 * privacy policy in an outside app. Callers create it through newInstance, which stores the title
 * and icon in the arguments bundle. onCreateView reads them back from there, so the fragment keeps
 * its values when the system recreates it.
 */
package com.example.commoncodelibrary.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.commoncodelibrary.R

class AboutUsFragment : Fragment() {

    var title: String = ""
    var imageSrc: Int = 0

    companion object {
        fun newInstance(title: String, imageSrc: Int): AboutUsFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putInt("imageSrc", imageSrc)

            val fragment = AboutUsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.fragment_blank, container, false)
        var name: TextView = view.findViewById(R.id.name)
        val btnFacebook: Button = view.findViewById(R.id.btnFollowUsOnFacebookCCL)
        val btnPrivacy: Button = view.findViewById(R.id.btnPrivacyPolicyCCL)
        val appIcon: ImageView = view.findViewById(R.id.ivAppIconCCL)

        // requireArguments throws if the fragment was built without arguments; a missing title key
        // becomes the text "null" through toString.
        title = requireArguments().getString("title").toString()
        imageSrc = requireArguments().getInt("imageSrc")

        appIcon.setImageResource(imageSrc)
        name.text = "" + title

        btnFacebook.setOnClickListener {
            val url = getString(R.string.facebook_page_link)
            loadURL(url)
        }

        btnPrivacy.setOnClickListener {
            val url = getString(R.string.privacy_policy_link)
            loadURL(url)
        }

        return view
    }

    /**
     * Opens the URL with ACTION_VIEW; a failure such as having no browser is logged and otherwise
     * ignored.
     */
    private fun loadURL(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
