/*
 * Turns data-bound layouts into their binding objects for the Android data binding runtime, and
 * answers the runtime's reverse lookups. A static table maps each layout resource id to a local
 * number from 1 to 100. getDataBinder checks the root view's tag, sends numbers 1..50 to
 * getFirstBlockDataBinder and handles 51..100 in its own switch. Each case either calls a
 * two-argument binding constructor or maps the view tree with ViewDataBinding.mapBindings, then
 * builds the binding, marks it fully dirty, clears plain tags, attaches it with setRootTag and
 * calls invalidateAll. getLayoutId and convertBrIdToString read two more static tables, and all of
 * this state is filled once when the class initializes.
 */
package jp.co.jalmevel.emtgapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.MovieToolBar;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

import app.databinding.ActivityMainBinding;
import app.databinding.ActivityTicketModalBinding;
import app.databinding.AlphabetItemBinding;
import app.databinding.AreaListItemBinding;
import app.databinding.BaseFrameBinding;
import app.databinding.BaseItemBinding;
import app.databinding.BasePanelBinding;
import app.databinding.BlogContentHeaderLayoutBinding;
import app.databinding.CategoryContainerLayoutBinding;
import app.databinding.CategoryListItemBinding;
import app.databinding.CellCalArtistEventBinding;
import app.databinding.CellCalHeaderTimeBinding;
import app.databinding.CellCalMyEventBinding;
import app.databinding.CellNfPhotoBinding;
import app.databinding.CellWeatherDetailBinding;
import app.databinding.DetailBinding;
import app.databinding.DoubleFrameBinding;
import app.databinding.DummyContentLayoutBinding;
import app.databinding.EmptyDummyThumbnailLayoutBinding2;
import app.databinding.FragmentArBinding;
import app.databinding.FragmentEcModuleBinding;
import app.databinding.FragmentEmtgWebViewBinding;
import app.databinding.FragmentLoopViewPageBinding;
import app.databinding.FragmentMainContainerBinding;
import app.databinding.FragmentMaintenanceBinding;
import app.databinding.FragmentMemberBinding;
import app.databinding.FragmentMenuBinding;
import app.databinding.FragmentNfItemListBinding;
import app.databinding.FragmentNfTubeBinding;
import app.databinding.FragmentNfTubeWebBinding;
import app.databinding.FragmentQrLayoutBinding;
import app.databinding.FragmentSelectRegionBinding;
import app.databinding.FragmentSplashBinding;
import app.databinding.FragmentWeatherBinding;
import app.databinding.FragmentWebViewBinding;
import app.databinding.FragmentWebViewMusicBinding;
import app.databinding.FragmentWebViewShortBinding;
import app.databinding.FrameBinding;
import app.databinding.FrameContainerBinding;
import app.databinding.FrameThumbnailBinding;
import app.databinding.GroupFrameBinding;
import app.databinding.HomeCoachLayoutBinding;
import app.databinding.HomeDummyVerticalContentLayoutBinding;
import app.databinding.HomeFleetItemBinding;
import app.databinding.HomeHeaderLayoutBinding;
import app.databinding.HomeMediumBannerContentLayoutBinding;
import app.databinding.HomeMovieContentLayoutBinding;
import app.databinding.HomeNextLiveBannerContentLayoutBinding;
import app.databinding.HomeSampleContentLayoutBinding;
import app.databinding.HomeShowIconContentLayoutBinding;
import app.databinding.HomeVerticalContentLayoutBinding;
import app.databinding.ImageTextBinding;
import app.databinding.ItemLocationBinding;
import app.databinding.LayoutHeaderLeftBinding;
import app.databinding.LayoutHeaderRightBinding;
import app.databinding.LayoutWeatherDetailBinding;
import app.databinding.LinearFrameBinding;
import app.databinding.ListBinding;
import app.databinding.LoopViewHeaderBinding;
import app.databinding.MainMenuBinding;
import app.databinding.MediaContentLayoutBinding;
import app.databinding.MemberMenuBinding;
import app.databinding.MemberMenuPanelBinding;
import app.databinding.MenuHeaderItemViewBinding;
import app.databinding.MenuListDividerLayoutBinding;
import app.databinding.MenuListHomeItemLeftBinding;
import app.databinding.MenuListHomeItemRightBinding;
import app.databinding.MenuListLinkItemLeftLayoutBinding;
import app.databinding.MenuListLinkItemRightLayoutBinding;
import app.databinding.MenuListMainItemLeftLayoutBinding;
import app.databinding.MenuListMemberItemViewBinding;
import app.databinding.MenuListOtherItemLeftLayoutBinding;
import app.databinding.MenuListOtherItemMiddleLayoutBinding;
import app.databinding.MenuListOtherItemRightLayoutBinding;
import app.databinding.MoviePlayerBinding;
import app.databinding.NewsContentLayoutBinding;
import app.databinding.NfHeaderListBinding;
import app.databinding.PhotoContentDetailLayoutBinding;
import app.databinding.PhotoContentPrimaryLayoutBinding;
import app.databinding.PhotoContentSecondaryLayoutBinding;
import app.databinding.PhotoDetailFullscreenContentBinding;
import app.databinding.PhotoDetailFullscreenLayoutBinding;
import app.databinding.PhotoDetailNormalContentLayoutBinding;
import app.databinding.PhotoDetailVerticalContentLayoutBinding;
import app.databinding.PhotoThumbnailLayoutBinding;
import app.databinding.PlayerThumbnailBinding;
import app.databinding.ProgressFrameBinding;
import app.databinding.RadioContentLayoutBinding;
import app.databinding.RecyclerViewCellNews2Binding;
import app.databinding.RecyclerViewCellNewsBinding;
import app.databinding.RecyclerViewCellNewsV2Binding;
import app.databinding.RefreshListBinding;
import app.databinding.RelativeItemBinding;
import app.databinding.RelativeListBinding;
import app.databinding.ShowsContentLayoutBinding;
import app.databinding.SingleFrameBinding;
import app.databinding.ThumbnailBinding;
import app.databinding.ThumbnailLayoutBinding2;
import app.databinding.ToolBarBinding;
import app.databinding.VideoContentLayout2Binding;
import app.databinding.ViewMovieFragmentToolBarBinding;
import app.databinding.ViewPagerBinding;
import app.databinding.ViewWebFragmentToolBarBinding;
import app.databinding.WebViewToolBarBinding;

