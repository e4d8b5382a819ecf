/*
 * Collects a star rating, a comment and an optional reply address and posts them as one
 * FeedbackPojo. newInstance packs the app values into the fragment arguments. onCreateView wires
 * the live character count, the reply-address toggle, the privacy-policy link and the send button.
 * sendFeedback validates the form, then runs the network call off the main thread in a coroutine
 * tied to the view's lifecycle, keeping the send button disabled until it returns.
 */
package com.example.commoncodelibrary.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.commoncodelibrary.R
import com.example.commoncodelibrary.StringIds
import com.example.commoncodelibrary.activities.ActivityWebView
import com.example.commoncodelibrary.databinding.FeedbackBaseBinding
import com.example.commoncodelibrary.model.FeedbackPojo
import com.example.commoncodelibrary.services.FeedbackService
import com.example.commoncodelibrary.services.FeedbackServiceGenerator
import com.example.commoncodelibrary.utils.ServiceLocator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Feedback page: a rating, a comment and, when the user wants a response, an email address, sent
 * as a FeedbackPojo through FeedbackService with the app values the caller passes.
 */
class FeedbackFragment : Fragment() {

    private lateinit var binding: FeedbackBaseBinding

    companion object {
        /**
         * The keys written here are the ones sendFeedback reads back through requireArguments, so
         * renaming one means changing both sides.
         */
        fun newInstance(appId: Int, appVer: String, buildNo: Int, subStatus: String, mailTo: String): FeedbackFragment {
            val bundle = Bundle()
            bundle.putInt("appId", appId)
            bundle.putString("appVer", appVer)
            bundle.putInt("buildNo", buildNo)
            bundle.putString("subStatus", subStatus)
            bundle.putString("mailTo", mailTo)
            val fragment = FeedbackFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FeedbackBaseBinding.inflate(inflater, container, false)
        binding.countTextView.text = "0"
        binding.feedbackEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Counts the raw text, spaces included, while sendFeedback trims before checking;
                // a comment of only spaces shows a nonzero count but is still rejected as empty.
                binding.countTextView.text = (s?.length ?: 0).toString()
            }
        })
        binding.emailRequiredCheckBox.setOnCheckedChangeListener { _, checked ->
            binding.emailLayout.visibility = if (checked) View.VISIBLE else View.GONE
            // Hiding the error on every toggle means unchecking the box also clears a stale
            // invalid-address message.
            binding.emailErrorView.visibility = View.GONE
        }
        binding.privacyPolicyView.setOnClickListener {
            startActivity(Intent(requireActivity(), ActivityWebView::class.java)
                .putExtra("links", getString(StringIds.privacy_policy_link))
                .putExtra("title", getString(StringIds.privacy_policy)))
        }
        binding.sendButton.setOnClickListener { sendFeedback() }
        return binding.root
    }

    /**
     * An empty comment, or a missing or malformed address when a response is wanted, shows its
     * error and sends nothing.
     */
    private fun sendFeedback() {
        val comment = binding.feedbackEditText.text.toString().trim()
        val email = binding.emailEditText.text.toString().trim()
        val wantsResponse = binding.emailRequiredCheckBox.isChecked
        binding.emailErrorView.visibility = View.GONE
        if (comment.isEmpty()) {
            binding.feedbackEditText.error = getString(R.string.lib_feedback_comment_required)
            return
        }
        // The address is checked only when a reply is wanted; otherwise whatever was typed is
        // ignored and an empty string is sent in its place.
        if (wantsResponse && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailErrorView.visibility = View.VISIBLE
            return
        }
        val args = requireArguments()
        // A missing string argument becomes the text "null" through toString, and a missing int
        // becomes 0, so building the payload never fails on absent arguments.
        val feedback = FeedbackPojo(
            binding.ratingBar.rating, comment, args.getInt("appId"), args.getString("appVer").toString(),
            Locale.getDefault().language, args.getString("subStatus").toString(), Build.VERSION.RELEASE,
            args.getInt("buildNo"), "${Build.MANUFACTURER} ${Build.MODEL}", if (wantsResponse) email else ""
        )
        binding.progressBar.visibility = View.VISIBLE
        binding.sendButton.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            // The blocking execute call runs on the context ServiceLocator supplies, not the main
            // thread; any exception counts as not sent, and so does a response outside the 2xx
            // range.
            val sent = withContext(ServiceLocator.companion.firstService) {
                try {
                    FeedbackServiceGenerator.INSTANCE.createService(FeedbackService::class.java)
                        .sendFeedback(feedback).execute().isSuccessful
                } catch (e: Exception) {
                    false
                }
            }
            // Back on the main thread the spinner and button are restored whatever the outcome, so
            // a failed send can be retried.
            binding.progressBar.visibility = View.GONE
            binding.sendButton.isEnabled = true
            if (sent) {
                Toast.makeText(requireContext(), R.string.lib_feedback_sent, Toast.LENGTH_LONG).show()
                // Only the comment and rating are reset; the reply checkbox and the address keep
                // their state.
                binding.feedbackEditText.setText("")
                binding.ratingBar.rating = 0f
            } else {
                // The failure message is formatted with the mailTo address taken from the
                // arguments.
                Toast.makeText(requireContext(), getString(R.string.lib_feedback_failed,
                    args.getString("mailTo")), Toast.LENGTH_LONG).show()
            }
        }
    }
}
