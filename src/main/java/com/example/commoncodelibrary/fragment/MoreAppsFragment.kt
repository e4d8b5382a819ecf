/*
 * Builds the list behind a screen of other apps and shows it in a RecyclerView. onCreateView
 * inflates the layout, reads the package name stored under "appname" in the fragment arguments
 * into appName, and passes the list view to updateList. updateList picks one of eight branches by
 * that name. It fills a fresh list of MoreAppsModel entries in display order, then installs a
 * MoreAppsAdapter with a LinearLayoutManager. newInstance writes the same "appname" key, so the
 * fragment must be created through it, or given equivalent arguments, before its view is made.
 */
package com.example.commoncodelibrary.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.commoncodelibrary.MoreAppsModel
import com.example.commoncodelibrary.R
import com.example.commoncodelibrary.adapter.MoreAppsAdapter

/**
 * The fragment keeps no field for the inflated view or the RecyclerView. updateList receives the
 * list view as a parameter, so any caller outside onCreateView has to supply that view itself.
 */
class MoreAppsFragment : Fragment() {
    /**
     * Assigned only at the top of updateList. Reading it before the first updateList call throws
     * UninitializedPropertyAccessException. Each call replaces it with a new list, so entries
     * never pile up across repeated calls.
     */
    private lateinit var moreAppsModels: MutableList<MoreAppsModel>
    /**
     * The default is overwritten in onCreateView before updateList runs, so a value set from
     * outside before the view is created does not last. Because the property is public, a caller
     * can set it after onCreateView and call updateList again to rebuild the list for another
     * package.
     */
    var appName:String="com.call_for_help"