/**
 * The class has no instance fields. Every method reads only the static tables below, and each
 * successful getDataBinder call returns a newly constructed binding for the root it is given.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 100 in alphabetical order of the layout name, with no gaps. The
   * value 0 is never used because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not handled here". The switch cases and the split into blocks of 50
   * depend on these exact values.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMOVIEFULLSCREEN = 2;

  private static final int LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN = 3;

  private static final int LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYTICKETMODAL = 5;

  private static final int LAYOUT_ALPHABETITEM = 6;

  private static final int LAYOUT_AREALISTITEM = 7;

  private static final int LAYOUT_BLOGCONTENTHEADERLAYOUT = 8;

  private static final int LAYOUT_BLOGCONTENTLAYOUT = 9;

  private static final int LAYOUT_BLOGHEADERLAYOUT = 10;

  private static final int LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM = 11;

  private static final int LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT = 12;

  private static final int LAYOUT_CATEGORYCONTAINERLAYOUT = 13;

  private static final int LAYOUT_CATEGORYLISTITEM = 14;

  private static final int LAYOUT_CELLCALARTISTEVENT = 15;

  private static final int LAYOUT_CELLCALHEADERTIME = 16;

  private static final int LAYOUT_CELLCALMYEVENT = 17;

  private static final int LAYOUT_CELLNFPHOTO = 18;

  private static final int LAYOUT_CELLWEATHERDETAIL = 19;

  private static final int LAYOUT_DUMMYCONTENTLAYOUT = 20;

  private static final int LAYOUT_EMPTYDUMMYTHUMBNAILLAYOUT = 21;

  private static final int LAYOUT_FRAGMENTAR = 22;

  private static final int LAYOUT_FRAGMENTECMODULE = 23;

  private static final int LAYOUT_FRAGMENTEMTGWEBVIEW = 24;

  private static final int LAYOUT_FRAGMENTLOOPVIEWPAGE = 25;

  private static final int LAYOUT_FRAGMENTMAINCONTAINER = 26;

  private static final int LAYOUT_FRAGMENTMAINTENANCE = 27;

  private static final int LAYOUT_FRAGMENTMEMBER = 28;

  private static final int LAYOUT_FRAGMENTMENU = 29;

  private static final int LAYOUT_FRAGMENTMODALTICKETWEBVIEW = 30;

  private static final int LAYOUT_FRAGMENTMOVIEFULLSCREEN = 31;

  private static final int LAYOUT_FRAGMENTMYPAGE = 32;

  private static final int LAYOUT_FRAGMENTNFITEMLIST = 33;

  private static final int LAYOUT_FRAGMENTNFTUBE = 34;

  private static final int LAYOUT_FRAGMENTNFTUBEWEB = 35;

  private static final int LAYOUT_FRAGMENTQRLAYOUT = 36;

  private static final int LAYOUT_FRAGMENTRECYCLERBASELAYOUT = 37;

  private static final int LAYOUT_FRAGMENTRECYCLERMENULIST = 38;

  private static final int LAYOUT_FRAGMENTREDIRECTWEBVIEW = 39;

  private static final int LAYOUT_FRAGMENTSCHEDULE = 40;

  private static final int LAYOUT_FRAGMENTSELECTREGION = 41;

  private static final int LAYOUT_FRAGMENTSPLASH = 42;

  private static final int LAYOUT_FRAGMENTWEATHER = 43;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 44;

  private static final int LAYOUT_FRAGMENTWEBVIEWMUSIC = 45;

  private static final int LAYOUT_FRAGMENTWEBVIEWSHORT = 46;

  private static final int LAYOUT_HOMECOACHLAYOUT = 47;

  private static final int LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT = 48;

  private static final int LAYOUT_HOMEFLEETITEM = 49;

  /**
   * 50 is the last value routed to getFirstBlockDataBinder, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_HOMEHEADERLAYOUT = 50;

  /**
   * 51 is the first value handled by the inline switch in getDataBinder, because (51 - 1) / 50 =
   * 1.
   */
  private static final int LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT = 51;

  private static final int LAYOUT_HOMEMOVIECONTENTLAYOUT = 52;

  private static final int LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT = 53;

  private static final int LAYOUT_HOMESAMPLECONTENTLAYOUT = 54;

  private static final int LAYOUT_HOMESHOWICONCONTENTLAYOUT = 55;

  private static final int LAYOUT_HOMEVERTICALCONTENTLAYOUT = 56;

  private static final int LAYOUT_ITEMLOCATION = 57;

  private static final int LAYOUT_LAYOUTHEADERLEFT = 58;

  private static final int LAYOUT_LAYOUTHEADERRIGHT = 59;

  private static final int LAYOUT_LAYOUTWEATHERDETAIL = 60;

  private static final int LAYOUT_LAYOUTWEATHERTOP = 61;

  private static final int LAYOUT_MEDIACONTENTLAYOUT = 62;

  private static final int LAYOUT_MENUHEADERITEMVIEW = 63;

  private static final int LAYOUT_MENULISTDIVIDERLAYOUT = 64;

  private static final int LAYOUT_MENULISTHOMEITEMLEFT = 65;

  private static final int LAYOUT_MENULISTHOMEITEMRIGHT = 66;

  private static final int LAYOUT_MENULISTLINKITEMLEFTLAYOUT = 67;

  private static final int LAYOUT_MENULISTLINKITEMRIGHTLAYOUT = 68;

  private static final int LAYOUT_MENULISTMAINITEMLEFTLAYOUT = 69;

  private static final int LAYOUT_MENULISTMAINITEMRIGHTLAYOUT = 70;

  private static final int LAYOUT_MENULISTMAINITEMVIEW = 71;

  private static final int LAYOUT_MENULISTMEMBERITEMLEFTLAYOUT = 72;

  private static final int LAYOUT_MENULISTMEMBERITEMRIGHTLAYOUT = 73;

  private static final int LAYOUT_MENULISTMEMBERITEMVIEW = 74;

  private static final int LAYOUT_MENULISTOTHERITEMLEFTLAYOUT = 75;

  private static final int LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT = 76;

  private static final int LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT = 77;

  private static final int LAYOUT_NEWSCONTENTLAYOUT = 78;

  private static final int LAYOUT_NFHEADERLIST = 79;

  private static final int LAYOUT_PHOTOCONTENTDETAILLAYOUT = 80;

  private static final int LAYOUT_PHOTOCONTENTPRIMARYLAYOUT = 81;

  private static final int LAYOUT_PHOTOCONTENTSECONDARYLAYOUT = 82;

  private static final int LAYOUT_PHOTODETAILFULLSCREENCONTENT = 83;

  private static final int LAYOUT_PHOTODETAILFULLSCREENLAYOUT = 84;

  private static final int LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT = 85;

  private static final int LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT = 86;

  private static final int LAYOUT_PHOTOTHUMBNAILLAYOUT = 87;

  private static final int LAYOUT_RADIOCONTENTLAYOUT = 88;

  private static final int LAYOUT_RECYCLERVIEWCELLNEWS = 89;

  private static final int LAYOUT_RECYCLERVIEWCELLNEWS2 = 90;

  private static final int LAYOUT_RECYCLERVIEWCELLNEWSV2 = 91;

  private static final int LAYOUT_SHOWSCONTENTLAYOUT = 92;

  private static final int LAYOUT_THUMBNAILLAYOUT = 93;

  private static final int LAYOUT_VIDEOCONTENTLAYOUT = 94;

  private static final int LAYOUT_VIDEOCONTENTLAYOUT2 = 95;

  private static final int LAYOUT_VIDEOSCONTENTLAYOUT = 96;

  private static final int LAYOUT_VIEWCIRCLEPROGRESS = 97;

  private static final int LAYOUT_VIEWCUSTOMBUTTON = 98;

  private static final int LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR = 99;

  /**
   * 100 is the highest local number, and (100 - 1) / 50 = 1 keeps it in the second block. Both
   * lookup tables are created with a capacity of 100, matching the 100 constants.
   */
  private static final int LAYOUT_VIEWWEBFRAGMENTTOOLBAR = 100;

  /**
   * Translates a layout resource id into its local number. Keys are R.layout ids and values are
   * 1..100. Any id that is never put here, such as a layout owned by another module's mapper,
   * reads back as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(100);

  static {
    // Filled once during class initialization, before any getDataBinder call can read it.
    // SparseIntArray keeps its keys sorted, so the order of these puts has no effect on lookups.
    // Each put uses a distinct layout resource, so no later put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.activity_movie_full_screen, LAYOUT_ACTIVITYMOVIEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.activity_photo_detail_fullscreen, LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.activity_show_push_notification, LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.activity_ticket_modal, LAYOUT_ACTIVITYTICKETMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.alphabet_item, LAYOUT_ALPHABETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.area_list_item, LAYOUT_AREALISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.blog_content_header_layout, LAYOUT_BLOGCONTENTHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.blog_content_layout, LAYOUT_BLOGCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.blog_header_layout, LAYOUT_BLOGHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.blog_header_sort_category_list_item, LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.blog_header_sort_category_list_layout, LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.category_container_layout, LAYOUT_CATEGORYCONTAINERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.category_list_item, LAYOUT_CATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.cell_cal_artist_event, LAYOUT_CELLCALARTISTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.cell_cal_header_time, LAYOUT_CELLCALHEADERTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.cell_cal_my_event, LAYOUT_CELLCALMYEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.cell_nf_photo, LAYOUT_CELLNFPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.cell_weather_detail, LAYOUT_CELLWEATHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.dummy_content_layout, LAYOUT_DUMMYCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.empty_dummy_thumbnail_layout, LAYOUT_EMPTYDUMMYTHUMBNAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_ar, LAYOUT_FRAGMENTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_ec_module, LAYOUT_FRAGMENTECMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_emtg_web_view, LAYOUT_FRAGMENTEMTGWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_loop_view_page, LAYOUT_FRAGMENTLOOPVIEWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_main_container, LAYOUT_FRAGMENTMAINCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_maintenance, LAYOUT_FRAGMENTMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_member, LAYOUT_FRAGMENTMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_modal_ticket_web_view, LAYOUT_FRAGMENTMODALTICKETWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_movie_full_screen, LAYOUT_FRAGMENTMOVIEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_my_page, LAYOUT_FRAGMENTMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_nf_item_list, LAYOUT_FRAGMENTNFITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_nf_tube, LAYOUT_FRAGMENTNFTUBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_nf_tube_web, LAYOUT_FRAGMENTNFTUBEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_qr_layout, LAYOUT_FRAGMENTQRLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_recycler_base_layout, LAYOUT_FRAGMENTRECYCLERBASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_recycler_menu_list, LAYOUT_FRAGMENTRECYCLERMENULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_redirect_web_view, LAYOUT_FRAGMENTREDIRECTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_schedule, LAYOUT_FRAGMENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_select_region, LAYOUT_FRAGMENTSELECTREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_weather, LAYOUT_FRAGMENTWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_web_view_music, LAYOUT_FRAGMENTWEBVIEWMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.fragment_web_view_short, LAYOUT_FRAGMENTWEBVIEWSHORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_coach_layout, LAYOUT_HOMECOACHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_dummy_vertical_content_layout, LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_fleet_item, LAYOUT_HOMEFLEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_header_layout, LAYOUT_HOMEHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_medium_banner_content_layout, LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_movie_content_layout, LAYOUT_HOMEMOVIECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_next_live_banner_content_layout, LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_sample_content_layout, LAYOUT_HOMESAMPLECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_show_icon_content_layout, LAYOUT_HOMESHOWICONCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.home_vertical_content_layout, LAYOUT_HOMEVERTICALCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.item_location, LAYOUT_ITEMLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.layout_header_left, LAYOUT_LAYOUTHEADERLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.layout_header_right, LAYOUT_LAYOUTHEADERRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.layout_weather_detail, LAYOUT_LAYOUTWEATHERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.layout_weather_top, LAYOUT_LAYOUTWEATHERTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.media_content_layout, LAYOUT_MEDIACONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_header_item_view, LAYOUT_MENUHEADERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_divider_layout, LAYOUT_MENULISTDIVIDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_home_item_left, LAYOUT_MENULISTHOMEITEMLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_home_item_right, LAYOUT_MENULISTHOMEITEMRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_link_item_left_layout, LAYOUT_MENULISTLINKITEMLEFTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_link_item_right_layout, LAYOUT_MENULISTLINKITEMRIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_main_item_left_layout, LAYOUT_MENULISTMAINITEMLEFTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_main_item_right_layout, LAYOUT_MENULISTMAINITEMRIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_main_item_view, LAYOUT_MENULISTMAINITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_member_item_left_layout, LAYOUT_MENULISTMEMBERITEMLEFTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_member_item_right_layout, LAYOUT_MENULISTMEMBERITEMRIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_member_item_view, LAYOUT_MENULISTMEMBERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_other_item_left_layout, LAYOUT_MENULISTOTHERITEMLEFTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_other_item_middle_layout, LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.menu_list_other_item_right_layout, LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.news_content_layout, LAYOUT_NEWSCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.nf_header_list, LAYOUT_NFHEADERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.photo_content_detail_layout, LAYOUT_PHOTOCONTENTDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.photo_content_primary_layout, LAYOUT_PHOTOCONTENTPRIMARYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.photo_content_secondary_layout, LAYOUT_PHOTOCONTENTSECONDARYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.photo_detail_fullscreen_content, LAYOUT_PHOTODETAILFULLSCREENCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.photo_detail_fullscreen_layout, LAYOUT_PHOTODETAILFULLSCREENLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.photo_detail_normal_content_layout, LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.photo_detail_vertical_content_layout, LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.photo_thumbnail_layout, LAYOUT_PHOTOTHUMBNAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.radio_content_layout, LAYOUT_RADIOCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.recycler_view_cell_news, LAYOUT_RECYCLERVIEWCELLNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.recycler_view_cell_news_2, LAYOUT_RECYCLERVIEWCELLNEWS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.recycler_view_cell_news_v2, LAYOUT_RECYCLERVIEWCELLNEWSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.shows_content_layout, LAYOUT_SHOWSCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.thumbnail_layout, LAYOUT_THUMBNAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.video_content_layout, LAYOUT_VIDEOCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.video_content_layout_2, LAYOUT_VIDEOCONTENTLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.videos_content_layout, LAYOUT_VIDEOSCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.view_circle_progress, LAYOUT_VIEWCIRCLEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.view_custom_button, LAYOUT_VIEWCUSTOMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.view_movie_fragment_tool_bar, LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR);
    // This last put brings the table to 100 entries, one for each LAYOUT_ constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.co.jalmevel.emtgapp.R.layout.view_web_fragment_tool_bar, LAYOUT_VIEWWEBFRAGMENTTOOLBAR);
  }

  /**
   * Builds the binding for a single inflated root. The resource id becomes a local number, the tag
   * is checked, a block is chosen, and a per-layout case runs. The method returns null when the id
   * is not in the table. It throws RuntimeException when the root has no tag, and
   * IllegalArgumentException when the tag is not the string that layout expects. bindingComponent
   * is passed unchanged to mapBindings and to every constructor.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.fragment_splash gives 42. A resource id missing from the table gives 0,
    // and the call returns null at the end without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers go on. Because 0 is the default for a missing key, a layout this
    // mapper does not own never has its tag inspected.
    if(localizedLayoutId > 0) {
      // A data-bound root's plain tag holds "layout/" plus the layout name plus "_0". Each case
      // compares it with equals, so a tag of another type or for another layout does not match.
      final Object tag = view.getTag();
      // A null tag means the root carries no layout marker, for instance because that tag has
      // already been cleared. No binding is attempted in that case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50; the first block lives in its own method.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: local 42 gives (42 - 1) / 50 = 0 and goes to the helper. Local 51 gives 50 / 50 =
      // 1 and is handled by the switch below. The table holds only 1..100, so no third block is
      // needed.
      if (methodIndex == 0) {
        // The tag has already been read and checked for null here. It is passed on so the helper
        // does not call view.getTag() again.
        return getFirstBlockDataBinder(bindingComponent, view, localizedLayoutId, tag);
      }
      // Block 1 covers 51..100, and every number in that range has a case. A number reaching this
      // switch therefore either returns a binding or throws.
      if (methodIndex == 1) {
        switch(localizedLayoutId) {
          case  LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT: {
            // Every case has the same guard: the tag must equal this exact literal. Otherwise the
            // throw right after the if block runs. This layout is built from the root alone
            // through the two-argument constructor, and no mapBindings call happens here.
            if ("layout/home_medium_banner_content_layout_0".equals(tag)) {
              return new HomeMediumBannerContentLayoutBinding(bindingComponent, view);
            }
            // Reached when the tag is non-null but names another layout. The message concatenates
            // the received tag, so its toString value appears in the exception text.
            throw new IllegalArgumentException("The tag for home_medium_banner_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEMOVIECONTENTLAYOUT: {
            // Another two-argument construction. The only work done in this method is the tag
            // comparison.
            if ("layout/home_movie_content_layout_0".equals(tag)) {
              return new HomeMovieContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for home_movie_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT: {
            // Same direct construction. The tag literal repeats the full layout name,
            // home_next_live_banner_content_layout, followed by the _0 suffix.
            if ("layout/home_next_live_banner_content_layout_0".equals(tag)) {
              return new HomeNextLiveBannerContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for home_next_live_banner_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMESAMPLECONTENTLAYOUT: {
            if ("layout/home_sample_content_layout_0".equals(tag)) {
              FrameLayout frameLayout0 = (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
              HomeSampleContentLayoutBinding binding = new HomeSampleContentLayoutBinding(bindingComponent, view, frameLayout0);
              // -1L has all 64 bits set, so every dirty flag of the new binding is raised. It is
              // set before invalidateAll and before any tag is cleared.
              binding.mDirtyFlags = -1L;
              // frameLayout is the view at index 0, the root whose layout tag was matched above.
              // Clearing it means a second getDataBinder call on the same view fails with "view
              // must have a tag".
              binding.frameLayout.setTag(null);
              // setRootTag records the binding on the root view so it can be looked up from that
              // view later. It runs only after the plain tag above has been cleared.
              binding.setRootTag(view);
              // invalidateAll asks for the first full bind. The binding is returned straight
              // after, with its setup complete.
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for home_sample_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMESHOWICONCONTENTLAYOUT: {
            if ("layout/home_show_icon_content_layout_0".equals(tag)) {
              // Direct construction. The tag uses the layout's own name,
              // home_show_icon_content_layout, followed by _0.
              return new HomeShowIconContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for home_show_icon_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_HOMEVERTICALCONTENTLAYOUT: {
            // Direct construction for home_vertical_content_layout. It is distinct from
            // home_dummy_vertical_content_layout, which is local number 48 and is handled in the
            // first block.
            if ("layout/home_vertical_content_layout_0".equals(tag)) {
              return new HomeVerticalContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for home_vertical_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMLOCATION: {
            if ("layout/item_location_0".equals(tag)) {
              // Four slots are filled from the id table. The views at 3, 1 and 2 are cast but not
              // passed on, and each cast still throws ClassCastException if the view at that slot
              // has another type. The constructor takes the int 0 as its third argument. The root
              // LinearLayout at 0 has its tag cleared directly through the array.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, ItemLocationBinding.sViewsWithIds);
              ImageView imageView3 = (ImageView) bindings[3];
              RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              ItemLocationBinding binding = new ItemLocationBinding(bindingComponent, view, 0);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTHEADERLEFT: {
            if ("layout/layout_header_left_0".equals(tag)) {
              // Five slots. The constructor receives slot 0 and then the text views in the order
              // 3, 4, 2, while the ImageView at 1 is cast only. All three text arguments are
              // CustomTextView, so swapping two of them would still compile but would bind text to
              // the wrong views.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, LayoutHeaderLeftBinding.sViewsWithIds);
              ImageView imageView1 = (ImageView) bindings[1];
              LinearLayout linearLayout0 = (LinearLayout) bindings[0];
              CustomTextView textView3 = (CustomTextView) bindings[3];
              CustomTextView textView4 = (CustomTextView) bindings[4];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              LayoutHeaderLeftBinding binding = new LayoutHeaderLeftBinding(bindingComponent, view, linearLayout0, textView3, textView4, textView2);
              binding.mDirtyFlags = -1L;
              // The tag is cleared through the clickArea field rather than through the array.
              binding.clickArea.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for layout_header_left is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTHEADERRIGHT: {
            if ("layout/layout_header_right_0".equals(tag)) {
              // Mirror of the left header. The text views are passed in the order 2, 3, 1, and the
              // ImageView sits at slot 4 instead of 1, cast only.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, LayoutHeaderRightBinding.sViewsWithIds);
              ImageView imageView4 = (ImageView) bindings[4];
              LinearLayout linearLayout0 = (LinearLayout) bindings[0];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              CustomTextView textView3 = (CustomTextView) bindings[3];
              CustomTextView textView1 = (CustomTextView) bindings[1];
              LayoutHeaderRightBinding binding = new LayoutHeaderRightBinding(bindingComponent, view, linearLayout0, textView2, textView3, textView1);
              binding.mDirtyFlags = -1L;
              binding.clickArea.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for layout_header_right is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTWEATHERDETAIL: {
            if ("layout/layout_weather_detail_0".equals(tag)) {
              // Three slots. The root CardView at 0 is passed, while the text at 1 and the
              // RecyclerView at 2 are cast only. fragment_weather casts two of its include slots
              // to LayoutWeatherDetailBinding, the class built here.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, LayoutWeatherDetailBinding.sViewsWithIds);
              CardView cardView0 = (CardView) bindings[0];
              RecyclerView recyclerView2 = (RecyclerView) bindings[2];
              CustomTextView textView1 = (CustomTextView) bindings[1];
              LayoutWeatherDetailBinding binding = new LayoutWeatherDetailBinding(bindingComponent, view, cardView0);
              binding.mDirtyFlags = -1L;
              binding.rootLayout.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for layout_weather_detail is invalid. Received: " + tag);
          }
          case  LAYOUT_LAYOUTWEATHERTOP: {
            if ("layout/layout_weather_top_0".equals(tag)) {
              // Seventeen slots, numbered 0 to 16, are read through RelativeListBinding's id
              // table. Only the root RelativeLayout at 0 reaches the constructor, and the other
              // sixteen views are cast only. The class built is RelativeListBinding, which is also
              // the type fragment_weather casts its weatherTop include to.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 17, null, RelativeListBinding.VIEWS_WITH_IDS);
              ImageView imageView3 = (ImageView) bindings[3];
              CardView cardView1 = (CardView) bindings[1];
              CardView cardView8 = (CardView) bindings[8];
              RoundedImageView roundedImageView9 = (RoundedImageView) bindings[9];
              ImageView imageView10 = (ImageView) bindings[10];
              LinearLayout linearLayout14 = (LinearLayout) bindings[14];
              LinearLayout linearLayout2 = (LinearLayout) bindings[2];
              RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
              LinearLayout linearLayout6 = (LinearLayout) bindings[6];
              CustomTextView textView7 = (CustomTextView) bindings[7];
              CustomTextView textView12 = (CustomTextView) bindings[12];
              CustomTextView textView13 = (CustomTextView) bindings[13];
              CustomTextView textView16 = (CustomTextView) bindings[16];
              CustomTextView textView5 = (CustomTextView) bindings[5];
              CustomTextView textView15 = (CustomTextView) bindings[15];
              CustomTextView textView4 = (CustomTextView) bindings[4];
              CustomTextView textView11 = (CustomTextView) bindings[11];
              RelativeListBinding binding = new RelativeListBinding(bindingComponent, view, relativeLayout0);
              binding.mDirtyFlags = -1L;
              // The root's tag is cleared through the layout field.
              binding.layout.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for layout_weather_top is invalid. Received: " + tag);
          }
          case  LAYOUT_MEDIACONTENTLAYOUT: {
            if ("layout/media_content_layout_0".equals(tag)) {
              // Direct construction for media_content_layout.
              return new MediaContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for media_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_MENUHEADERITEMVIEW: {
            if ("layout/menu_header_item_view_0".equals(tag)) {
              // Four slots. The plain View at 2 and the text at 3 are passed. Both the root
              // LinearLayout at 0 and the RelativeLayout at 1 then have their tags cleared through
              // the array.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, MenuHeaderItemViewBinding.sViewsWithIds);
              View boundView2 = (View) bindings[2];
              CustomTextView textView3 = (CustomTextView) bindings[3];
              MenuHeaderItemViewBinding binding = new MenuHeaderItemViewBinding(bindingComponent, view, boundView2, textView3);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              ((RelativeLayout) bindings[1]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_header_item_view is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTDIVIDERLAYOUT: {
            if ("layout/menu_list_divider_layout_0".equals(tag)) {
              // One slot and no tables. The array is used only to reach the root LinearLayout so
              // its tag can be cleared. The constructor takes the int 0 instead of any view.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null);
              MenuListDividerLayoutBinding binding = new MenuListDividerLayoutBinding(bindingComponent, view, 0);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_divider_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTHOMEITEMLEFT: {
            if ("layout/menu_list_home_item_left_0".equals(tag)) {
              // Four slots. The two FrameLayouts at 1 and 2 are passed in slot order, the text at
              // 3 is cast only, and the root at 0 is cleared through the array.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, MenuListHomeItemLeftBinding.sViewsWithIds);
              FrameLayout frameLayout1 = (FrameLayout) bindings[1];
              FrameLayout frameLayout2 = (FrameLayout) bindings[2];
              CustomTextView textView3 = (CustomTextView) bindings[3];
              MenuListHomeItemLeftBinding binding = new MenuListHomeItemLeftBinding(bindingComponent, view, frameLayout1, frameLayout2);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_home_item_left is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTHOMEITEMRIGHT: {
            if ("layout/menu_list_home_item_right_0".equals(tag)) {
              // Three slots. Only the FrameLayout at 1 is passed, and the text at 2 is cast only.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, MenuListHomeItemRightBinding.sViewsWithIds);
              FrameLayout frameLayout1 = (FrameLayout) bindings[1];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              MenuListHomeItemRightBinding binding = new MenuListHomeItemRightBinding(bindingComponent, view, frameLayout1);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_home_item_right is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTLINKITEMLEFTLAYOUT: {
            if ("layout/menu_list_link_item_left_layout_0".equals(tag)) {
              // The same three-slot shape as menu_list_home_item_right, read through this layout's
              // own id table.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, MenuListLinkItemLeftLayoutBinding.sViewsWithIds);
              FrameLayout frameLayout1 = (FrameLayout) bindings[1];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              MenuListLinkItemLeftLayoutBinding binding = new MenuListLinkItemLeftLayoutBinding(bindingComponent, view, frameLayout1);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_link_item_left_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTLINKITEMRIGHTLAYOUT: {
            if ("layout/menu_list_link_item_right_layout_0".equals(tag)) {
              // The right-hand link item repeats the left one's shape with its own id table and
              // binding class.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, MenuListLinkItemRightLayoutBinding.sViewsWithIds);
              FrameLayout frameLayout1 = (FrameLayout) bindings[1];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              MenuListLinkItemRightLayoutBinding binding = new MenuListLinkItemRightLayoutBinding(bindingComponent, view, frameLayout1);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_link_item_right_layout is invalid. Received: " + tag);
          }
          // This layout contains an included binding. sIncludes makes mapBindings create it, and
          // it lands at index 2 as a BaseFrameBinding. No id table is passed. Both wrapper
          // LinearLayouts, at 0 and 1, lose their tags before the included binding is linked.
          case  LAYOUT_MENULISTMAINITEMLEFTLAYOUT: {
            if ("layout/menu_list_main_item_left_layout_0".equals(tag)) {
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, MenuListMainItemLeftLayoutBinding.sIncludes, null);
              BaseFrameBinding mainItem2 = (BaseFrameBinding) bindings[2];
              MenuListMainItemLeftLayoutBinding binding = new MenuListMainItemLeftLayoutBinding(bindingComponent, view, mainItem2);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              ((LinearLayout) bindings[1]).setTag(null);
              binding.setContainedBinding((BaseFrameBinding) binding.mboundView1);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_main_item_left_layout is invalid. Received: " + tag);
          }
          // The right-hand variant is built as MainMenuBinding and reads
          // MainMenuBinding.includes. The includes table and the constructed class come from the
          // same binding class, which keeps the index-2 cast to BaseFrameBinding
          // consistent.
          case  LAYOUT_MENULISTMAINITEMRIGHTLAYOUT: {
            if ("layout/menu_list_main_item_right_layout_0".equals(tag)) {
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, MainMenuBinding.includes, null);
              BaseFrameBinding mainItem2 = (BaseFrameBinding) bindings[2];
              MainMenuBinding binding = new MainMenuBinding(bindingComponent, view, mainItem2);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              ((LinearLayout) bindings[1]).setTag(null);
              binding.setContainedBinding((BaseFrameBinding) binding.mboundView1);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_main_item_right_layout is invalid. Received: " + tag);
          }
          // This layout is served by FrameBinding and uses FrameBinding's id table. The
          // TopCropImageView at 1, the text at 2 and the ImageView at 3 are cast. Only the root
          // FrameLayout at 0 is passed, and it is cleared through frameLayout.
          case  LAYOUT_MENULISTMAINITEMVIEW: {
            if ("layout/menu_list_main_item_view_0".equals(tag)) {
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, FrameBinding.viewsWithIds);
              FrameLayout frameLayout0 = (FrameLayout) bindings[0];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              TopCropImageView topCropImageView1 = (TopCropImageView) bindings[1];
              ImageView imageView3 = (ImageView) bindings[3];
              FrameBinding binding = new FrameBinding(bindingComponent, view, frameLayout0);
              binding.mDirtyFlags = -1L;
              binding.frameLayout.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_main_item_view is invalid. Received: " + tag);
          }
          // Member-item counterpart of the main item pair. MemberMenuBinding.includes yields a
          // BasePanelBinding at index 2. The wrappers at 0 and 1 are cleared before
          // setContainedBinding.
          case  LAYOUT_MENULISTMEMBERITEMLEFTLAYOUT: {
            if ("layout/menu_list_member_item_left_layout_0".equals(tag)) {
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, MemberMenuBinding.includes, null);
              BasePanelBinding memberItem2 = (BasePanelBinding) bindings[2];
              MemberMenuBinding binding = new MemberMenuBinding(bindingComponent, view, memberItem2);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              ((LinearLayout) bindings[1]).setTag(null);
              binding.setContainedBinding((BasePanelBinding) binding.mboundView1);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_member_item_left_layout is invalid. Received: " + tag);
          }
          // Right-hand member variant, built as MemberMenuPanelBinding with its own includes
          // table. The included BasePanelBinding is again at index 2.
          case  LAYOUT_MENULISTMEMBERITEMRIGHTLAYOUT: {
            if ("layout/menu_list_member_item_right_layout_0".equals(tag)) {
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, MemberMenuPanelBinding.includes, null);
              BasePanelBinding memberItem2 = (BasePanelBinding) bindings[2];
              MemberMenuPanelBinding binding = new MemberMenuPanelBinding(bindingComponent, view, memberItem2);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              ((LinearLayout) bindings[1]).setTag(null);
              binding.setContainedBinding((BasePanelBinding) binding.mboundView1);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_member_item_right_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTMEMBERITEMVIEW: {
            if ("layout/menu_list_member_item_view_0".equals(tag)) {
              // The same four-slot shape as menu_list_main_item_view, but with its own id table
              // and class. The root FrameLayout at 0 is passed. The TopCropImageView at 1, the
              // text at 2 and the ImageView at 3 are cast only.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, MenuListMemberItemViewBinding.sViewsWithIds);
              FrameLayout frameLayout0 = (FrameLayout) bindings[0];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              TopCropImageView topCropImageView1 = (TopCropImageView) bindings[1];
              ImageView imageView3 = (ImageView) bindings[3];
              MenuListMemberItemViewBinding binding = new MenuListMemberItemViewBinding(bindingComponent, view, frameLayout0);
              binding.mDirtyFlags = -1L;
              binding.frameLayout.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_member_item_view is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTOTHERITEMLEFTLAYOUT: {
            if ("layout/menu_list_other_item_left_layout_0".equals(tag)) {
              // Three slots. The FrameLayout at 1 is passed, the text at 2 is cast only, and the
              // root LinearLayout at 0 is cleared through the array.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, MenuListOtherItemLeftLayoutBinding.sViewsWithIds);
              FrameLayout frameLayout1 = (FrameLayout) bindings[1];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              MenuListOtherItemLeftLayoutBinding binding = new MenuListOtherItemLeftLayoutBinding(bindingComponent, view, frameLayout1);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_other_item_left_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT: {
            if ("layout/menu_list_other_item_middle_layout_0".equals(tag)) {
              // The middle variant differs from the left one only in its tag literal, id table and
              // binding class.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, MenuListOtherItemMiddleLayoutBinding.sViewsWithIds);
              FrameLayout frameLayout1 = (FrameLayout) bindings[1];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              MenuListOtherItemMiddleLayoutBinding binding = new MenuListOtherItemMiddleLayoutBinding(bindingComponent, view, frameLayout1);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_other_item_middle_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT: {
            if ("layout/menu_list_other_item_right_layout_0".equals(tag)) {
              // The right variant repeats the same three-slot steps.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, MenuListOtherItemRightLayoutBinding.sViewsWithIds);
              FrameLayout frameLayout1 = (FrameLayout) bindings[1];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              MenuListOtherItemRightLayoutBinding binding = new MenuListOtherItemRightLayoutBinding(bindingComponent, view, frameLayout1);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for menu_list_other_item_right_layout is invalid. Received: " + tag);
          }
          // Direct construction for news_content_layout.
          case  LAYOUT_NEWSCONTENTLAYOUT: {
            if ("layout/news_content_layout_0".equals(tag)) {
              return new NewsContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for news_content_layout is invalid. Received: " + tag);
          }
          // Both tables are passed because this layout has an included binding and views found by
          // id. Index 1 is the included BaseItemBinding and index 2 a text view. The root
          // tag is cleared before the header is linked with setContainedBinding.
          case  LAYOUT_NFHEADERLIST: {
            if ("layout/nf_header_list_0".equals(tag)) {
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, NfHeaderListBinding.sIncludes, NfHeaderListBinding.sViewsWithIds);
              RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
              BaseItemBinding header1 = (BaseItemBinding) bindings[1];
              CustomTextView textView2 = (CustomTextView) bindings[2];
              NfHeaderListBinding binding = new NfHeaderListBinding(bindingComponent, view, relativeLayout0, header1, textView2);
              binding.mDirtyFlags = -1L;
              binding.rootLayout.setTag(null);
              binding.setContainedBinding(binding.categoryBar);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for nf_header_list is invalid. Received: " + tag);
          }
          case  LAYOUT_PHOTOCONTENTDETAILLAYOUT: {
            if ("layout/photo_content_detail_layout_0".equals(tag)) {
              // Seven slots. The views are passed in the order 2, 6, 5, 4, 3, and the LinearLayout
              // at 1 is cast only. The root LinearLayout at 0 is cleared through the array.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, null, PhotoContentDetailLayoutBinding.sViewsWithIds);
              ImageView imageView2 = (ImageView) bindings[2];
              FrameLayout frameLayout6 = (FrameLayout) bindings[6];
              LinearLayout linearLayout1 = (LinearLayout) bindings[1];
              RecyclerView recyclerView5 = (RecyclerView) bindings[5];
              CustomTextView textView4 = (CustomTextView) bindings[4];
              CustomTextView textView3 = (CustomTextView) bindings[3];
              PhotoContentDetailLayoutBinding binding = new PhotoContentDetailLayoutBinding(bindingComponent, view, imageView2, frameLayout6, recyclerView5, textView4, textView3);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for photo_content_detail_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_PHOTOCONTENTPRIMARYLAYOUT: {
            if ("layout/photo_content_primary_layout_0".equals(tag)) {
              // Direct construction. The primary and secondary photo layouts each have their own
              // binding class.
              return new PhotoContentPrimaryLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for photo_content_primary_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_PHOTOCONTENTSECONDARYLAYOUT: {
            if ("layout/photo_content_secondary_layout_0".equals(tag)) {
              // Direct construction for photo_content_secondary_layout.
              return new PhotoContentSecondaryLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for photo_content_secondary_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_PHOTODETAILFULLSCREENCONTENT: {
            if ("layout/photo_detail_fullscreen_content_0".equals(tag)) {
              // Three slots. The text at 2 and then the PhotoView at 1 are passed, the reverse of
              // their slot order. The root RelativeLayout at 0 is cleared.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, PhotoDetailFullscreenContentBinding.sViewsWithIds);
              CustomTextView textView2 = (CustomTextView) bindings[2];
              PhotoView photoView1 = (PhotoView) bindings[1];
              PhotoDetailFullscreenContentBinding binding = new PhotoDetailFullscreenContentBinding(bindingComponent, view, textView2, photoView1);
              binding.mDirtyFlags = -1L;
              ((RelativeLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for photo_detail_fullscreen_content is invalid. Received: " + tag);
          }
          case  LAYOUT_PHOTODETAILFULLSCREENLAYOUT: {
            if ("layout/photo_detail_fullscreen_layout_0".equals(tag)) {
              // Direct construction for photo_detail_fullscreen_layout. The fullscreen content
              // layout above is handled separately, with mapped slots.
              return new PhotoDetailFullscreenLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for photo_detail_fullscreen_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT: {
            if ("layout/photo_detail_normal_content_layout_0".equals(tag)) {
              // Direct construction for photo_detail_normal_content_layout.
              return new PhotoDetailNormalContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for photo_detail_normal_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT: {
            if ("layout/photo_detail_vertical_content_layout_0".equals(tag)) {
              // Direct construction for photo_detail_vertical_content_layout.
              return new PhotoDetailVerticalContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for photo_detail_vertical_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_PHOTOTHUMBNAILLAYOUT: {
            if ("layout/photo_thumbnail_layout_0".equals(tag)) {
              // Direct construction for photo_thumbnail_layout.
              return new PhotoThumbnailLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for photo_thumbnail_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_RADIOCONTENTLAYOUT: {
            if ("layout/radio_content_layout_0".equals(tag)) {
              // Direct construction for radio_content_layout.
              return new RadioContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for radio_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_RECYCLERVIEWCELLNEWS: {
            if ("layout/recycler_view_cell_news_0".equals(tag)) {
              // Direct construction. This literal ends in news_0, so it does not match the tags of
              // the two variants that follow.
              return new RecyclerViewCellNewsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for recycler_view_cell_news is invalid. Received: " + tag);
          }
          case  LAYOUT_RECYCLERVIEWCELLNEWS2: {
            if ("layout/recycler_view_cell_news_2_0".equals(tag)) {
              // The expected tag is "layout/recycler_view_cell_news_2_0". The layout's own _2
              // comes before the _0 suffix that every tag carries.
              return new RecyclerViewCellNews2Binding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for recycler_view_cell_news_2 is invalid. Received: " + tag);
          }
          case  LAYOUT_RECYCLERVIEWCELLNEWSV2: {
            if ("layout/recycler_view_cell_news_v2_0".equals(tag)) {
              // Nine slots. Only the three plain Views at 6, 1 and 3 are passed, in that order.
              // The texts at 5, 4 and 7, the ImageView at 8 and the ConstraintLayout at 2 are cast
              // only.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, RecyclerViewCellNewsV2Binding.sViewsWithIds);
              View boundView6 = (View) bindings[6];
              CustomTextView textView5 = (CustomTextView) bindings[5];
              CustomTextView textView4 = (CustomTextView) bindings[4];
              ImageView imageView8 = (ImageView) bindings[8];
              View boundView1 = (View) bindings[1];
              ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
              View boundView3 = (View) bindings[3];
              CustomTextView textView7 = (CustomTextView) bindings[7];
              RecyclerViewCellNewsV2Binding binding = new RecyclerViewCellNewsV2Binding(bindingComponent, view, boundView6, boundView1, boundView3);
              binding.mDirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for recycler_view_cell_news_v2 is invalid. Received: " + tag);
          }
          case  LAYOUT_SHOWSCONTENTLAYOUT: {
            if ("layout/shows_content_layout_0".equals(tag)) {
              // Direct construction for shows_content_layout.
              return new ShowsContentLayoutBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for shows_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_THUMBNAILLAYOUT: {
            if ("layout/thumbnail_layout_0".equals(tag)) {
              // The layout thumbnail_layout is served by ThumbnailLayoutBinding2. The tag literal
              // and the error message still use the layout name.
              return new ThumbnailLayoutBinding2(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for thumbnail_layout is invalid. Received: " + tag);
          }
          // video_content_layout and video_content_layout_2 are built by unrelated classes:
          // PlayerThumbnailBinding here, and VideoContentLayout2Binding in the next case.
          case  LAYOUT_VIDEOCONTENTLAYOUT: {
            if ("layout/video_content_layout_0".equals(tag)) {
              return new PlayerThumbnailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for video_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_VIDEOCONTENTLAYOUT2: {
            if ("layout/video_content_layout_2_0".equals(tag)) {
              // The expected tag is "layout/video_content_layout_2_0". The layout's _2 comes
              // before the usual _0 suffix.
              return new VideoContentLayout2Binding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for video_content_layout_2 is invalid. Received: " + tag);
          }
          case  LAYOUT_VIDEOSCONTENTLAYOUT: {
            if ("layout/videos_content_layout_0".equals(tag)) {
              // The layout videos_content_layout is served by FrameThumbnailBinding.
              return new FrameThumbnailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for videos_content_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWCIRCLEPROGRESS: {
            if ("layout/view_circle_progress_0".equals(tag)) {
              // The layout view_circle_progress is served by ProgressFrameBinding.
              return new ProgressFrameBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_circle_progress is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWCUSTOMBUTTON: {
            if ("layout/view_custom_button_0".equals(tag)) {
              // The layout view_custom_button is served by ImageTextBinding.
              return new ImageTextBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for view_custom_button is invalid. Received: " + tag);
          }
          // Two mapped views. The ImageView at 1 and the root LinearLayout at 0 are passed in that
          // order, then the root tag is cleared through linearLayout.
          case  LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR: {
            if ("layout/view_movie_fragment_tool_bar_0".equals(tag)) {
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, ViewMovieFragmentToolBarBinding.sViewsWithIds);
              ImageView imageView1 = (ImageView) bindings[1];
              LinearLayout linearLayout0 = (LinearLayout) bindings[0];
              ViewMovieFragmentToolBarBinding binding = new ViewMovieFragmentToolBarBinding(bindingComponent, view, imageView1, linearLayout0);
              binding.mDirtyFlags = -1L;
              binding.linearLayout.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for view_movie_fragment_tool_bar is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWWEBFRAGMENTTOOLBAR: {
            if ("layout/view_web_fragment_tool_bar_0".equals(tag)) {
              // Nine slots. Eight views are passed in the order 6, 5, 8, 3, 2, 0, 1, 4, covering
              // every slot except the text at 7, which is cast only. The root at 0 is among the
              // arguments, and its tag is cleared through the rootLayout field.
              Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, ViewWebFragmentToolBarBinding.sViewsWithIds);
              ImageView imageView6 = (ImageView) bindings[6];
              ImageView imageView5 = (ImageView) bindings[5];
              ImageView imageView8 = (ImageView) bindings[8];
              ImageView imageView3 = (ImageView) bindings[3];
              LinearLayout linearLayout2 = (LinearLayout) bindings[2];
              LinearLayout linearLayout0 = (LinearLayout) bindings[0];
              CustomTextView textView7 = (CustomTextView) bindings[7];
              RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
              RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
              ViewWebFragmentToolBarBinding binding = new ViewWebFragmentToolBarBinding(bindingComponent, view, imageView6, imageView5, imageView8, imageView3, linearLayout2, linearLayout0, relativeLayout1, relativeLayout4);
              binding.mDirtyFlags = -1L;
              binding.rootLayout.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for view_web_fragment_tool_bar is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached only when the local number is 0, because every number from 1 to 100 returns or
    // throws inside a case. Null therefore means this mapper does not own the layout.
    return null;
  }

  /**
   * The multi-root variant. It returns null for a null or empty array. For a layout known here it
   * throws RuntimeException when views[0] has no tag. In every other case it returns null. Only
   * the first view is ever inspected.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method. A local number of 0 skips the tag check
    // completely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every non-empty array whose first view has a tag, and for any unknown layout id.
    return null;
  }

  /**
   * Handles local numbers 1..50 with the same per-case steps as the second block. It is public and
   * static and does not check for a null tag itself. Called directly with a null tag, it fails
   * every equals test and reaches the matching throw, which reports "Received: null".
   */
  public static ViewDataBinding getFirstBlockDataBinder(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          // activity_main is built directly from its root.
          return new ActivityMainBinding(bindingComponent, view);
        }
        // Also reached when a caller passes a null tag straight to this helper, because equals
        // returns false for null.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOVIEFULLSCREEN: {
        if ("layout/activity_movie_full_screen_0".equals(tag)) {
          // The layout activity_movie_full_screen is served by FrameContainerBinding.
          return new FrameContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_movie_full_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN: {
        if ("layout/activity_photo_detail_fullscreen_0".equals(tag)) {
          // The layout activity_photo_detail_fullscreen is served by ViewPagerBinding.
          return new ViewPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_detail_fullscreen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION: {
        if ("layout/activity_show_push_notification_0".equals(tag)) {
          // Two slots from DoubleFrameBinding's id table. Both FrameLayouts are passed in slot
          // order 0 then 1. The root is then cleared through the frameLayout field.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, DoubleFrameBinding.VIEWS_WITH_IDS);
          FrameLayout frameLayout0 = (FrameLayout) bindings[0];
          FrameLayout frameLayout1 = (FrameLayout) bindings[1];
          DoubleFrameBinding binding = new DoubleFrameBinding(bindingComponent, view, frameLayout0, frameLayout1);
          binding.mDirtyFlags = -1L;
          binding.frameLayout.setTag(null);
          // The steps run in the same order as in every mapped case: flags, tag clearing,
          // setRootTag, invalidateAll.
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_show_push_notification is invalid. Received: " + tag);
      }
      // A single mapped view. Index 0 of a length-1 array is the FrameLayout root, which is passed
      // in and then cleared through frameLayout.
      case  LAYOUT_ACTIVITYTICKETMODAL: {
        if ("layout/activity_ticket_modal_0".equals(tag)) {
          FrameLayout frameLayout0 = (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
          ActivityTicketModalBinding binding = new ActivityTicketModalBinding(bindingComponent, view, frameLayout0);
          binding.mDirtyFlags = -1L;
          binding.frameLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for activity_ticket_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ALPHABETITEM: {
        if ("layout/alphabet_item_0".equals(tag)) {
          // Two slots. The text at 1 is cast only, and the constructor's third argument is the int
          // 0. The root RelativeLayout is cleared through the array.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, AlphabetItemBinding.sViewsWithIds);
          CustomTextView textView1 = (CustomTextView) bindings[1];
          AlphabetItemBinding binding = new AlphabetItemBinding(bindingComponent, view, 0);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for alphabet_item is invalid. Received: " + tag);
      }
      case  LAYOUT_AREALISTITEM: {
        if ("layout/area_list_item_0".equals(tag)) {
          // Four slots. Only the plain View at 2 is passed. The ImageView at 3 and the text at 1
          // are cast only.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, AreaListItemBinding.sViewsWithIds);
          ImageView imageView3 = (ImageView) bindings[3];
          View boundView2 = (View) bindings[2];
          CustomTextView textView1 = (CustomTextView) bindings[1];
          AreaListItemBinding binding = new AreaListItemBinding(bindingComponent, view, boundView2);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for area_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOGCONTENTHEADERLAYOUT: {
        if ("layout/blog_content_header_layout_0".equals(tag)) {
          // Direct construction for blog_content_header_layout.
          return new BlogContentHeaderLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for blog_content_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOGCONTENTLAYOUT: {
        if ("layout/blog_content_layout_0".equals(tag)) {
          // The layout blog_content_layout is served by ThumbnailBinding.
          return new ThumbnailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for blog_content_layout is invalid. Received: " + tag);
      }
      // Four mapped views, all passed, including the root, in the order 1, 2, 0, 3. The root is
      // then cleared through contentLayout, which is the view given at index 0.
      case  LAYOUT_BLOGHEADERLAYOUT: {
        if ("layout/blog_header_layout_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, RelativeItemBinding.viewsWithIds);
          RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
          CustomTextView textView2 = (CustomTextView) bindings[2];
          RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
          ImageView imageView3 = (ImageView) bindings[3];
          RelativeItemBinding binding = new RelativeItemBinding(bindingComponent, view, relativeLayout1, textView2, relativeLayout0, imageView3);
          binding.mDirtyFlags = -1L;
          binding.contentLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for blog_header_layout is invalid. Received: " + tag);
      }
      // The layout blog_header_sort_category_list_item is served by SingleFrameBinding.
      case  LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM: {
        if ("layout/blog_header_sort_category_list_item_0".equals(tag)) {
          return new SingleFrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for blog_header_sort_category_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT: {
        if ("layout/blog_header_sort_category_list_layout_0".equals(tag)) {
          // Three slots from GroupFrameBinding's id table. The root LinearLayout at 0 and the
          // FrameLayout at 1 are passed, and the ImageView at 2 is cast only.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, GroupFrameBinding.viewsWithIds);
          LinearLayout linearLayout0 = (LinearLayout) bindings[0];
          ImageView imageView2 = (ImageView) bindings[2];
          FrameLayout frameLayout1 = (FrameLayout) bindings[1];
          GroupFrameBinding binding = new GroupFrameBinding(bindingComponent, view, linearLayout0, frameLayout1);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) binding.rootLayout).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for blog_header_sort_category_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYCONTAINERLAYOUT: {
        if ("layout/category_container_layout_0".equals(tag)) {
          // Three slots. The ListView at 1 is passed, the ImageView at 2 is cast only, and the
          // root LinearLayout at 0 is cleared through the array.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, CategoryContainerLayoutBinding.sViewsWithIds);
          ListView listView1 = (ListView) bindings[1];
          ImageView imageView2 = (ImageView) bindings[2];
          CategoryContainerLayoutBinding binding = new CategoryContainerLayoutBinding(bindingComponent, view, listView1);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for category_container_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYLISTITEM: {
        if ("layout/category_list_item_0".equals(tag)) {
          // A one-slot layout whose root is itself a CustomTextView. That view is passed to the
          // constructor, and its tag is later cleared through the rootView field.
          CustomTextView textView0 = (CustomTextView) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
          CategoryListItemBinding binding = new CategoryListItemBinding(bindingComponent, view, textView0);
          binding.mDirtyFlags = -1L;
          binding.rootView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for category_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCALARTISTEVENT: {
        if ("layout/cell_cal_artist_event_0".equals(tag)) {
          // Five slots. The views are passed in the order 2, 4, 3, and the ImageView at 1 is cast
          // only. The root here is a CardView, cleared through the array.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, CellCalArtistEventBinding.sViewsWithIds);
          ImageView imageView1 = (ImageView) bindings[1];
          View boundView2 = (View) bindings[2];
          CustomTextView textView4 = (CustomTextView) bindings[4];
          CustomTextView textView3 = (CustomTextView) bindings[3];
          CellCalArtistEventBinding binding = new CellCalArtistEventBinding(bindingComponent, view, boundView2, textView4, textView3);
          binding.mDirtyFlags = -1L;
          ((CardView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for cell_cal_artist_event is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCALHEADERTIME: {
        if ("layout/cell_cal_header_time_0".equals(tag)) {
          // Three slots. Both text views are passed in the order 2, 1, the reverse of their slot
          // order. The root RelativeLayout is cleared.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, CellCalHeaderTimeBinding.sViewsWithIds);
          CustomTextView textView2 = (CustomTextView) bindings[2];
          CustomTextView textView1 = (CustomTextView) bindings[1];
          CellCalHeaderTimeBinding binding = new CellCalHeaderTimeBinding(bindingComponent, view, textView2, textView1);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for cell_cal_header_time is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCALMYEVENT: {
        if ("layout/cell_cal_my_event_0".equals(tag)) {
          // The same shape as cell_cal_header_time, except that the root at 0 is cast to CardView
          // when its tag is cleared.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, CellCalMyEventBinding.sViewsWithIds);
          CustomTextView textView2 = (CustomTextView) bindings[2];
          CustomTextView textView1 = (CustomTextView) bindings[1];
          CellCalMyEventBinding binding = new CellCalMyEventBinding(bindingComponent, view, textView2, textView1);
          binding.mDirtyFlags = -1L;
          ((CardView) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for cell_cal_my_event is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNFPHOTO: {
        if ("layout/cell_nf_photo_0".equals(tag)) {
          // Eleven slots. Every slot except the root is passed, in the order 1, 6, 4, 5, 3, 2, 7,
          // 10, 9, 8. The first four arguments are all TopCropImageView, so swapping two of them
          // would still compile but would bind images to the wrong places.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, CellNfPhotoBinding.sViewsWithIds);
          TopCropImageView topCropImageView1 = (TopCropImageView) bindings[1];
          TopCropImageView topCropImageView6 = (TopCropImageView) bindings[6];
          TopCropImageView topCropImageView4 = (TopCropImageView) bindings[4];
          TopCropImageView topCropImageView5 = (TopCropImageView) bindings[5];
          LinearLayout linearLayout3 = (LinearLayout) bindings[3];
          LinearLayout linearLayout2 = (LinearLayout) bindings[2];
          View boundView7 = (View) bindings[7];
          View boundView10 = (View) bindings[10];
          CustomTextView textView9 = (CustomTextView) bindings[9];
          CustomTextView textView8 = (CustomTextView) bindings[8];
          CellNfPhotoBinding binding = new CellNfPhotoBinding(bindingComponent, view, topCropImageView1, topCropImageView6, topCropImageView4, topCropImageView5, linearLayout3, linearLayout2, boundView7, boundView10, textView9, textView8);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for cell_nf_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLWEATHERDETAIL: {
        if ("layout/cell_weather_detail_0".equals(tag)) {
          // Six slots. Only the plain View at 5 is passed. The ImageView at 3 and the texts at 2,
          // 4 and 1 are cast only.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 6, null, CellWeatherDetailBinding.sViewsWithIds);
          View boundView5 = (View) bindings[5];
          ImageView imageView3 = (ImageView) bindings[3];
          CustomTextView textView2 = (CustomTextView) bindings[2];
          CustomTextView textView4 = (CustomTextView) bindings[4];
          CustomTextView textView1 = (CustomTextView) bindings[1];
          CellWeatherDetailBinding binding = new CellWeatherDetailBinding(bindingComponent, view, boundView5);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for cell_weather_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DUMMYCONTENTLAYOUT: {
        if ("layout/dummy_content_layout_0".equals(tag)) {
          // Direct construction for dummy_content_layout.
          return new DummyContentLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dummy_content_layout is invalid. Received: " + tag);
      }
      // Two mapped views. The root FrameLayout at 0 is passed and later cleared through
      // frameLayout. The ImageView at 1 is cast only.
      case  LAYOUT_EMPTYDUMMYTHUMBNAILLAYOUT: {
        if ("layout/empty_dummy_thumbnail_layout_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, EmptyDummyThumbnailLayoutBinding2.sViewsWithIds);
          FrameLayout frameLayout0 = (FrameLayout) bindings[0];
          ImageView imageView1 = (ImageView) bindings[1];
          EmptyDummyThumbnailLayoutBinding2 binding = new EmptyDummyThumbnailLayoutBinding2(bindingComponent, view, frameLayout0);
          binding.mDirtyFlags = -1L;
          binding.frameLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for empty_dummy_thumbnail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAR: {
        if ("layout/fragment_ar_0".equals(tag)) {
          // Direct construction for fragment_ar.
          return new FragmentArBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECMODULE: {
        if ("layout/fragment_ec_module_0".equals(tag)) {
          // The same one-slot FrameLayout shape as activity_ticket_modal, but the tag is cleared
          // through the container field.
          FrameLayout frameLayout0 = (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0];
          FragmentEcModuleBinding binding = new FragmentEcModuleBinding(bindingComponent, view, frameLayout0);
          binding.mDirtyFlags = -1L;
          binding.container.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_ec_module is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMTGWEBVIEW: {
        if ("layout/fragment_emtg_web_view_0".equals(tag)) {
          // Direct construction for fragment_emtg_web_view.
          return new FragmentEmtgWebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emtg_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOOPVIEWPAGE: {
        if ("layout/fragment_loop_view_page_0".equals(tag)) {
          // Five slots, using both an include table and an id table. Slot 1 holds the included
          // LoopViewHeaderBinding. The constructor receives the views in the order 4, 3, 1, 2.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, FragmentLoopViewPageBinding.sIncludes, FragmentLoopViewPageBinding.sViewsWithIds);
          ImageView imageView4 = (ImageView) bindings[4];
          LinearLayout linearLayout3 = (LinearLayout) bindings[3];
          LoopViewHeaderBinding header1 = (LoopViewHeaderBinding) bindings[1];
          ViewPager2 viewPager2 = (ViewPager2) bindings[2];
          FragmentLoopViewPageBinding binding = new FragmentLoopViewPageBinding(bindingComponent, view, imageView4, linearLayout3, header1, viewPager2);
          binding.mDirtyFlags = -1L;
          // Here the header is linked before the root tag is cleared, the reverse of the order in
          // nf_header_list. Both steps finish before setRootTag.
          binding.setContainedBinding(binding.header);
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_loop_view_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINCONTAINER: {
        if ("layout/fragment_main_container_0".equals(tag)) {
          // Direct construction for fragment_main_container.
          return new FragmentMainContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINTENANCE: {
        if ("layout/fragment_maintenance_0".equals(tag)) {
          // Direct construction for fragment_maintenance.
          return new FragmentMaintenanceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_maintenance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEMBER: {
        if ("layout/fragment_member_0".equals(tag)) {
          // Eight slots. The views are passed in the order 5, 7, 2, 1, 4, and the CustomButton at
          // 6 and the LinearLayout at 3 are cast only. Unlike fragment_web_view_short, the root
          // RelativeLayout at 0 is not passed and is cleared through the array.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 8, null, FragmentMemberBinding.sViewsWithIds);
          LinearLayout linearLayout5 = (LinearLayout) bindings[5];
          FrameLayout frameLayout7 = (FrameLayout) bindings[7];
          SwipeRefreshLayout refreshLayout2 = (SwipeRefreshLayout) bindings[2];
          WebViewToolBar toolBar1 = (WebViewToolBar) bindings[1];
          CustomButton button6 = (CustomButton) bindings[6];
          WebView webView4 = (WebView) bindings[4];
          LinearLayout linearLayout3 = (LinearLayout) bindings[3];
          FragmentMemberBinding binding = new FragmentMemberBinding(bindingComponent, view, linearLayout5, frameLayout7, refreshLayout2, toolBar1, webView4);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_member is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMENU: {
        if ("layout/fragment_menu_0".equals(tag)) {
          // Direct construction for fragment_menu.
          return new FragmentMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODALTICKETWEBVIEW: {
        if ("layout/fragment_modal_ticket_web_view_0".equals(tag)) {
          // The layout fragment_modal_ticket_web_view is served by WebViewToolBarBinding.
          return new WebViewToolBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modal_ticket_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOVIEFULLSCREEN: {
        if ("layout/fragment_movie_full_screen_0".equals(tag)) {
          // Three slots from MoviePlayerBinding's id table. The player view at 1, the root
          // FrameLayout at 0 and the MovieToolBar at 2 are passed in that order.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, MoviePlayerBinding.VIEWS_WITH_IDS);
          StyledPlayerView playerView1 = (StyledPlayerView) bindings[1];
          FrameLayout frameLayout0 = (FrameLayout) bindings[0];
          MovieToolBar toolBar2 = (MovieToolBar) bindings[2];
          MoviePlayerBinding binding = new MoviePlayerBinding(bindingComponent, view, playerView1, frameLayout0, toolBar2);
          binding.mDirtyFlags = -1L;
          binding.frameLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_movie_full_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPAGE: {
        if ("layout/fragment_my_page_0".equals(tag)) {
          // The layout fragment_my_page is served by LinearFrameBinding.
          return new LinearFrameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNFITEMLIST: {
        if ("layout/fragment_nf_item_list_0".equals(tag)) {
          // Five slots. All four non-root views are passed in the order 1, 4, 2, 3, and the root
          // RelativeLayout is cleared through the array.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, FragmentNfItemListBinding.sViewsWithIds);
          LinearLayout linearLayout1 = (LinearLayout) bindings[1];
          FrameLayout frameLayout4 = (FrameLayout) bindings[4];
          SwipeRefreshLayout refreshLayout2 = (SwipeRefreshLayout) bindings[2];
          RecyclerView recyclerView3 = (RecyclerView) bindings[3];
          FragmentNfItemListBinding binding = new FragmentNfItemListBinding(bindingComponent, view, linearLayout1, frameLayout4, refreshLayout2, recyclerView3);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_nf_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNFTUBE: {
        if ("layout/fragment_nf_tube_0".equals(tag)) {
          // Five slots, all cast and none passed, because the constructor receives the int 0.
          // Afterwards only the root LinearLayout at 0 is touched.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, FragmentNfTubeBinding.sViewsWithIds);
          LinearLayout linearLayout1 = (LinearLayout) bindings[1];
          RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
          RecyclerView recyclerView4 = (RecyclerView) bindings[4];
          SwipeRefreshLayout refreshLayout3 = (SwipeRefreshLayout) bindings[3];
          FragmentNfTubeBinding binding = new FragmentNfTubeBinding(bindingComponent, view, 0);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_nf_tube is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNFTUBEWEB: {
        if ("layout/fragment_nf_tube_web_0".equals(tag)) {
          // Eleven slots. Only the FrameLayout at 10 is passed. The other nine non-root slots,
          // including the WebViewToolBar at 1 and the WebView at 7, are cast only.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, FragmentNfTubeWebBinding.sViewsWithIds);
          LinearLayout linearLayout8 = (LinearLayout) bindings[8];
          LinearLayout linearLayout2 = (LinearLayout) bindings[2];
          RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
          FrameLayout frameLayout10 = (FrameLayout) bindings[10];
          SwipeRefreshLayout refreshLayout4 = (SwipeRefreshLayout) bindings[4];
          CustomTextView textView6 = (CustomTextView) bindings[6];
          WebViewToolBar toolBar1 = (WebViewToolBar) bindings[1];
          CustomButton button9 = (CustomButton) bindings[9];
          WebView webView7 = (WebView) bindings[7];
          LinearLayout linearLayout5 = (LinearLayout) bindings[5];
          FragmentNfTubeWebBinding binding = new FragmentNfTubeWebBinding(bindingComponent, view, frameLayout10);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_nf_tube_web is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQRLAYOUT: {
        if ("layout/fragment_qr_layout_0".equals(tag)) {
          // Direct construction for fragment_qr_layout.
          return new FragmentQrLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qr_layout is invalid. Received: " + tag);
      }
      // Seven mapped views. Six are passed, in the order 5, 1, 0, 6, 3, 4, and the RelativeLayout
      // at 2 is cast only. The root at 0 is among the arguments and is cleared through contentLayout.
      case  LAYOUT_FRAGMENTRECYCLERBASELAYOUT: {
        if ("layout/fragment_recycler_base_layout_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, null, RefreshListBinding.viewIds);
          FrameLayout frameLayout5 = (FrameLayout) bindings[5];
          FrameLayout frameLayout1 = (FrameLayout) bindings[1];
          RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
          FrameLayout frameLayout6 = (FrameLayout) bindings[6];
          RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
          SwipeRefreshLayout refreshLayout3 = (SwipeRefreshLayout) bindings[3];
          RecyclerView recyclerView4 = (RecyclerView) bindings[4];
          RefreshListBinding binding = new RefreshListBinding(bindingComponent, view, frameLayout5, frameLayout1, relativeLayout0, frameLayout6, refreshLayout3, recyclerView4);
          binding.mDirtyFlags = -1L;
          binding.contentLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_recycler_base_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECYCLERMENULIST: {
        if ("layout/fragment_recycler_menu_list_0".equals(tag)) {
          // Eleven slots. Nine views are passed in the order 2, 8, 3, 9, 4, 10, 7, 6, 5. Three
          // RecyclerViews and three ImageViews share types, so their argument order can change
          // without a compile error. Slot 0, a NestedScrollView, and slot 1, a LinearLayout, both
          // have their tags cleared.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, ListBinding.viewsWithIds);
          View boundView2 = (View) bindings[2];
          CustomTextView textView8 = (CustomTextView) bindings[8];
          CustomTextView textView3 = (CustomTextView) bindings[3];
          RecyclerView recyclerView9 = (RecyclerView) bindings[9];
          RecyclerView recyclerView4 = (RecyclerView) bindings[4];
          RecyclerView recyclerView10 = (RecyclerView) bindings[10];
          ImageView imageView7 = (ImageView) bindings[7];
          ImageView imageView6 = (ImageView) bindings[6];
          ImageView imageView5 = (ImageView) bindings[5];
          ListBinding binding = new ListBinding(bindingComponent, view, boundView2, textView8, textView3, recyclerView9, recyclerView4, recyclerView10, imageView7, imageView6, imageView5);
          binding.mDirtyFlags = -1L;
          ((NestedScrollView) bindings[0]).setTag(null);
          ((LinearLayout) bindings[1]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_recycler_menu_list is invalid. Received: " + tag);
      }
      // The layout fragment_redirect_web_view is served by ToolBarBinding.
      case  LAYOUT_FRAGMENTREDIRECTWEBVIEW: {
        if ("layout/fragment_redirect_web_view_0".equals(tag)) {
          return new ToolBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_redirect_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHEDULE: {
        if ("layout/fragment_schedule_0".equals(tag)) {
          // Fifteen slots, numbered 0 to 14, are read through DetailBinding's id table. Ten views
          // are passed in the order 1, 2, 9, 5, 14, 4, 11, 10, 8, 7. The ImageViews at 6, 12 and
          // 13 and the RelativeLayout at 3 are cast only. The root RelativeLayout is cleared
          // through the array.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 15, null, DetailBinding.viewsWithIds);
          CustomTextView textView1 = (CustomTextView) bindings[1];
          CustomTextView textView2 = (CustomTextView) bindings[2];
          LinearLayout linearLayout9 = (LinearLayout) bindings[9];
          LinearLayout linearLayout5 = (LinearLayout) bindings[5];
          ImageView imageView6 = (ImageView) bindings[6];
          ImageView imageView12 = (ImageView) bindings[12];
          ImageView imageView13 = (ImageView) bindings[13];
          RecyclerView recyclerView14 = (RecyclerView) bindings[14];
          RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
          CustomTextView textView4 = (CustomTextView) bindings[4];
          CustomTextView textView11 = (CustomTextView) bindings[11];
          CustomTextView textView10 = (CustomTextView) bindings[10];
          CustomTextView textView8 = (CustomTextView) bindings[8];
          CustomTextView textView7 = (CustomTextView) bindings[7];
          DetailBinding binding = new DetailBinding(bindingComponent, view, textView1, textView2, linearLayout9, linearLayout5, recyclerView14, textView4, textView11, textView10, textView8,
              textView7);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTREGION: {
        if ("layout/fragment_select_region_0".equals(tag)) {
          // Three slots. The text at 1 and the RecyclerView at 2 are cast only, and the
          // constructor takes the int 0.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, FragmentSelectRegionBinding.sViewsWithIds);
          CustomTextView textView1 = (CustomTextView) bindings[1];
          RecyclerView recyclerView2 = (RecyclerView) bindings[2];
          FragmentSelectRegionBinding binding = new FragmentSelectRegionBinding(bindingComponent, view, 0);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_select_region is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          // Four slots. The progress bar at 3, the FrameLayout at 2 and the player view at 1 are
          // passed, the reverse of their slot order.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, FragmentSplashBinding.sViewsWithIds);
          ProgressBar progressBar3 = (ProgressBar) bindings[3];
          FrameLayout frameLayout2 = (FrameLayout) bindings[2];
          StyledPlayerView playerView1 = (StyledPlayerView) bindings[1];
          FragmentSplashBinding binding = new FragmentSplashBinding(bindingComponent, view, progressBar3, frameLayout2, playerView1);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      // Seven mapped views with three included bindings: weatherDetail at 3, weatherTop at 2 and a
      // second LayoutWeatherDetailBinding at 4. Each is linked with setContainedBinding. The root
      // RelativeLayout at 0 and the LinearLayout at 1 then have their tags cleared.
      case  LAYOUT_FRAGMENTWEATHER: {
        if ("layout/fragment_weather_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, FragmentWeatherBinding.sIncludes, FragmentWeatherBinding.sViewsWithIds);
          CustomTextView textView6 = (CustomTextView) bindings[6];
          LayoutWeatherDetailBinding weatherDetail3 = (LayoutWeatherDetailBinding) bindings[3];
          RelativeListBinding weatherTop2 = (RelativeListBinding) bindings[2];
          LayoutWeatherDetailBinding weatherDetail4 = (LayoutWeatherDetailBinding) bindings[4];
          ProgressBar progressBar5 = (ProgressBar) bindings[5];
          FragmentWeatherBinding binding = new FragmentWeatherBinding(bindingComponent, view, weatherDetail3, weatherTop2, weatherDetail4);
          binding.mDirtyFlags = -1L;
          binding.setContainedBinding(binding.weatherDetail);
          binding.setContainedBinding(binding.weatherTop);
          binding.setContainedBinding(binding.weatherDetailSecond);
          ((RelativeLayout) bindings[0]).setTag(null);
          ((LinearLayout) bindings[1]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          // Direct construction for fragment_web_view. The music and short variants that follow
          // map their slots here instead.
          return new FragmentWebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEWMUSIC: {
        if ("layout/fragment_web_view_music_0".equals(tag)) {
          // Nine slots. The views are passed in the order 6, 8, 4, 3, 5, 1, 2, and the
          // CustomButton at 7 is cast only. Two clears follow: slot 0 directly, then the
          // contentLayout field.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, FragmentWebViewMusicBinding.sViewsWithIds);
          LinearLayout linearLayout6 = (LinearLayout) bindings[6];
          FrameLayout frameLayout8 = (FrameLayout) bindings[8];
          SwipeRefreshLayout refreshLayout4 = (SwipeRefreshLayout) bindings[4];
          WebViewToolBar toolBar3 = (WebViewToolBar) bindings[3];
          CustomButton button7 = (CustomButton) bindings[7];
          WebView webView5 = (WebView) bindings[5];
          LinearLayout linearLayout1 = (LinearLayout) bindings[1];
          View boundView2 = (View) bindings[2];
          FragmentWebViewMusicBinding binding = new FragmentWebViewMusicBinding(bindingComponent, view, linearLayout6, frameLayout8, refreshLayout4, toolBar3, webView5, linearLayout1, boundView2);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.contentLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_web_view_music is invalid. Received: " + tag);
      }
      // Eight mapped views. The constructor takes 5, 7, 0, 2, 1, 4, which includes the root, and
      // the root is later cleared through contentLayout. The CustomButton at 6 and the LinearLayout
      // at 3 are cast only.
      case  LAYOUT_FRAGMENTWEBVIEWSHORT: {
        if ("layout/fragment_web_view_short_0".equals(tag)) {
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 8, null, FragmentWebViewShortBinding.sViewsWithIds);
          LinearLayout linearLayout5 = (LinearLayout) bindings[5];
          FrameLayout frameLayout7 = (FrameLayout) bindings[7];
          RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
          SwipeRefreshLayout refreshLayout2 = (SwipeRefreshLayout) bindings[2];
          WebViewToolBar toolBar1 = (WebViewToolBar) bindings[1];
          CustomButton button6 = (CustomButton) bindings[6];
          WebView webView4 = (WebView) bindings[4];
          LinearLayout linearLayout3 = (LinearLayout) bindings[3];
          FragmentWebViewShortBinding binding = new FragmentWebViewShortBinding(bindingComponent, view, linearLayout5, frameLayout7, relativeLayout0, refreshLayout2, toolBar1, webView4);
          binding.mDirtyFlags = -1L;
          binding.contentLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for fragment_web_view_short is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECOACHLAYOUT: {
        if ("layout/home_coach_layout_0".equals(tag)) {
          // Eleven slots. Four views are passed, in the order 1, 9, 7, 10. The RelativeLayout at
          // 6, the ImageViews at 2, 4 and 8, and the texts at 5 and 3 are cast only.
          Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 11, null, HomeCoachLayoutBinding.sViewsWithIds);
          RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
          RelativeLayout relativeLayout6 = (RelativeLayout) bindings[6];
          ImageView imageView2 = (ImageView) bindings[2];
          ImageView imageView4 = (ImageView) bindings[4];
          ImageView imageView9 = (ImageView) bindings[9];
          RelativeLayout relativeLayout7 = (RelativeLayout) bindings[7];
          CustomTextView textView5 = (CustomTextView) bindings[5];
          FrameLayout frameLayout10 = (FrameLayout) bindings[10];
          ImageView imageView8 = (ImageView) bindings[8];
          CustomTextView textView3 = (CustomTextView) bindings[3];
          HomeCoachLayoutBinding binding = new HomeCoachLayoutBinding(bindingComponent, view, relativeLayout1, imageView9, relativeLayout7, frameLayout10);
          binding.mDirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for home_coach_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT: {
        if ("layout/home_dummy_vertical_content_layout_0".equals(tag)) {
          // Direct construction for home_dummy_vertical_content_layout.
          return new HomeDummyVerticalContentLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_dummy_vertical_content_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFLEETITEM: {
        if ("layout/home_fleet_item_0".equals(tag)) {
          // Direct construction for home_fleet_item.
          return new HomeFleetItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_fleet_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEADERLAYOUT: {
        if ("layout/home_header_layout_0".equals(tag)) {
          // Direct construction for home_header_layout, local number 50, the last case in this
          // block.
          return new HomeHeaderLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_header_layout is invalid. Received: " + tag);
      }
      // Never reached from getDataBinder, which sends only 1..50 here and all of those have cases.
      // A direct call with any other number returns null without reading the tag.
      default:
        return null;
    }
  }

  /**
   * Reverse lookup from a root tag to its layout resource id. A null tag, or one that is not in
   * InnerLayoutIdLookup, gives 0. Example: "layout/fragment_splash_0" returns
   * R.layout.fragment_splash, while "layout/fragment_splash" without the _0 returns 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a BR id in InnerBrLookup. SparseArray.get returns null for an absent
   * key, so 18 gives "viewModel" while 19 or any negative id gives null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns four further mappers, created anew on each call, for layouts this class does not
   * cover. The data binding runtime consults them alongside this one. The list's initial capacity
   * of 4 matches the four adds.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first entry is the base-adapters mapper from the data binding library. The other three
    // come from separate packages, each with its own mapper class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.co.melnoria.dzsdk.DataBinderMapperImpl());
    result.add(new jp.quatedor.emtgecmodule.DataBinderMapperImpl());
    result.add(new jp.soltara.tixpluslib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for BR ids 0 to 18, held in a SparseArray sized 19. Ids 6 and 7 are separate keys whose
   * names differ only in letter case, so a lookup must use the exact id.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Ids equal positions in ascending character-code order of the names, starting from "_all"
      // at 0. Because of this, uppercase "mainCell" at 6 comes before lowercase "maincell" at 7.
      sKeys.put(0, "_all");
      sKeys.put(1, "blur");
      sKeys.put(2, "footer");
      sKeys.put(3, "fullscreen");
      sKeys.put(4, "gatePass");
      sKeys.put(5, "headerCell");
      sKeys.put(6, "mainCell");
      sKeys.put(7, "maincell");
      sKeys.put(8, "navigationBar");
      sKeys.put(9, "newCollectionCell");
      sKeys.put(10, "qrCheck");
      sKeys.put(11, "smartTicketList");
      sKeys.put(12, "stampCheck");
      sKeys.put(13, "subCell");
      sKeys.put(14, "ticketCell");
      sKeys.put(15, "ticketPage");
      sKeys.put(16, "ticketSubCell");
      sKeys.put(17, "vaccineUnlock");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder. Each key is the exact tag a root must carry, and
   * each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP turns into a local number. It
   * holds 100 entries with unique keys, so no put replaces another.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(100);

    static {
      // Keys must match the literals in the getDataBinder cases character for character. If one
      // differs, getLayoutId and getDataBinder disagree about that tag: one returns 0 or throws
      // while the other accepts it.
      sKeys.put("layout/activity_main_0", jp.co.jalmevel.emtgapp.R.layout.activity_main);
      sKeys.put("layout/activity_movie_full_screen_0", jp.co.jalmevel.emtgapp.R.layout.activity_movie_full_screen);
      sKeys.put("layout/activity_photo_detail_fullscreen_0", jp.co.jalmevel.emtgapp.R.layout.activity_photo_detail_fullscreen);
      sKeys.put("layout/activity_show_push_notification_0", jp.co.jalmevel.emtgapp.R.layout.activity_show_push_notification);
      sKeys.put("layout/activity_ticket_modal_0", jp.co.jalmevel.emtgapp.R.layout.activity_ticket_modal);
      sKeys.put("layout/alphabet_item_0", jp.co.jalmevel.emtgapp.R.layout.alphabet_item);
      sKeys.put("layout/area_list_item_0", jp.co.jalmevel.emtgapp.R.layout.area_list_item);
      sKeys.put("layout/blog_content_header_layout_0", jp.co.jalmevel.emtgapp.R.layout.blog_content_header_layout);
      sKeys.put("layout/blog_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.blog_content_layout);
      sKeys.put("layout/blog_header_layout_0", jp.co.jalmevel.emtgapp.R.layout.blog_header_layout);
      sKeys.put("layout/blog_header_sort_category_list_item_0", jp.co.jalmevel.emtgapp.R.layout.blog_header_sort_category_list_item);
      sKeys.put("layout/blog_header_sort_category_list_layout_0", jp.co.jalmevel.emtgapp.R.layout.blog_header_sort_category_list_layout);
      sKeys.put("layout/category_container_layout_0", jp.co.jalmevel.emtgapp.R.layout.category_container_layout);
      sKeys.put("layout/category_list_item_0", jp.co.jalmevel.emtgapp.R.layout.category_list_item);
      sKeys.put("layout/cell_cal_artist_event_0", jp.co.jalmevel.emtgapp.R.layout.cell_cal_artist_event);
      sKeys.put("layout/cell_cal_header_time_0", jp.co.jalmevel.emtgapp.R.layout.cell_cal_header_time);
      sKeys.put("layout/cell_cal_my_event_0", jp.co.jalmevel.emtgapp.R.layout.cell_cal_my_event);
      sKeys.put("layout/cell_nf_photo_0", jp.co.jalmevel.emtgapp.R.layout.cell_nf_photo);
      sKeys.put("layout/cell_weather_detail_0", jp.co.jalmevel.emtgapp.R.layout.cell_weather_detail);
      sKeys.put("layout/dummy_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.dummy_content_layout);
      sKeys.put("layout/empty_dummy_thumbnail_layout_0", jp.co.jalmevel.emtgapp.R.layout.empty_dummy_thumbnail_layout);
      sKeys.put("layout/fragment_ar_0", jp.co.jalmevel.emtgapp.R.layout.fragment_ar);
      sKeys.put("layout/fragment_ec_module_0", jp.co.jalmevel.emtgapp.R.layout.fragment_ec_module);
      sKeys.put("layout/fragment_emtg_web_view_0", jp.co.jalmevel.emtgapp.R.layout.fragment_emtg_web_view);
      sKeys.put("layout/fragment_loop_view_page_0", jp.co.jalmevel.emtgapp.R.layout.fragment_loop_view_page);
      sKeys.put("layout/fragment_main_container_0", jp.co.jalmevel.emtgapp.R.layout.fragment_main_container);
      sKeys.put("layout/fragment_maintenance_0", jp.co.jalmevel.emtgapp.R.layout.fragment_maintenance);
      sKeys.put("layout/fragment_member_0", jp.co.jalmevel.emtgapp.R.layout.fragment_member);
      sKeys.put("layout/fragment_menu_0", jp.co.jalmevel.emtgapp.R.layout.fragment_menu);
      sKeys.put("layout/fragment_modal_ticket_web_view_0", jp.co.jalmevel.emtgapp.R.layout.fragment_modal_ticket_web_view);
      sKeys.put("layout/fragment_movie_full_screen_0", jp.co.jalmevel.emtgapp.R.layout.fragment_movie_full_screen);
      sKeys.put("layout/fragment_my_page_0", jp.co.jalmevel.emtgapp.R.layout.fragment_my_page);
      sKeys.put("layout/fragment_nf_item_list_0", jp.co.jalmevel.emtgapp.R.layout.fragment_nf_item_list);
      sKeys.put("layout/fragment_nf_tube_0", jp.co.jalmevel.emtgapp.R.layout.fragment_nf_tube);
      sKeys.put("layout/fragment_nf_tube_web_0", jp.co.jalmevel.emtgapp.R.layout.fragment_nf_tube_web);
      sKeys.put("layout/fragment_qr_layout_0", jp.co.jalmevel.emtgapp.R.layout.fragment_qr_layout);
      sKeys.put("layout/fragment_recycler_base_layout_0", jp.co.jalmevel.emtgapp.R.layout.fragment_recycler_base_layout);
      sKeys.put("layout/fragment_recycler_menu_list_0", jp.co.jalmevel.emtgapp.R.layout.fragment_recycler_menu_list);
      sKeys.put("layout/fragment_redirect_web_view_0", jp.co.jalmevel.emtgapp.R.layout.fragment_redirect_web_view);
      sKeys.put("layout/fragment_schedule_0", jp.co.jalmevel.emtgapp.R.layout.fragment_schedule);
      sKeys.put("layout/fragment_select_region_0", jp.co.jalmevel.emtgapp.R.layout.fragment_select_region);
      sKeys.put("layout/fragment_splash_0", jp.co.jalmevel.emtgapp.R.layout.fragment_splash);
      sKeys.put("layout/fragment_weather_0", jp.co.jalmevel.emtgapp.R.layout.fragment_weather);
      sKeys.put("layout/fragment_web_view_0", jp.co.jalmevel.emtgapp.R.layout.fragment_web_view);
      sKeys.put("layout/fragment_web_view_music_0", jp.co.jalmevel.emtgapp.R.layout.fragment_web_view_music);
      sKeys.put("layout/fragment_web_view_short_0", jp.co.jalmevel.emtgapp.R.layout.fragment_web_view_short);
      sKeys.put("layout/home_coach_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_coach_layout);
      sKeys.put("layout/home_dummy_vertical_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_dummy_vertical_content_layout);
      sKeys.put("layout/home_fleet_item_0", jp.co.jalmevel.emtgapp.R.layout.home_fleet_item);
      sKeys.put("layout/home_header_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_header_layout);
      sKeys.put("layout/home_medium_banner_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_medium_banner_content_layout);
      sKeys.put("layout/home_movie_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_movie_content_layout);
      sKeys.put("layout/home_next_live_banner_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_next_live_banner_content_layout);
      sKeys.put("layout/home_sample_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_sample_content_layout);
      sKeys.put("layout/home_show_icon_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_show_icon_content_layout);
      sKeys.put("layout/home_vertical_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.home_vertical_content_layout);
      sKeys.put("layout/item_location_0", jp.co.jalmevel.emtgapp.R.layout.item_location);
      sKeys.put("layout/layout_header_left_0", jp.co.jalmevel.emtgapp.R.layout.layout_header_left);
      sKeys.put("layout/layout_header_right_0", jp.co.jalmevel.emtgapp.R.layout.layout_header_right);
      sKeys.put("layout/layout_weather_detail_0", jp.co.jalmevel.emtgapp.R.layout.layout_weather_detail);
      sKeys.put("layout/layout_weather_top_0", jp.co.jalmevel.emtgapp.R.layout.layout_weather_top);
      sKeys.put("layout/media_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.media_content_layout);
      sKeys.put("layout/menu_header_item_view_0", jp.co.jalmevel.emtgapp.R.layout.menu_header_item_view);
      sKeys.put("layout/menu_list_divider_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_divider_layout);
      sKeys.put("layout/menu_list_home_item_left_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_home_item_left);
      sKeys.put("layout/menu_list_home_item_right_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_home_item_right);
      sKeys.put("layout/menu_list_link_item_left_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_link_item_left_layout);
      sKeys.put("layout/menu_list_link_item_right_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_link_item_right_layout);
      sKeys.put("layout/menu_list_main_item_left_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_main_item_left_layout);
      sKeys.put("layout/menu_list_main_item_right_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_main_item_right_layout);
      sKeys.put("layout/menu_list_main_item_view_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_main_item_view);
      sKeys.put("layout/menu_list_member_item_left_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_member_item_left_layout);
      sKeys.put("layout/menu_list_member_item_right_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_member_item_right_layout);
      sKeys.put("layout/menu_list_member_item_view_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_member_item_view);
      sKeys.put("layout/menu_list_other_item_left_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_other_item_left_layout);
      sKeys.put("layout/menu_list_other_item_middle_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_other_item_middle_layout);
      sKeys.put("layout/menu_list_other_item_right_layout_0", jp.co.jalmevel.emtgapp.R.layout.menu_list_other_item_right_layout);
      sKeys.put("layout/news_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.news_content_layout);
      sKeys.put("layout/nf_header_list_0", jp.co.jalmevel.emtgapp.R.layout.nf_header_list);
      sKeys.put("layout/photo_content_detail_layout_0", jp.co.jalmevel.emtgapp.R.layout.photo_content_detail_layout);
      sKeys.put("layout/photo_content_primary_layout_0", jp.co.jalmevel.emtgapp.R.layout.photo_content_primary_layout);
      sKeys.put("layout/photo_content_secondary_layout_0", jp.co.jalmevel.emtgapp.R.layout.photo_content_secondary_layout);
      sKeys.put("layout/photo_detail_fullscreen_content_0", jp.co.jalmevel.emtgapp.R.layout.photo_detail_fullscreen_content);
      sKeys.put("layout/photo_detail_fullscreen_layout_0", jp.co.jalmevel.emtgapp.R.layout.photo_detail_fullscreen_layout);
      sKeys.put("layout/photo_detail_normal_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.photo_detail_normal_content_layout);
      sKeys.put("layout/photo_detail_vertical_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.photo_detail_vertical_content_layout);
      sKeys.put("layout/photo_thumbnail_layout_0", jp.co.jalmevel.emtgapp.R.layout.photo_thumbnail_layout);
      sKeys.put("layout/radio_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.radio_content_layout);
      sKeys.put("layout/recycler_view_cell_news_0", jp.co.jalmevel.emtgapp.R.layout.recycler_view_cell_news);
      sKeys.put("layout/recycler_view_cell_news_2_0", jp.co.jalmevel.emtgapp.R.layout.recycler_view_cell_news_2);
      sKeys.put("layout/recycler_view_cell_news_v2_0", jp.co.jalmevel.emtgapp.R.layout.recycler_view_cell_news_v2);
      sKeys.put("layout/shows_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.shows_content_layout);
      sKeys.put("layout/thumbnail_layout_0", jp.co.jalmevel.emtgapp.R.layout.thumbnail_layout);
      sKeys.put("layout/video_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.video_content_layout);
      sKeys.put("layout/video_content_layout_2_0", jp.co.jalmevel.emtgapp.R.layout.video_content_layout_2);
      sKeys.put("layout/videos_content_layout_0", jp.co.jalmevel.emtgapp.R.layout.videos_content_layout);
      sKeys.put("layout/view_circle_progress_0", jp.co.jalmevel.emtgapp.R.layout.view_circle_progress);
      sKeys.put("layout/view_custom_button_0", jp.co.jalmevel.emtgapp.R.layout.view_custom_button);
      sKeys.put("layout/view_movie_fragment_tool_bar_0", jp.co.jalmevel.emtgapp.R.layout.view_movie_fragment_tool_bar);
      // The last of the 100 entries, for the same layout as the highest local number, 100.
      sKeys.put("layout/view_web_fragment_tool_bar_0", jp.co.jalmevel.emtgapp.R.layout.view_web_fragment_tool_bar);
    }
  }
}
