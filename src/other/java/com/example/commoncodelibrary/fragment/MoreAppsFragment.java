/*
 * Builds and shows a list of promoted app entries, chosen by the caller's package name. The
 * Companion factory stores that name under the "appname" argument key. onCreateView reads it back
 * into appPackage, and populateList picks a fixed sequence of entry builders for it before handing
 * the list to a MoreAppsAdapter on the binding's RecyclerView. Each builder reads its title,
 * description and sometimes a link or video suffix from string resources, and is called only from
 * populateList during view creation. Every list puts Android entries first and Windows entries
 * after, with a header set only on the first entry of each group.
 */
package com.example.commoncodelibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.Drawables;
import com.example.commoncodelibrary.StringIds;
import com.example.commoncodelibrary.adapter.MoreAppsAdapter;
import com.example.commoncodelibrary.databinding.MoreAppsBinding;
import com.example.commoncodelibrary.model.MoreAppsModel;

import java.util.ArrayList;
import java.util.List;

public final class MoreAppsFragment extends Fragment {
   /**
    * Single shared instance holding the factory; its constructor is private, so this field is the
    * only way to reach newInstance.
    */
   public static final MoreAppsFragment.Companion Companion = new MoreAppsFragment.Companion();
   /**
    * This starting value is replaced in onCreateView before populateList reads it, so it never
    * chooses the list by itself.
    */
   private String appPackage = "com.call_for_help";
   private MoreAppsBinding binding;
   /**
    * Raw list of MoreAppsModel entries; populateList rebuilds it from empty on each call, so
    * recreating the view does not append duplicates.
    */
   private List moreAppsModels;

   /**
    * Unlike the other builders it takes no header flag and always sets the Windows header, so the
    * transfer group at the end of populateList opens its Windows entries with this one.
    */
   private final MoreAppsModel fmpApp() {
      String header = this.requireContext().getString(StringIds.windows_apps);
      String title = this.requireContext().getString(StringIds.more_apps_uwp_fmp_title);
      String description = this.requireContext().getString(StringIds.more_apps_uwp_fmp_desc);
      // Like the other Windows builders it takes its link from a resource and passes 3 beside it,
      // where Android builders pass their package name and 1; the last argument is empty, so no
      // video path is attached.
      String link = this.getResources().getString(StringIds.fmp_download_url);
      return new MoreAppsModel(header, title, Drawables.fmp, description, link, 3, "");
   }

   private final MoreAppsModel pspApp(boolean withHeader) {
      // Without a header the entry carries the four-character string "null", not a null reference;
      // every builder with a flag follows the same pattern.
      String header = withHeader ? this.requireContext().getString(StringIds.windows_apps) : "null";
      String title = this.requireContext().getString(StringIds.more_apps_uwp_psp_title);
      String description = this.requireContext().getString(StringIds.more_apps_uwp_psp_desc);
      String link = this.getResources().getString(StringIds.psp_url_link);
      return new MoreAppsModel(header, title, Drawables.psp, description, link, 3, "");
   }

