/*
 * Shows favourite contacts through a ListAdapter, which diffs each submitted list with
 * FavContactDiffCallback. Binding starts a coroutine per holder that switches to the main
 * dispatcher for one of two layouts. With a photo, it loads the image with Picasso and shows the
 * first word of the name. Without one, it hides the photo and shows the full name in larger text.
 * Tapping a row resets some AppState flags and opens Contacts for that contact's id.
 */
package com.fentetec.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.fentetec.R
import com.fentetec.activity.Contacts
import com.fentetec.pojo.FavContactHomeScreenPojo
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavContactsAdapter(private val activity: Activity) :
    ListAdapter<FavContactHomeScreenPojo, FavContactsAdapter.FavContactViewHolder>(
        FavContactDiffCallback(activity)
    ) {

    /**
     * Represents the item view for a single favourite contact.
     */
    inner class FavContactViewHolder(itemView: View, private val activity: Activity) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.tvFavContactName)
        val photoView: CircleImageView = itemView.findViewById(R.id.ivFavContactPhoto)
        /**
         * Load started by the latest bind; cancelled before the next one so an older load that has
         * not yet reached the main thread cannot change views of a reused holder.
         */
        var photoJob: Job? = null

        /**
         * Calls the outer adapter's startPhotoLoad, which is why this holder is an inner class.
         */
        fun bind(favContactPojo: FavContactHomeScreenPojo) {
            startPhotoLoad(this, favContactPojo.uri, favContactPojo.name)

            nameView.ellipsize = TextUtils.TruncateAt.END
            nameView.visibility = View.VISIBLE

            // Initialise click listener
            itemView.setOnClickListener { openContactDetails(favContactPojo, it) }
        }

        /**
         * This function is responsible for sending intent to [Contacts] screen with extras.
         * field required data as intent extras to show contact details.
         *
         * @param favContactPojo Instance of [FavContactHomeScreenPojo] to pass data required.
         */
        private fun openContactDetails(favContactPojo: FavContactHomeScreenPojo, view: View) {
            // Search and suggestion flags and the saved request code are cleared and
            // isPhonePadClicked is set before Contacts opens with the contact's id as the "Contact
            // Id" extra.
            AppState.run {
                showSearch = false
                showSuggestions = false
            }

            val intent = Intent(activity, Contacts::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("Request View", "request contact view")
            intent.putExtra("Contact Id", favContactPojo.id)
            AppState.savedOnActivityResultReqCode = null
            AppState.isPhonePadClicked = true
            AlarmHelper.safeStartActivity(activity, intent)
        }
    }

    /**
     * Asynchronously load the photo and set the text and visibility of the photo & text views.
     */
    private fun loadPhoto(
        holder: FavContactViewHolder,
        photoUri: String?,
        text: String?
    ) {
        // A new scope is launched for every bind; the holder's previous load is cancelled first.
        holder.photoJob?.cancel()
        // Runs on AppState.jobContext, and every view change happens inside withContext on
        // AppState.mainDispatcher.
        holder.photoJob = CoroutineScope(AppState.jobContext).launch {
            if (photoUri != null) {
                val uri = Uri.parse(photoUri)
                withContext(AppState.mainDispatcher) {
                    // Both Picasso caches are bypassed, so a changed photo at the same URI is read
                    // fresh on every bind.
                    Picasso.get().load(uri)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(holder.photoView)

                    holder.photoView.visibility = View.VISIBLE
                    if (text != null) {
                        // Only the first space-separated word is shown under a photo, e.g. "Anna
                        // Maria" becomes "Anna".
                        holder.nameView.text = text.split(" ")[0]
                    }
                    holder.nameView.maxLines = 1
                    holder.nameView.textSize = 16F
                }
            } else {
                withContext(AppState.mainDispatcher) {
                    // Without a photo, the name takes its place at a larger size and may span up
                    // to three lines. A null name leaves the text empty.
                    holder.photoView.visibility = View.GONE

                    // Display the name on the place of photo.
                    holder.nameView.textSize = 18F
                    holder.nameView.text = text
                    holder.nameView.maxLines = 3
                }
            }
        }
    }

    /**
     * Callback class for [FavContactsAdapter]
     */
    class FavContactDiffCallback(private val activity: Activity) : DiffUtil.ItemCallback<FavContactHomeScreenPojo>() {
        /**
         * Two entries count as the same item only when the whole pojo is equal by ==.
         */
        override fun areItemsTheSame(
            oldItem: FavContactHomeScreenPojo,
            newItem: FavContactHomeScreenPojo
        ): Boolean = isSameObject(oldItem, newItem)

        /**
         * Contents count as unchanged whenever the ids match; DiffUtil asks this only after
         * areItemsTheSame returned true.
         */
        override fun areContentsTheSame(
            oldItem: FavContactHomeScreenPojo,
            newItem: FavContactHomeScreenPojo
        ): Boolean = hasSameId(oldItem, newItem)

        /**
         * Compares whether the objects are equal.
         */
        private fun isSameObject(
            oldItem: FavContactHomeScreenPojo,
            newItem: FavContactHomeScreenPojo
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Compares the ids of contact items.
         */
        private fun hasSameId(oldItem: FavContactHomeScreenPojo, newItem: FavContactHomeScreenPojo): Boolean {
            return oldItem.id == newItem.id
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavContactViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.fav_contact_row, parent, false)
        return FavContactViewHolder(view, activity);
    }

    override fun onBindViewHolder(holder: FavContactViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Binds the data to item views in ViewHolder.
     */
    private fun bindItem(holder: FavContactViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private fun startPhotoLoad(holder: FavContactViewHolder, photoUri: String?, text: String?) {
        loadPhoto(holder, photoUri, text)
    }
}
