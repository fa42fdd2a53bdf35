/*
 * Hosts a web page inside a tab page, placing it in the left or right container of a toolbar
 * layout depending on is_push. newInstance stores the URL and flags as arguments, and onCreateView
 * reads is_push and picks the container. onViewCreated then creates a SoltaraHelper once, opens
 * the load_url page in that container and configures the toolbar. close either pops the back stack
 * or finishes the activity.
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

import app.contracts.BackPressable;
import app.databinding.BaseToolBarBinding;
import app.databinding.WebToolBarBinding;
import app.links.AppSettings;
import app.list.CallbackAdapter;
import app.list.ProductClickDispatcher;
import app.list.ViewClickDispatcher;
import app.logging.Logger2;
import app.player.TabPageHost;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

public class ModalWebFragment extends TabPageHost implements BackPressable {
   public BaseToolBarBinding binding;
   public SoltaraHelper helper;
   public Uri initialUri;
   /**
    * is_modal is always written as true, so a fresh fragment from this factory shows the close and
    * modal buttons.
    */
   public static ModalWebFragment newInstance(String url, boolean isPush) {
      ModalWebFragment fragment = new ModalWebFragment();
      Bundle args = new Bundle();
      args.putString("load_url", url);
      args.putBoolean("is_modal", true);
      args.putBoolean("is_push", isPush);
      fragment.setArguments(args);
      return fragment;
   }

   public boolean isModal = false;
   /**
    * Set in onCreateView to the visible side's layout; onViewCreated opens the web view in it, so
    * onCreateView must run first.
    */
   public LinearLayout webContainer = null;
   public boolean isPush = false;
   public androidx.fragment.app.Fragment pendingFragment = null;

   @Override
   public final boolean onBackPressed() {
      return false;
   }

   /** Closes this page: it leaves the back stack, or closes its screen when it is alone there. */
   public final void close() {
      // Without an attached activity there is neither a screen to finish nor a back stack to pop.
      if (this.getActivity() == null) {
         return;
      }
      if (this.getParentFragmentManager().getBackStackEntryCount() == 0) {
         this.getActivity().finish();
      } else {
         this.getParentFragmentManager().popBackStack();
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      // is_push is read only on a fresh creation; when saved state exists, isPush keeps whatever
      // value this instance already holds.
      if (savedInstanceState == null && this.getArguments() != null) {
         this.isPush = this.getArguments().getBoolean("is_push", false);
      }
      int bindingMarker = BaseToolBarBinding.initMarker;
      DataBinderMapperImpl mapper = androidx.databinding.DataBindingUtil.sMapper;
      // The view is inflated without attaching it to container; the fragment framework attaches
      // the returned root.
      this.binding = (BaseToolBarBinding) ViewDataBinding.inflateInternal(inflater, 2131624076, container, false, null);
      // Exactly one side is shown, and webContainer points at that side.
      if(isPush) {
         this.binding.leftLayout.setVisibility(android.view.View.GONE);
         this.binding.rightLayout.setVisibility(android.view.View.VISIBLE);
         this.webContainer = this.binding.rightLayout;
      } else {
         this.binding.rightLayout.setVisibility(android.view.View.GONE);
         this.binding.leftLayout.setVisibility(android.view.View.VISIBLE);
         this.webContainer = this.binding.leftLayout;
      }
      return this.binding.getRoot();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      AppSettings settings;
      // This local, not the isModal field, drives the toolbar below; it stays false unless fresh
      // arguments are read, so after a restore the toolbar takes the non-modal branch.
      boolean isModal = false;
      if (savedInstanceState == null && this.getArguments() != null) {
         // 1. URLを取得/パースする
         if (this.initialUri == null) {
            String url = this.getArguments().getString("load_url");
            if (!TextUtils.isEmpty(url)) {
               Logger2.instance.d("url = " + url, new Object[0]);
               this.initialUri = Uri.parse(url);
            }
         }
         isModal = this.getArguments().getBoolean("is_modal", false);

      }

      // 2. Helper の作成とコールバックの登録
      if (this.helper == null) {
         // The helper is created once per instance, so a later view creation reuses it with its
         // load callback already set.
         this.helper = new SoltaraHelper(this.getParentFragmentManager());
         this.helper.setOnLoadInterface(new CallbackAdapter(this, 1));
         this.helper.setPluginInterface(new CallbackDispatcher(this, 1));
      }

      // 3. WebView を開く
      settings = AppSettings.instance;
      String urlToLoad;
      // The URL is read from the arguments on every call, restores included, and round-trips
      // through Uri.parse; without the key, a parsed empty string is passed instead.
      if (this.getArguments() != null && this.getArguments().containsKey("load_url")) {
         String loadUrlStr = this.getArguments().getString("load_url");
         urlToLoad = Uri.parse(loadUrlStr).toString();
      } else {
         urlToLoad = Uri.parse("").toString();
      }
      this.getActivity().getApplicationContext();
      this.helper.openWebView(
         this.webContainer,              // どの LinearLayout に開くか
         null,
         urlToLoad,
         1.0F,
         new Point(0, 0),
         "https://web.example",
         "ja",
         "1.13.0",
         "sampleartist",
         null
      );

      // The toolbar comes from the same side as the visible container, so its buttons sit over the
      // page being shown.
      WebToolBarBinding toolBar = isPush ?  this.binding.rightToolBar.getViewWebFragmentToolBar() : this.binding.leftToolBar.getViewWebFragmentToolBar();
      // In modal mode the close and modal buttons replace the logo; otherwise the whole navigation
      // area is hidden.
      if (isModal) {
         toolBar.modalButton.setVisibility(View.VISIBLE);
         toolBar.closeButton.setVisibility(View.VISIBLE);
         toolBar.logo.setVisibility(View.GONE);
         toolBar.closeButton.setOnClickListener(new ViewClickDispatcher(this, 2));
         toolBar.modalButton.setOnClickListener(new ProductClickDispatcher(this, 2));
      } else {
         toolBar.navigationArea.setVisibility(View.GONE);
      }
      // A new CallbackDispatcher is handed to the helper on each view creation, even when the
      // helper already received one in step 2.
      this.helper.setPluginInterface(new CallbackDispatcher(this, 1));
   }
}
