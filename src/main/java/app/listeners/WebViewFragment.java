/*
 * Opens a web page inside a tab page through a SoltaraHelper, with a toolbar for closing,
 * refreshing and one action button. onCreateView inflates the layout. onViewCreated reads
 * initial_url_string into initialUri, wires the toolbar buttons and then calls openWebView.
 * openWebView creates the helper once and opens initialUri in the layout's web container.
 */
package app.listeners;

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

import app.databinding.ToolBarBindingBase;
import app.databinding.WebToolBarBinding;
import app.links.AppSettings;
import app.list.ProductClickDispatcher;
import app.list.ViewClickDispatcher;
import app.logging.Logger2;
import app.player.TabPageHost;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

public class WebViewFragment extends TabPageHost {
   public ToolBarBindingBase binding;
   public Uri initialUri;
   public SoltaraHelper helper;

   /**
    * Needs binding from onCreateView and an attached activity; when initialUri is null, a URI
    * parsed from an empty string is opened.
    */
   public final void openWebView() {
      // The helper and its plugin dispatcher are created once per fragment instance and reused by
      // later calls.
      if (this.helper == null) {
         this.helper = new SoltaraHelper(this.getParentFragmentManager());
         this.helper.setPluginInterface(new CallbackDispatcher2(this, 0));
      }

      AppSettings settings = AppSettings.instance;
      SoltaraHelper soltaraHelper = this.helper;
      LinearLayout container = this.binding.webContainer;
      Uri uri = this.initialUri;
      if (uri == null) {
         uri = Uri.parse("");
      }

      String url = uri.toString();
      Point origin = new Point(0, 0);
      this.getActivity().getApplicationContext();
      soltaraHelper.openWebView(container, null, url, 1.0F, origin, "https://web.example", "ja", "1.13.0", "sampleartist", null);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      int bindingMarker = ToolBarBindingBase.initMarker;
      DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
      // The view is inflated without attaching it to container; the fragment framework attaches
      // the returned root.
      this.binding = (ToolBarBindingBase) ViewDataBinding.inflateInternal(inflater, 2131624063, container, false, null);
      return this.binding.getRoot();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Read from the arguments, never over an existing initialUri. An empty or missing
      // string leaves it null.
      if (this.initialUri == null && this.getArguments() != null) {
         String url = this.getArguments().getString("initial_url_string");
         if (!TextUtils.isEmpty(url)) {
            Logger2.instance.d("url = " + url, new Object[0]);
            this.initialUri = Uri.parse(url);
         }
      }

      // Each toolbar listener is bound to this fragment, with kind 0 for close and kind 1 for
      // refresh and the action button.
      WebToolBarBinding toolBar = this.binding.toolBar.getViewWebFragmentToolBar();
      toolBar.closeButton.setVisibility(View.VISIBLE);
      toolBar.closeButton.setOnClickListener(new ClickDispatcher(this, 0));
      toolBar.refreshButton.setOnClickListener(new ViewClickDispatcher(this, 1));
      toolBar.logo.setVisibility(View.GONE);
      toolBar.actionButton.setOnClickListener(new ProductClickDispatcher(this, 1));
      // Called last, so initialUri from the arguments is already set when the page opens.
      this.openWebView();
   }
}