   private final MoreAppsModel dpApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.windows_apps) : "null";
      String title = this.requireContext().getString(StringIds.dp_title);
      String description = this.requireContext().getString(StringIds.more_apps_dp_desc);
      String link = this.getResources().getString(StringIds.dp_url_link);
      return new MoreAppsModel(header, title, Drawables.dp, description, link, 3, "");
   }

   private final MoreAppsModel dtApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.windows_apps) : "null";
      String title = this.requireContext().getString(StringIds.dt_title);
      String description = this.requireContext().getString(StringIds.more_apps_dt_desc);
      String link = this.getResources().getString(StringIds.dt_url_link);
      return new MoreAppsModel(header, title, Drawables.dt, description, link, 3, "");
   }

   /**
    * Android builders hard-code a package name as the link argument; this value equals the field's
    * starting value and matches the call_for_help case in populateList.
    */
   private final MoreAppsModel callForHelpApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.android_apps) : "null";
      String title = this.requireContext().getString(StringIds.call_for_help);
      String description = this.requireContext().getString(StringIds.call_for_help_more_apps_content);
      return new MoreAppsModel(header, title, Drawables.call_for_help, description, "com.call_for_help", 1, "https://www.vendor.example/tutorials/cfh/CallForHelp.mp4");
   }

   private final MoreAppsModel seniorSafetyPhoneApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.android_apps) : "null";
      String title = this.requireContext().getString(StringIds.senior_safety_phone);
      String description = this.requireContext().getString(StringIds.install_senior_safety_phone_on_an_elderly_person_s_phone_and_help_improve_lives);
      // The resource value is spliced between a fixed path and the .mp4 suffix, so a resource
      // holding "x" yields a path ending in "x.mp4".
      String videoUrl = "https://www.vendor.example/tutorials/SSP/" + this.getResources().getString(StringIds.ssp_link) + ".mp4";
      return new MoreAppsModel(header, title, Drawables.ic_senior_safety1, description, "com.senior_safety_phone", 1, videoUrl);
   }

   private final MoreAppsModel visionEnhancerApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.android_apps) : "null";
      String title = this.requireContext().getString(StringIds.vision_enhancer);
      String description = this.requireContext().getString(StringIds.turn_your_android_device_into_a_magnifying_glass);
      return new MoreAppsModel(header, title, Drawables.ve48, description, "com.vision_enhancer", 1, "");
   }

   /**
    * Chooses the entry sequence from appPackage and then binds the list; no branch adds an entry
    * whose package equals appPackage, so an app never lists itself.
    */
   private final void populateList(RecyclerView recyclerView) {
      // A fresh list on each call; the adapter below receives this same list object.
      this.moreAppsModels = new ArrayList<>();
      String appPackage = this.appPackage;
      // Camera apps leave the switch with a plain break, file transfer apps with "break transferApps";
      // each group then gets the shared list that follows.
      filled:
      {
         transferApps:
         {
            switch (appPackage) {
               // Each case that breaks out of filled builds its complete list inline, and the
               // first Android entry and first Windows entry are the only ones built with true.
               case "com.senior_safety_phone":
                  this.moreAppsModels.add(this.callForHelpApp(true));
                  this.moreAppsModels.add(this.visionEnhancerApp(false));
                  this.moreAppsModels.add(this.medicalReminderApp(false));
                  this.moreAppsModels.add(this.screenRecorderProApp(true));
                  this.moreAppsModels.add(this.dpApp(false));
                  this.moreAppsModels.add(this.dtApp(false));
                  this.moreAppsModels.add(this.pspApp(false));
                  // Breaking out of filled skips both shared lists below and goes straight to
                  // binding.
                  break filled;
               case "deskshare.com.pctomobiletransfer":
                  break transferApps;
               case "com.screencast":
                  this.moreAppsModels.add(this.ipPhoneCameraApp(true));
                  this.moreAppsModels.add(this.pcToMobileApp(false));
                  this.moreAppsModels.add(this.ipCameraMonitorApp(false));
                  this.moreAppsModels.add(this.callForHelpApp(false));
                  this.moreAppsModels.add(this.screenRecorderProApp(true));
                  this.moreAppsModels.add(this.autoFtpManagerApp(false));
                  this.moreAppsModels.add(this.securityMonitorApp(false));
                  break filled;
               case "com.medical_reminder":
                  this.moreAppsModels.add(this.callForHelpApp(true));
                  this.moreAppsModels.add(this.visionEnhancerApp(false));
                  this.moreAppsModels.add(this.seniorSafetyPhoneApp(false));
                  this.moreAppsModels.add(this.securityMonitorApp(true));
                  this.moreAppsModels.add(this.screenRecorderProApp(false));
                  this.moreAppsModels.add(this.autoFtpManagerApp(false));
                  break filled;
               case "com.ip_camera_monitor":
                  this.moreAppsModels.add(this.ipPhoneCameraApp(true));
                  this.moreAppsModels.add(this.pcToMobileApp(false));
                  this.moreAppsModels.add(this.screenCastApp(false));
                  this.moreAppsModels.add(this.callForHelpApp(false));
                  this.moreAppsModels.add(this.securityMonitorApp(true));
                  this.moreAppsModels.add(this.screenRecorderProApp(false));
                  break filled;
               // Both of these reach the seven-entry list right after the switch; for
               // "com.ipphonecamera" that list opens with ipCameraMonitorApp(true) and starts the
               // Windows group at securityMonitorApp(true).
               case "com.ipphonecamera":
                  break;
               case "com.facialauthenticator":
                  break;
               case "com.vision_enhancer":
                  this.moreAppsModels.add(this.callForHelpApp(true));
                  this.moreAppsModels.add(this.seniorSafetyPhoneApp(false));
                  this.moreAppsModels.add(this.medicalReminderApp(false));
                  this.moreAppsModels.add(this.screenRecorderProApp(true));
                  this.moreAppsModels.add(this.dpApp(false));
                  this.moreAppsModels.add(this.dtApp(false));
                  this.moreAppsModels.add(this.pspApp(false));
                  break filled;
               case "com.call_for_help":
                  this.moreAppsModels.add(this.medicalReminderApp(true));
                  this.moreAppsModels.add(this.visionEnhancerApp(false));
                  this.moreAppsModels.add(this.seniorSafetyPhoneApp(false));
                  this.moreAppsModels.add(this.securityMonitorApp(true));
                  this.moreAppsModels.add(this.screenRecorderProApp(false));
                  this.moreAppsModels.add(this.autoFtpManagerApp(false));
                  break filled;
               // Shares the eleven-entry list after the transferApps block with
               // "deskshare.com.pctomobiletransfer".
               case "com.pscandroid":
                  break transferApps;
               // Any other name leaves the list empty, including "null" produced when the argument
               // is missing, and the adapter is still attached with zero entries.
               default:
                  break filled;
            }

            this.moreAppsModels.add(this.ipCameraMonitorApp(true));
            this.moreAppsModels.add(this.pcToMobileApp(false));
            this.moreAppsModels.add(this.screenCastApp(false));
            this.moreAppsModels.add(this.callForHelpApp(false));
            this.moreAppsModels.add(this.securityMonitorApp(true));
            this.moreAppsModels.add(this.autoFtpManagerApp(false));
            this.moreAppsModels.add(this.screenRecorderProApp(false));
            // Ends the camera group here so that the transfer group's list below is not appended
            // as well.
            break filled;
         }

         // Reached only through break transferApps; for "com.pscandroid" this adds eleven entries,
         // and the Windows group opens with fmpApp, whose header is always set.
         this.moreAppsModels.add(this.ipCameraMonitorApp(true));
         this.moreAppsModels.add(this.ipPhoneCameraApp(false));
         this.moreAppsModels.add(this.screenCastApp(false));
         this.moreAppsModels.add(this.callForHelpApp(false));
         this.moreAppsModels.add(this.fmpApp());
         this.moreAppsModels.add(this.autoFtpManagerApp(false));
         this.moreAppsModels.add(this.securityMonitorApp(false));
         this.moreAppsModels.add(this.dpApp(false));
         this.moreAppsModels.add(this.pspApp(false));
         this.moreAppsModels.add(this.dtApp(false));
         this.moreAppsModels.add(this.screenRecorderProApp(false));
      }

      // requireContext throws IllegalStateException when the fragment is detached; this runs
      // inside onCreateView, where it is attached.
      Context context = this.requireContext();
      MoreAppsAdapter adapter = new MoreAppsAdapter(context, this.moreAppsModels);
      // LinearLayoutManager with a context only lays items out vertically; it is set alongside the
      // adapter so the RecyclerView can measure and show rows.
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      recyclerView.setAdapter(adapter);
   }

   private final MoreAppsModel screenCastApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.android_apps) : "null";
      String title = this.requireContext().getString(StringIds.screen_cast);
      String description = this.requireContext().getString(StringIds.screen_cast_message);
      // Reads its suffix through the host activity rather than the fragment context, so
      // requireActivity throws if there is no host.
      String videoUrl = "https://www.vendor.example/tutorials/sc/" + this.requireActivity().getString(StringIds.screen_cast_youtube_link_using_browser) + ".mp4";
      return new MoreAppsModel(header, title, Drawables.screen_cast, description, "com.screencast", 1, videoUrl);
   }

   private final MoreAppsModel autoFtpManagerApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.windows_apps) : "null";
      String title = this.requireContext().getString(StringIds.auto_ftp_manager);
      String description = this.requireContext().getString(StringIds.advanced_ftp_client_to_automate_your_file_transfers);
      String link = this.getResources().getString(StringIds.afm_link);
      return new MoreAppsModel(header, title, Drawables.afm, description, link, 3, "https://www.vendor.example/tutorials/afm/afm_tut.mp4");
   }

   private final MoreAppsModel pcToMobileApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.android_apps) : "null";
      String title = this.requireContext().getString(StringIds.pc_to_mobile_file_transfer);
      String description = this.requireContext().getString(StringIds.easiest_way_to_transfer_files_between_your_android_device_and_a_windows_pc);
      // "pctm-" precedes the resource value, giving a file name of the form pctm-value.mp4.
      String videoUrl = "https://www.vendor.example/tutorials/pctm/pctm-" + this.getResources().getString(StringIds.pctm_video_link) + ".mp4";
      return new MoreAppsModel(header, title, Drawables.pctomobile, description, "deskshare.com.pctomobiletransfer", 1, videoUrl);
   }

   private final MoreAppsModel ipCameraMonitorApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.android_apps) : "null";
      String title = this.requireContext().getString(StringIds.ip_camera_monitor);
      String description = this.requireContext().getString(StringIds.control_your_ip_camera_using_ptz_access_live_video_from_anywhere_in_the_world);
      // this.getString resolves through the fragment's resources, so it reads the same strings as
      // the requireContext calls.
      String videoUrl = "https://www.vendor.example/tutorials/IPCM/" + this.getString(StringIds.IP_Camera_youtube_link_using_browser) + ".mp4";
      return new MoreAppsModel(header, title, Drawables.ipcamera, description, "com.ip_camera_monitor", 1, videoUrl);
   }

   private final MoreAppsModel ipPhoneCameraApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.android_apps) : "null";
      String title = this.requireContext().getString(StringIds.ip_phone_camera);
      String description = this.requireContext().getString(StringIds.turn_your_mobile_phone_into_a_video_monitoring_system);
      // As in callForHelpApp, the video path is fixed rather than built from a resource.
      return new MoreAppsModel(header, title, Drawables.ipphonecamera, description, "com.ipphonecamera", 1, "https://www.vendor.example/Tutorials/IPPC/IPPC_en.mp4");
   }

   private final MoreAppsModel medicalReminderApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.android_apps) : "null";
      String title = this.requireContext().getString(StringIds.medical_reminder);
      String description = this.requireContext().getString(StringIds.simple_all_in_one_easy_to_use_medicine_and_appointment_tracker);
      String videoUrl = "https://www.vendor.example/tutorials/mr/" + this.getResources().getString(StringIds.youtube_video_id_mr) + ".mp4";
      return new MoreAppsModel(header, title, Drawables.medical_reminder_06, description, "com.medical_reminder", 1, videoUrl);
   }

   private final MoreAppsModel screenRecorderProApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.windows_apps) : "null";
      String title = this.requireContext().getString(StringIds.my_screen_recorder_pro);
      String description = this.requireContext().getString(StringIds.professional_screen_recording_software_that_captures_your_pc_screen_and_makes_avi_wmv_webm_mp4_movies);
      String link = this.getResources().getString(StringIds.msrp_link);
      // screenRecorderProApp appears in every non-empty list populateList builds, sometimes
      // opening the Windows group and sometimes later in it.
      return new MoreAppsModel(header, title, Drawables.msp, description, link, 3, "https://www.vendor.example/tutorials/msr/msr_tut.mp4");
   }

   private final MoreAppsModel securityMonitorApp(boolean withHeader) {
      String header = withHeader ? this.requireContext().getString(StringIds.windows_apps) : "null";
      String title = this.requireContext().getString(StringIds.security_monitor_pro);
      String description = this.requireContext().getString(StringIds.professional_video_surveillance_software_with_support_for_multiple_ip_cameras);
      String link = this.getResources().getString(StringIds.smp_link);
      return new MoreAppsModel(header, title, Drawables.smp, description, link, 3, "https://www.vendor.example/tutorials/smp/smp_tut.mp4");
   }

   /**
    * Inflates the binding without attaching it to container, because the returned root is attached
    * by the framework, and fills the list before returning it.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = MoreAppsBinding.inflate(this.getLayoutInflater(), container, false);
      // requireArguments throws if no arguments were set, as when newInstance is bypassed; a
      // missing "appname" key gives null, which String.valueOf turns into the string "null" that
      // the default case handles.
      this.appPackage = String.valueOf(this.requireArguments().getString("appname"));
      MoreAppsBinding binding = this.binding;
      // rvMoreapps is the RecyclerView from the inflated layout that receives the adapter and
      // layout manager.
      RecyclerView recyclerView = binding.rvMoreapps;
      this.populateList(recyclerView);
      View root = this.binding.getRoot();
      return root;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Stores appName under "appname", the key onCreateView reads; the arguments are set here at
       * construction, before the fragment is added.
       */
      public final MoreAppsFragment newInstance(String appName) {
         Bundle args = new Bundle();
         args.putString("appname", appName);
         MoreAppsFragment fragment = new MoreAppsFragment();
         fragment.setArguments(args);
         return fragment;
      }
   }
}