    /**
     * Order matters here: the argument must be copied into appName before updateList runs, because
     * every entry in the list depends on which branch that name selects.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would add it twice.
        val view=inflater.inflate(R.layout.frag_more_apps,container,false)
        // The id must exist in frag_more_apps. If findViewById finds nothing, the null reaches
        // updateList's non-null parameter and Kotlin throws a NullPointerException there.
        val rvMoreApps=view.findViewById<RecyclerView>(R.id.rvMoreapps)
        // requireArguments throws IllegalStateException when no Bundle was set, which cannot
        // happen through newInstance. If the Bundle lacks "appname", getString gives null, and
        // Kotlin's toString on a null reference yields the text "null". That text matches no
        // branch in updateList, so the screen shows an empty list rather than failing.
        appName = requireArguments().getString("appname").toString()
        // Runs inside onCreateView, while the fragment is attached to its host. The
        // requireContext, requireActivity and resources calls in updateList all need that.
        updateList(rvMoreApps)
        return view
    }
    /**
     * Rebuilds the whole list for the current appName, then installs a new adapter over it. Every
     * lookup goes through requireContext, requireActivity or resources, and each throws
     * IllegalStateException when the fragment is detached, so call this only while attached.
     * Entries are added in the order they will be listed. A name matching no branch leaves the
     * list empty, and the empty adapter is still installed.
     */
    fun updateList(recyclerView: RecyclerView){
        // Starting from a new list on every call means a second call for a different appName shows
        // only that name's entries, not both sets.
        moreAppsModels=ArrayList()
        // Only the first entry of each group carries the group heading; the others pass "null".
        when(appName){
            "deskshare.com.pctomobiletransfer", "com.pscandroid" -> {
                    // This branch serves two package names and is the longest: four Android
                    // entries, then seven Windows entries, eleven in all. Android entries pass a
                    // package-name literal as the fifth argument and 1 as the sixth. The video URL
                    // is a fixed prefix, then the string resource, then ".mp4", so a resource
                    // holding "abc" gives a URL ending in "abc.mp4". Fragment.getString reads the
                    // same resources as requireContext().getString.
                    moreAppsModels.add(
                        MoreAppsModel(
                            requireContext().getString(R.string.android_apps),
                            requireContext().getString(R.string.ip_camera_monitor),
                            R.drawable.ipcamera,
                            requireContext().getString(R.string.control_your_ip_camera_using_ptz_access_live_video_from_anywhere_in_the_world),
                            "com.ip_camera_monitor",
                            1,
                            "https://www.vendor.example/tutorials/IPCM/"+getString(R.string.IP_Camera_youtube_link_using_browser)+".mp4"
                        )
                    )
                    // The heading argument is the four-letter string literal "null", not a Kotlin
                    // null value. The video URL uses resources.getString, which resolves the same
                    // string table as the other lookup styles in this method.
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.ip_phone_camera),
                            R.drawable.ipphonecamera,
                            requireContext().getString(R.string.turn_your_mobile_phone_into_a_video_monitoring_system),
                            "com.ipphonecamera",
                            1,
                            "https://www.vendor.example/Tutorials/IPPC/"+resources.getString(R.string.iipc_link)+".mp4"
                        )
                    )
                    // requireActivity().getString returns the same resource text as
                    // requireContext().getString, but it throws if the fragment has no activity.
                    // That is another reason this method must run only while the fragment is
                    // attached.
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.screen_cast),
                            R.drawable.screen_cast,
                            requireContext().getString(R.string.screen_cast_message),
                            "com.screencast",
                            1,
                            "https://www.vendor.example/tutorials/sc/"+requireActivity().getString(R.string.screen_cast_youtube_link_using_browser)+".mp4"
                        )
                    )
                    // Unlike the three entries before it, this video URL is a complete literal
                    // with no resource lookup, so it is the same in every locale. The same literal
                    // is repeated in every branch that lists this package.
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.call_for_help),
                            R.drawable.call_for_help,
                            requireContext().getString(R.string.call_for_help_more_apps_content),
                            "com.call_for_help",
                            1,
                            "https://test.vendor.example/tutorials/cfh/CallForHelp.mp4"
                        )
                    )
                    // Opens the Windows group with a real heading string. From here to the end of
                    // the branch, every entry passes a string resource as the fifth argument
                    // instead of a package literal, and 3 instead of 1. This entry's video URL is
                    // the empty string.
                    moreAppsModels.add(
                        MoreAppsModel(
                            requireContext().getString(R.string.windows_apps),
                            requireContext().getString(R.string.more_apps_uwp_fmp_title),
                            R.drawable.fmp,
                            requireContext().getString(R.string.more_apps_uwp_fmp_desc),
                            resources.getString(R.string.fmp_download_url),
                            3,
                            ""
                        )
                    )

                    // The fifth argument comes from a string resource, while the video URL is a
                    // fixed literal. Both are fixed at build time, and changing either means
                    // editing every branch that repeats this entry.
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.auto_ftp_manager),
                            R.drawable.afm,
                            requireContext().getString(R.string.advanced_ftp_client_to_automate_your_file_transfers),
                            resources.getString(R.string.afm_link),
                            3,
                            "https://www.vendor.example/tutorials/afm/afm_tut.mp4"
                        )
                    )
                    // The identical argument list appears in all eight branches. Changing any
                    // argument means finding and editing each copy, because no shared builder
                    // exists.
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.security_monitor_pro),
                            R.drawable.smp,
                            requireContext().getString(R.string.professional_video_surveillance_software_with_support_for_multiple_ip_cameras),
                            resources.getString(R.string.smp_link),
                            3,
                            "https://www.vendor.example/tutorials/smp/smp_tut.mp4"
                        )
                    )
                    // Passes an empty video URL, as this entry does in each of the three branches
                    // that include it.
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.dp_title),
                            R.drawable.dp,
                            requireContext().getString(R.string.more_apps_dp_desc),
                            resources.getString(R.string.dp_url_link),
                            3,
                            ""
                        )
                    )
                // Indented less than its neighbours but still inside the same branch, since Kotlin
                // ignores indentation. Its video URL is empty.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.more_apps_uwp_psp_title),
                        R.drawable.psp,
                        requireContext().getString(R.string.more_apps_uwp_psp_desc),
                        resources.getString(R.string.psp_url_link),
                        3,
                        ""
                    )
                )
                // Another Windows entry with an empty video URL. Its title, description and link
                // all come from resources with a "dt" prefix in their names.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.dt_title),
                        R.drawable.dt,
                        requireContext().getString(R.string.more_apps_dt_desc),
                        resources.getString(R.string.dt_url_link),
                        3,
                        ""
                    )
                )
                    // The last entry of the first branch, bringing the list to eleven items.
                    // Control then skips the remaining branches and goes to the adapter setup.
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.my_screen_recorder_pro),
                            R.drawable.msp,
                            requireContext().getString(R.string.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies),
                            resources.getString(R.string.msrp_link),
                            3,
                            "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
                        )
                    )


            }
            "com.call_for_help" -> {
                // Three Android entries and four Windows entries, seven in all. As in every
                // branch, the Android group never includes the package named by the branch's own
                // label. The video URL is the prefix, then the youtube_video_id_mr resource text,
                // then ".mp4".
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.android_apps),
                        requireContext().getString(R.string.medical_reminder),
                        R.drawable.medical_reminder_06,
                        requireContext().getString(R.string.simple_all_in_one_easy_to_use_medicine_and_appointment_tracker),
                        "com.medical_reminder",
                        1,
                        "https://www.vendor.example/tutorials/mr/"+resources.getString(R.string.youtube_video_id_mr)+".mp4"
                    )
                )
                    // The video URL is the empty string, as it is for this package in all three
                    // branches that list it.
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.vision_enhancer),
                            R.drawable.ve48,
                            requireContext().getString(R.string.turn_your_android_device_into_a_magnifying_glass),
                            "com.vision_enhancer",
                            1,
                            ""
                        )
                    )
                    // The URL follows the same pattern: a resource holding "abc" gives a URL
                    // ending in "SSP/abc.mp4".
                    moreAppsModels.add(
                        MoreAppsModel(
                            "null",
                            requireContext().getString(R.string.senior_safety_phone),
                            R.drawable.ic_senior_safety1,
                            requireContext().getString(R.string.install_senior_safety_phone_on_an_elderly_person_s_phone_and_help_improve_lives),
                            "com.senior_safety_phone",
                            1,
                            "https://www.vendor.example/tutorials/SSP/"+resources.getString(R.string.ssp_link)+".mp4"
                        )
                    )

                // The Windows heading goes on this entry because it is the first Windows item in
                // this branch. If the order were changed, the heading would have to move to
                // whichever Windows entry came first.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.windows_apps),
                        requireContext().getString(R.string.security_monitor_pro),
                        R.drawable.smp,
                        requireContext().getString(R.string.professional_video_surveillance_software_with_support_for_multiple_ip_cameras),
                        resources.getString(R.string.smp_link),
                        3,
                        "https://www.vendor.example/tutorials/smp/smp_tut.mp4"
                    )
                )
                // The same Windows entry also appears at different positions in other branches, so
                // its place in the list is set per branch, not shared.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.my_screen_recorder_pro),
                        R.drawable.msp,
                        requireContext().getString(R.string.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies),
                        resources.getString(R.string.msrp_link),
                        3,
                        "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
                    )
                )
                // Repeats the argument list used in every branch, including its fixed tutorial
                // video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.auto_ftp_manager),
                        R.drawable.afm,
                        requireContext().getString(R.string.advanced_ftp_client_to_automate_your_file_transfers),
                        resources.getString(R.string.afm_link),
                        3,
                        "https://www.vendor.example/tutorials/afm/afm_tut.mp4"
                    )
                )
                // Ends the branch with an empty video URL. The Windows group here is smp, msr,
                // afm, ttm, the same four in the same order as the "com.medical_reminder" branch.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.team_task_manager),
                        R.drawable.team_task_manager_icon,
                        requireContext().getString(R.string.task_management_software_to_help_your_team_work_faster),
                        resources.getString(R.string.ttm_link),
                        3,
                        ""
                    )
                )
            }

            "com.ip_camera_monitor" -> {
                // Four Android entries and four Windows entries, eight in all. The Android group
                // lists the other three camera and transfer packages plus the help package, and
                // leaves this branch's own package out.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.android_apps),
                        requireContext().getString(R.string.ip_phone_camera),
                        R.drawable.ipphonecamera,
                        requireContext().getString(R.string.turn_your_mobile_phone_into_a_video_monitoring_system),
                        "com.ipphonecamera",
                        1,
                        "https://www.vendor.example/Tutorials/IPPC/"+resources.getString(R.string.iipc_link)+".mp4"
                    )
                )
                // The URL prefix ends in "pctm-", so a resource holding "abc" gives a URL ending
                // in "pctm-abc.mp4", not "/abc.mp4".
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.pc_to_mobile_file_transfer),
                        R.drawable.pctomobile,
                        requireContext().getString(R.string.easiest_way_to_transfer_files_between_your_android_device_and_a_windows_pc),
                        "deskshare.com.pctomobiletransfer",
                        1,
                        "https://www.vendor.example/tutorials/pctm/pctm-"+resources.getString(R.string.pctm_video_link)+".mp4"
                    )
                )
                // Passes the same arguments as this package's entry in the first branch, including
                // the requireActivity lookup for its video id.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.screen_cast),
                        R.drawable.screen_cast,
                        requireContext().getString(R.string.screen_cast_message),
                        "com.screencast",
                        1,
                        "https://www.vendor.example/tutorials/sc/"+requireActivity().getString(R.string.screen_cast_youtube_link_using_browser)+".mp4"
                    )
                )
                // The fixed literal video URL again, so this entry needs no resource lookup for
                // its video.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.call_for_help),
                        R.drawable.call_for_help,
                        requireContext().getString(R.string.call_for_help_more_apps_content),
                        "com.call_for_help",
                        1,
                        "https://test.vendor.example/tutorials/cfh/CallForHelp.mp4"
                    )
                )
                // Starts the Windows group in this branch. Its group is smp, msr, afm, ttm.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.windows_apps),
                        requireContext().getString(R.string.security_monitor_pro),
                        R.drawable.smp,
                        requireContext().getString(R.string.professional_video_surveillance_software_with_support_for_multiple_ip_cameras),
                        resources.getString(R.string.smp_link),
                        3,
                        "https://www.vendor.example/tutorials/smp/smp_tut.mp4"
                    )
                )
                // Second Windows entry here. Its fifth argument is the msrp_link resource, not a
                // package literal, matching the 3 that follows.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.my_screen_recorder_pro),
                        R.drawable.msp,
                        requireContext().getString(R.string.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies),
                        resources.getString(R.string.msrp_link),
                        3,
                        "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
                    )
                )
                // Same argument list as in the other branches that list it.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.auto_ftp_manager),
                        R.drawable.afm,
                        requireContext().getString(R.string.advanced_ftp_client_to_automate_your_file_transfers),
                        resources.getString(R.string.afm_link),
                        3,
                        "https://www.vendor.example/tutorials/afm/afm_tut.mp4"
                    )
                )
                // Closes the branch with an empty video URL, giving eight entries in total.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.team_task_manager),
                        R.drawable.team_task_manager_icon,
                        requireContext().getString(R.string.task_management_software_to_help_your_team_work_faster),
                        resources.getString(R.string.ttm_link),
                        3,
                        ""
                    )
                )

            }
            "com.ipphonecamera" -> {
                // Eight entries again. The Android group differs from the "com.ip_camera_monitor"
                // branch only by swapping each package for the other. The Windows group changes
                // order: afm comes before msr here.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.android_apps),
                        requireContext().getString(R.string.ip_camera_monitor),
                        R.drawable.ipcamera,
                        requireContext().getString(R.string.control_your_ip_camera_using_ptz_access_live_video_from_anywhere_in_the_world),
                        "com.ip_camera_monitor",
                        1,
                        "https://www.vendor.example/tutorials/IPCM/"+getString(R.string.IP_Camera_youtube_link_using_browser)+".mp4"
                    )
                )
                // The same "pctm-" prefix rule as elsewhere: the resource text is inserted right
                // after the hyphen, followed by ".mp4".
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.pc_to_mobile_file_transfer),
                        R.drawable.pctomobile,
                        requireContext().getString(R.string.easiest_way_to_transfer_files_between_your_android_device_and_a_windows_pc),
                        "deskshare.com.pctomobiletransfer",
                        1,
                        "https://www.vendor.example/tutorials/pctm/pctm-"+resources.getString(R.string.pctm_video_link)+".mp4"
                    )
                )
                // Identical arguments to this package's entries in the other branches.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.screen_cast),
                        R.drawable.screen_cast,
                        requireContext().getString(R.string.screen_cast_message),
                        "com.screencast",
                        1,
                        "https://www.vendor.example/tutorials/sc/"+requireActivity().getString(R.string.screen_cast_youtube_link_using_browser)+".mp4"
                    )
                )
                // The fixed literal video URL again.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.call_for_help),
                        R.drawable.call_for_help,
                        requireContext().getString(R.string.call_for_help_more_apps_content),
                        "com.call_for_help",
                        1,
                        "https://test.vendor.example/tutorials/cfh/CallForHelp.mp4"
                    )
                )
                // Heading entry for the Windows group of this branch.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.windows_apps),
                        requireContext().getString(R.string.security_monitor_pro),
                        R.drawable.smp,
                        requireContext().getString(R.string.professional_video_surveillance_software_with_support_for_multiple_ip_cameras),
                        resources.getString(R.string.smp_link),
                        3,
                        "https://www.vendor.example/tutorials/smp/smp_tut.mp4"
                    )
                )
                // Placed before the msr entry in this branch, unlike the "com.ip_camera_monitor"
                // branch, so the two lists show the same items in a different order.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.auto_ftp_manager),
                        R.drawable.afm,
                        requireContext().getString(R.string.advanced_ftp_client_to_automate_your_file_transfers),
                        resources.getString(R.string.afm_link),
                        3,
                        "https://www.vendor.example/tutorials/afm/afm_tut.mp4"
                    )
                )
                // Third Windows entry in this branch.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.my_screen_recorder_pro),
                        R.drawable.msp,
                        requireContext().getString(R.string.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies),
                        resources.getString(R.string.msrp_link),
                        3,
                        "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
                    )
                )
                // Last entry of the branch, with an empty video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.team_task_manager),
                        R.drawable.team_task_manager_icon,
                        requireContext().getString(R.string.task_management_software_to_help_your_team_work_faster),
                        resources.getString(R.string.ttm_link),
                        3,
                        ""
                    )
                )

            }
            "com.screencast" -> {
                // Eight entries: four Android, then four Windows. This branch leaves out its own
                // package and, unlike its siblings, lists ipphonecamera first. Its Windows group
                // order is msr, afm, smp, ttm.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.android_apps),
                        requireContext().getString(R.string.ip_phone_camera),
                        R.drawable.ipphonecamera,
                        requireContext().getString(R.string.turn_your_mobile_phone_into_a_video_monitoring_system),
                        "com.ipphonecamera",
                        1,
                        "https://www.vendor.example/Tutorials/IPPC/"+resources.getString(R.string.iipc_link)+".mp4"
                    )
                )

                // The video URL uses the "pctm-" prefix, with the resource text and ".mp4"
                // appended.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.pc_to_mobile_file_transfer),
                        R.drawable.pctomobile,
                        requireContext().getString(R.string.easiest_way_to_transfer_files_between_your_android_device_and_a_windows_pc),
                        "deskshare.com.pctomobiletransfer",
                        1,
                        "https://www.vendor.example/tutorials/pctm/pctm-"+resources.getString(R.string.pctm_video_link)+".mp4"
                    )
                )
                // Uses Fragment.getString for the video id, which reads the same resource as the
                // requireContext lookups.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.ip_camera_monitor),
                        R.drawable.ipcamera,
                        requireContext().getString(R.string.control_your_ip_camera_using_ptz_access_live_video_from_anywhere_in_the_world),
                        "com.ip_camera_monitor",
                        1,
                        "https://www.vendor.example/tutorials/IPCM/"+getString(R.string.IP_Camera_youtube_link_using_browser)+".mp4"
                    )
                )
                // The fixed literal video URL again.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.call_for_help),
                        R.drawable.call_for_help,
                        requireContext().getString(R.string.call_for_help_more_apps_content),
                        "com.call_for_help",
                        1,
                        "https://test.vendor.example/tutorials/cfh/CallForHelp.mp4"
                    )
                )
                // The Windows heading sits on the msr entry here, because it comes first in this
                // branch's Windows order.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.windows_apps),
                        requireContext().getString(R.string.my_screen_recorder_pro),
                        R.drawable.msp,
                        requireContext().getString(R.string.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies),
                        resources.getString(R.string.msrp_link),
                        3,
                        "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
                    )
                )
                // Second Windows entry in this branch.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.auto_ftp_manager),
                        R.drawable.afm,
                        requireContext().getString(R.string.advanced_ftp_client_to_automate_your_file_transfers),
                        resources.getString(R.string.afm_link),
                        3,
                        "https://www.vendor.example/tutorials/afm/afm_tut.mp4"
                    )
                )
                // Here this entry carries "null" as its heading, while in several other branches
                // the same entry is the one that holds the Windows heading.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.security_monitor_pro),
                        R.drawable.smp,
                        requireContext().getString(R.string.professional_video_surveillance_software_with_support_for_multiple_ip_cameras),
                        resources.getString(R.string.smp_link),
                        3,
                        "https://www.vendor.example/tutorials/smp/smp_tut.mp4"
                    )
                )
                // Last entry of the branch, with an empty video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.team_task_manager),
                        R.drawable.team_task_manager_icon,
                        requireContext().getString(R.string.task_management_software_to_help_your_team_work_faster),
                        resources.getString(R.string.ttm_link),
                        3,
                        ""
                    )
                )

            }
            "com.vision_enhancer" -> {
                // Seven entries: three Android, then four Windows. Three of the Windows entries
                // have empty video URLs. The Android group is the help, safety phone and reminder
                // packages, leaving out this branch's own package.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.android_apps),
                        requireContext().getString(R.string.call_for_help),
                        R.drawable.call_for_help,
                        requireContext().getString(R.string.call_for_help_more_apps_content),
                        "com.call_for_help",
                        1,
                        "https://test.vendor.example/tutorials/cfh/CallForHelp.mp4"
                    )
                )
                // The video URL is the prefix, then the ssp_link resource text, then ".mp4".
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.senior_safety_phone),
                        R.drawable.ic_senior_safety1,
                        requireContext().getString(R.string.install_senior_safety_phone_on_an_elderly_person_s_phone_and_help_improve_lives),
                        "com.senior_safety_phone",
                        1,
                        "https://www.vendor.example/tutorials/SSP/"+resources.getString(R.string.ssp_link)+".mp4"
                    )
                )
                // Completes the three-entry Android group for this branch.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.medical_reminder),
                        R.drawable.medical_reminder_06,
                        requireContext().getString(R.string.simple_all_in_one_easy_to_use_medicine_and_appointment_tracker),
                        "com.medical_reminder",
                        1,
                        "https://www.vendor.example/tutorials/mr/"+resources.getString(R.string.youtube_video_id_mr)+".mp4"
                    )
                )

                // The Windows heading goes on msr, the first of msr, dp, dt, psp. The
                // "com.senior_safety_phone" branch uses the same group in the same order.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.windows_apps),
                        requireContext().getString(R.string.my_screen_recorder_pro),
                        R.drawable.msp,
                        requireContext().getString(R.string.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies),
                        resources.getString(R.string.msrp_link),
                        3,
                        "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
                    )
                )
                // Empty video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.dp_title),
                        R.drawable.dp,
                        requireContext().getString(R.string.more_apps_dp_desc),
                        resources.getString(R.string.dp_url_link),
                        3,
                        ""
                    )
                )
                // Empty video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.dt_title),
                        R.drawable.dt,
                        requireContext().getString(R.string.more_apps_dt_desc),
                        resources.getString(R.string.dt_url_link),
                        3,
                        ""
                    )
                )
                // Last entry of the branch, with an empty video URL. Seven items in total.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.more_apps_uwp_psp_title),
                        R.drawable.psp,
                        requireContext().getString(R.string.more_apps_uwp_psp_desc),
                        resources.getString(R.string.psp_url_link),
                        3,
                        ""
                    )
                )
            }
            "com.medical_reminder" -> {
                // Seven entries. The Android group is the help, vision and safety phone packages,
                // and leaves this branch's own package out. The Windows group repeats the
                // "com.call_for_help" branch's smp, msr, afm, ttm.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.android_apps),
                        requireContext().getString(R.string.call_for_help),
                        R.drawable.call_for_help,
                        requireContext().getString(R.string.call_for_help_more_apps_content),
                        "com.call_for_help",
                        1,
                        "https://test.vendor.example/tutorials/cfh/CallForHelp.mp4"
                    )
                )
                // The empty video URL is the same for this package wherever it appears.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.vision_enhancer),
                        R.drawable.ve48,
                        requireContext().getString(R.string.turn_your_android_device_into_a_magnifying_glass),
                        "com.vision_enhancer",
                        1,
                        ""
                    )
                )
                // Video URL built from the ssp_link resource plus ".mp4".
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.senior_safety_phone),
                        R.drawable.ic_senior_safety1,
                        requireContext().getString(R.string.install_senior_safety_phone_on_an_elderly_person_s_phone_and_help_improve_lives),
                        "com.senior_safety_phone",
                        1,
                        "https://www.vendor.example/tutorials/SSP/"+resources.getString(R.string.ssp_link)+".mp4"
                    )
                )
                // First Windows entry, so it carries the heading.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.windows_apps),
                        requireContext().getString(R.string.security_monitor_pro),
                        R.drawable.smp,
                        requireContext().getString(R.string.professional_video_surveillance_software_with_support_for_multiple_ip_cameras),
                        resources.getString(R.string.smp_link),
                        3,
                        "https://www.vendor.example/tutorials/smp/smp_tut.mp4"
                    )
                )
                // Second Windows entry.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.my_screen_recorder_pro),
                        R.drawable.msp,
                        requireContext().getString(R.string.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies),
                        resources.getString(R.string.msrp_link),
                        3,
                        "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
                    )
                )
                // Third Windows entry, with a fixed literal video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.auto_ftp_manager),
                        R.drawable.afm,
                        requireContext().getString(R.string.advanced_ftp_client_to_automate_your_file_transfers),
                        resources.getString(R.string.afm_link),
                        3,
                        "https://www.vendor.example/tutorials/afm/afm_tut.mp4"
                    )
                )
                // Last entry of the branch, with an empty video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.team_task_manager),
                        R.drawable.team_task_manager_icon,
                        requireContext().getString(R.string.task_management_software_to_help_your_team_work_faster),
                        resources.getString(R.string.ttm_link),
                        3,
                        ""
                    )
                )

            }
            "com.senior_safety_phone" -> {
                // Seven entries. The Android group is the help, vision and reminder packages,
                // without this branch's own package. The Windows group is the same msr, dp, dt,
                // psp set used by the "com.vision_enhancer" branch.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.android_apps),
                        requireContext().getString(R.string.call_for_help),
                        R.drawable.call_for_help,
                        requireContext().getString(R.string.call_for_help_more_apps_content),
                        "com.call_for_help",
                        1,
                        "https://test.vendor.example/tutorials/cfh/CallForHelp.mp4"
                    )
                )
                // Empty video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.vision_enhancer),
                        R.drawable.ve48,
                        requireContext().getString(R.string.turn_your_android_device_into_a_magnifying_glass),
                        "com.vision_enhancer",
                        1,
                        ""
                    )
                )
                // Video URL built from the youtube_video_id_mr resource text plus ".mp4".
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.medical_reminder),
                        R.drawable.medical_reminder_06,
                        requireContext().getString(R.string.simple_all_in_one_easy_to_use_medicine_and_appointment_tracker),
                        "com.medical_reminder",
                        1,
                        "https://www.vendor.example/tutorials/mr/"+resources.getString(R.string.youtube_video_id_mr)+".mp4"
                    )
                )
                // First Windows entry, so it carries the heading.
                moreAppsModels.add(
                    MoreAppsModel(
                        requireContext().getString(R.string.windows_apps),
                        requireContext().getString(R.string.my_screen_recorder_pro),
                        R.drawable.msp,
                        requireContext().getString(R.string.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies),
                        resources.getString(R.string.msrp_link),
                        3,
                        "https://www.vendor.example/tutorials/msr/msr_tut.mp4"
                    )
                )
                // Empty video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.dp_title),
                        R.drawable.dp,
                        requireContext().getString(R.string.more_apps_dp_desc),
                        resources.getString(R.string.dp_url_link),
                        3,
                        ""
                    )
                )
                // Empty video URL.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.dt_title),
                        R.drawable.dt,
                        requireContext().getString(R.string.more_apps_dt_desc),
                        resources.getString(R.string.dt_url_link),
                        3,
                        ""
                    )
                )
                // Last entry of the last branch. Because the when has no else, any other appName
                // skips every add call and leaves the list empty.
                moreAppsModels.add(
                    MoreAppsModel(
                        "null",
                        requireContext().getString(R.string.more_apps_uwp_psp_title),
                        R.drawable.psp,
                        requireContext().getString(R.string.more_apps_uwp_psp_desc),
                        resources.getString(R.string.psp_url_link),
                        3,
                        ""
                    )
                )

            }

        }

        // The adapter is created only after the when finishes, so it receives the complete list. A
        // new adapter is made on every call and replaces whatever the RecyclerView held before.
        val adapter =MoreAppsAdapter(requireContext(),moreAppsModels)
        // The default LinearLayoutManager lays items out vertically. context is the nullable
        // Fragment.getContext, which is non-null here because requireContext has already succeeded
        // above.
        recyclerView.layoutManager=LinearLayoutManager(context)
        // From this point the RecyclerView shows the list built above, in its insertion order.
        recyclerView.adapter=adapter
    }
    companion object {
        /**
         * The value is stored under "appname", the exact key onCreateView reads. If the keys
         * differ, appName becomes the text "null" and the list is empty. Passing it through
         * arguments instead of a constructor lets the framework recreate the fragment with the
         * same Bundle, using its no-argument constructor.
         */
        fun newInstance(appName:String): MoreAppsFragment {
            val args = Bundle()
            args.putString("appname",appName)
            val fragment = MoreAppsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
