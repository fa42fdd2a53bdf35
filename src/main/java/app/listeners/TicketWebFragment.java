/*
 * Shows a ticket web page through a SoltaraHelper, picking both the page and its container from
 * the launch URI in the mUri argument. onCreateView inflates two bindings: one hosts myticket
 * pages and the other hosts everything else. onViewCreated hides the toolbar and calls
 * initWebView, which creates the helper once, hands it to MainActivity and opens the page.
 * startTicketFlow, refreshState, reload and onSmsFinished all reopen the page as long as the
 * binding exists.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import app.contracts.BackPressable;
import app.databinding.LinearLayoutBindingBase;
import app.databinding.TicketWebBinding;
import app.links.AppSettings;
import app.logging.Logger2;
import app.player.BaseFragment2;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

public class TicketWebFragment extends BaseFragment2 implements BackPressable {
   public SoltaraHelper helper;
   public TicketWebBinding binding;
   /**
    * Reassigned on each initWebView call to whichever binding's layout will host the page.
    */
   public LinearLayout webContainer;
   /**
    * Filled from initial_url_string in onViewCreated, but it does not choose the page; initWebView
    * reads mUri instead.
    */
   public Uri initialUri;

   /**
    * Inflated in onCreateView but not returned from it; its layout hosts every page whose launch
    * URI lacks myticket.
    */
   public LinearLayoutBindingBase altBinding;

   /**
    * Without an mUri argument, the result is a URI parsed from an empty string.
    */
   public Uri getLaunchUri() {
        if (this.getArguments() != null && this.getArguments().containsKey("mUri")) {
           return Uri.parse(this.getArguments().getString("mUri"));
        }
        return Uri.parse("");
   }

   /**
    * Supplies the argument that the other web fragments fill with a fixed web address; subclasses
    * can override it.
    */
   public String getBasePath() {
      return "";
   }

   public void initWebView() {
      // The helper is created once and also stored on MainActivity, so the cast requires this
      // fragment to live inside a MainActivity.
      if (this.helper == null) {
         this.helper = new SoltaraHelper(this.getParentFragmentManager());
         this.helper.setPluginInterface(new CallbackDispatcher(this, 0));
         ((MainActivity)this.getActivity()).soltaraHelper = this.helper;
      }

      AppSettings settings = AppSettings.instance;
      String basePath = this.getLaunchUri().toString();
      // Any launch URI containing myticket opens in binding's container; every other URI opens in
      // altBinding's layout.
      if (basePath.contains("myticket")) {
          SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("Ticket", Context.MODE_PRIVATE);
          String ticketSchemeUrl = sharedPreferences.getString("ticket_scheme_url", null);
          new Bundle();
          // With no stored scheme URL, a fixed default ticket page is opened.
          if (ticketSchemeUrl == null) {
              basePath = "myapp:///ticketsdk/myticket/sampleartist";
          } else {
              basePath = ticketSchemeUrl;
              // the stored ticket URL is used only once
              SharedPreferences.Editor editor = sharedPreferences.edit();
              editor.putString("ticket_scheme_url", null);
              // commit writes synchronously, so the stored URL is cleared before the page opens,
              // and the next call falls back to the default page.
              editor.commit();
          }
          webContainer = binding.webContainer;
      } else {
          webContainer = altBinding.linearLayout;
      }

     // basePath now holds the URL to open; getBasePath supplies a separate argument.
     this.helper.openWebView(webContainer, null, basePath, 1.0F, new Point(0, 0), this.getBasePath(), "ja", "1.13.0", "sampleartist", null);
   }

   /** Opens the ticket page again (the tab came to the front, or the page is reloaded). */
   public void startTicketFlow() {
      if (this.binding != null) {
         this.initWebView();
      }
   }

   public void refreshState() {
      this.startTicketFlow();
   }

   public void reload() {
      this.startTicketFlow();
   }

   /** The SMS check of the ticket SDK finished: the page opens again. */
   public void onSmsFinished() {
      if (this.binding != null) {
         this.initWebView();
      }
   }

   @Override
   public boolean onBackPressed() {
      return this instanceof TicketFragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      int bindingMarker = TicketWebBinding.initMarker;
      DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
      // binding's root becomes the fragment view; altBinding is inflated from a second layout
      // against the same container.
      this.binding = (TicketWebBinding) ViewDataBinding.inflateInternal(inflater, 2131624056, container, false, null);
      int altBindingMarker = LinearLayoutBindingBase.initMarker;
      this.altBinding = (LinearLayoutBindingBase) ViewDataBinding.inflateInternal(inflater, 2131624065, container, false, null);
      return this.binding.getRoot();
   }

   @Override
   public void onPageIndexChanged(int index) {
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // initialUri is set once, only on a fresh creation and only for a non-empty string.
      if (savedInstanceState == null && this.initialUri == null && this.getArguments() != null) {
         String url = this.getArguments().getString("initial_url_string");
         if (!TextUtils.isEmpty(url)) {
            Logger2.instance.d("url = " + url, new Object[0]);
            this.initialUri = Uri.parse(url);
         }
      }
      // The web toolbar is hidden in every case before the page opens.
      this.binding.toolBar.getViewWebFragmentToolBar().getRoot().setVisibility(View.GONE);
      // initWebView needs binding, which onCreateView has set by now.
      this.initWebView();
   }

   @Override
   public void prepareArguments() {
      // Replaces all arguments, dropping any mUri, so a fragment prepared this way gets the empty
      // launch URI and opens in altBinding's layout.
      Bundle args = new Bundle();
      args.putString("initial_url_string", "myapp://ticketsdk/cordova_js_android?oem=aaaaa&session_id=abc1243");
      this.setArguments(args);
   }
}
