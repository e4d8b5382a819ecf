package com.fentetec.fragment

import app.alarm.AlarmHelper
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.adapter.VolumeLockAdapter
import com.fentetec.service.VolumeLockService
import app.databinding.ItemCardBinding

/**
 * VolumeLockFragment manages the UI for controlling volume locking functionality.
 * It binds to the VolumeLockService and uses an adapter to display the service's volume list.
 */
class VolumeLockFragment : Fragment() {

    lateinit var binding: ItemCardBinding
    private var adapter: VolumeLockAdapter? = null
    private var service: VolumeLockService? = null
    private var analytics: SecurePreferences? = null
    private var isBound = false

    // Keeps track of the currently selected item and whether the fragment is resumed
    companion object {
        /**
         * Companion state outlives any single fragment instance; -1 means no row is selected.
         */
        private var selectedPosition = -1
        private var resumed: Boolean = false

        /**
         * Sets the currently selected position for tracking UI updates.
         */
        fun selectPosition(position: Int) {
            selectedPosition = position
        }

        fun setRequestCode(position: Int) = selectPosition(position)
    }

    private val serviceConnection = object : ServiceConnection {
        /**
         * Called when the service is connected. Binds the fragment to the service.
         */
        override fun onServiceConnected(className: ComponentName?, binder: IBinder?) {
            // The binder must be a VolumeLockService.LocalBinder; any other binder makes this cast
            // throw ClassCastException.
            service = (binder as VolumeLockService.LocalBinder).getService()
            // Listeners and the adapter are set up only once the connection arrives, not when
            // bindService is called.
            attachToService()
        }

        /**
         * Called when the service is disconnected. Clears the service reference.
         */
        override fun onServiceDisconnected(arg0: ComponentName?) {
            service = null
        }
    }

    /**
     * Attaches the fragment to the VolumeLockService. Sets up listeners and binds the adapter.
     */
    private fun attachToService() {
        // The listeners capture serviceInstance, so they keep using this instance even after
        // service is set to null on disconnect.
        service?.let { serviceInstance ->
            bindAdapter(serviceInstance)
            // Listen for service updates and refresh UI accordingly
            service?.setHandlerAndListener(Handler(Looper.getMainLooper()))
            {
                // Handler-driven updates go through the resumed check; change-listener updates
                // below rebind unconditionally.
                onServiceUpdate(serviceInstance)
            }
            // Set change listener for dynamic UI updates
            service?.setChangeListener()
            {
                refreshFromService(serviceInstance)
            }
        }
    }

    /**
     * Initializes the RecyclerView adapter with the current volume list from the service.
     */
    private fun bindAdapter(service: VolumeLockService) {
        // Every refresh replaces both the layout manager and the adapter with a new one built from
        // getVolumeList(), instead of notifying the existing adapter.
        binding.listItems.layoutManager = LinearLayoutManager(activity)
        adapter = VolumeLockAdapter(requireActivity(), service.getVolumeList(), service)
        binding.listItems.itemAnimator = null // Disables item animations
        binding.listItems.adapter = adapter
    }

    /**
     * Called when the service pushes an update. Refreshes the UI if the fragment is resumed.
     */
    private fun onServiceUpdate(service: VolumeLockService) {
        // resumed is shared by every instance through the companion object, so it reflects the
        // most recent onPause or onResume of any VolumeLockFragment.
        if (resumed)
            requireActivity().runOnUiThread { refreshOnUi(service) }
    }

    /**
     * Refreshes the UI using the latest data from the service.
     */
    private fun refreshOnUi(service: VolumeLockService) {
        bindAdapter(service)
    }

    /**
     * Refreshes the UI using the latest data from the service.
     */
    private fun refreshFromService(service: VolumeLockService) {
        bindAdapter(service)
    }

    /**
     * Inflates the layout and initializes SecurePreferences.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemCardBinding.inflate(layoutInflater, container, false)
        analytics =
            SecurePreferences(requireActivity(), "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        return binding.root
    }

    /**
     * Cleans up the service listeners when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The service reference is kept, so the next onResume re-attaches with fresh listeners
        // instead of binding again.
        service?.clearChangeListener()
        service?.clearLockListener()
    }

    /**
     * Unbinds the service when the fragment is destroyed.
     */
    override fun onDestroy() {
        if (isBound) {
            requireContext().unbindService(serviceConnection)
            isBound = false
            service = null
        }
        super.onDestroy()
    }

    /**
     * On pause, marks the fragment as no longer resumed.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * On resume, binds the service if not already bound, and configures DND/ringer settings.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        // When already connected, attaching again restores the listeners cleared in onDestroyView
        // and rebuilds the adapter.
        if (service != null)
            attachToService()
        else {
            // Bind the VolumeLockService if it's not already bound
            val intent = Intent(context, VolumeLockService::class.java)
            isBound = context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE) == true
        }

        // --- DND and Silent Mode Handling ---
        val zenSettings = Settings.Global.getInt(requireContext().contentResolver, "zen_mode", 0)
        val isDndBlocking = AlarmHelper.isSilentMode(requireContext())

        // Order matters: DND is checked first, so the silent-mode dialog (code 2) appears only
        // when zen_mode is 0.
        when {
            zenSettings != 0 -> {
                // Any DND mode is active
                AlarmHelper.showRingerDialog(requireContext(), 1)
            }
            AlarmHelper.isSilentMode(requireContext()) -> {
                AlarmHelper.showRingerDialog(requireContext(), 2)
            }
        }
    }

    /**
     * Updates the adapter item for the currently selected position.
     */
    fun refreshSelectedHolder() {
        if (selectedPosition != -1) {
            // The selected row must be laid out; findViewHolderForAdapterPosition returns null for
            // rows that are not attached.
            val viewHolder =
                binding.listItems.findViewHolderForAdapterPosition(selectedPosition) as VolumeLockAdapter.ViewHolder?
            if (viewHolder != null) adapter?.toggleItem(viewHolder, selectedPosition)
        }
    }
}
