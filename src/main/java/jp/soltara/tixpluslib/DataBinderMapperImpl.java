/*
 * Builds the right data-binding class for a layout id and its inflated root view, covering this
 * module's six layouts, and answers the reverse lookups the data-binding library asks for.
 * getDataBinder maps the resource id to a local number, checks that the root's tag is the expected
 * one and builds the matching Impl. Ids not in the table return null. getLayoutId goes from a tag
 * to a resource id through InnerLayoutIdLookup. convertBrIdToString goes from a binding-variable
 * id to its name through InnerBrLookup. collectDependencies adds the mapper for the library's base
 * adapters.
 */
package jp.soltara.tixpluslib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts to their binding classes. A layout is added with an
 * INTERNAL_LAYOUT_ID_LOOKUP entry (R.layout id to a local number), a case in getDataBinder that
 * checks the root tag "layout/<name>_0", and an InnerLayoutIdLookup key.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so
   * getDataBinder can treat 0 as an id this mapper does not know.
   */
  private static final int LAYOUT_FRAGMENT_SMARTTICKET = 1;
  private static final int LAYOUT_FRAGMENT_TICKET_LIST = 2;
  private static final int LAYOUT_INCLUDE_SMARTTICKET_FOOTER = 3;
  private static final int LAYOUT_INCLUDE_SMARTTICKET_NAVIGATION_BAR = 4;
  private static final int LAYOUT_INCLUDE_TICKET_PAGE_FULL_SCREEN = 5;
  private static final int LAYOUT_VIEW_TICKET_PAGE_BLUR = 6;

  /**
   * The capacity of 6 matches the six entries put below; it is only a starting size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.soltara.tixpluslib.R.layout.fragment_smartticket, LAYOUT_FRAGMENT_SMARTTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.soltara.tixpluslib.R.layout.fragment_ticket_list, LAYOUT_FRAGMENT_TICKET_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.soltara.tixpluslib.R.layout.include_smartticket_footer, LAYOUT_INCLUDE_SMARTTICKET_FOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.soltara.tixpluslib.R.layout.include_smartticket_navigation_bar, LAYOUT_INCLUDE_SMARTTICKET_NAVIGATION_BAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.soltara.tixpluslib.R.layout.include_ticket_page_full_screen, LAYOUT_INCLUDE_TICKET_PAGE_FULL_SCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.soltara.tixpluslib.R.layout.view_ticket_page_blur, LAYOUT_VIEW_TICKET_PAGE_BLUR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from elsewhere gets 0, skips the switch and ends in null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root of a data-bound layout carries its layout tag. Without one the view cannot be
      // checked, so this throws rather than building a binding.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each layout accepts only its own tag ending in _0. Any other tag on a view with a known id
      // throws IllegalArgumentException naming the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENT_SMARTTICKET: {
          if ("layout/fragment_smartticket_0".equals(tag)) {
            return new jp.soltara.tixpluslib.databinding.FragmentSmartticketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smartticket is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_TICKET_LIST: {
          if ("layout/fragment_ticket_list_0".equals(tag)) {
            return new jp.soltara.tixpluslib.databinding.FragmentTicketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticket_list is invalid. Received: " + tag);
        }
        case LAYOUT_INCLUDE_SMARTTICKET_FOOTER: {
          if ("layout/include_smartticket_footer_0".equals(tag)) {
            return new jp.soltara.tixpluslib.databinding.IncludeSmartticketFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smartticket_footer is invalid. Received: " + tag);
        }
        case LAYOUT_INCLUDE_SMARTTICKET_NAVIGATION_BAR: {
          if ("layout/include_smartticket_navigation_bar_0".equals(tag)) {
            return new jp.soltara.tixpluslib.databinding.IncludeSmartticketNavigationBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_smartticket_navigation_bar is invalid. Received: " + tag);
        }
        case LAYOUT_INCLUDE_TICKET_PAGE_FULL_SCREEN: {
          if ("layout/include_ticket_page_full_screen_0".equals(tag)) {
            return new jp.soltara.tixpluslib.databinding.IncludeTicketPageFullScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_ticket_page_full_screen is invalid. Received: " + tag);
        }
        case LAYOUT_VIEW_TICKET_PAGE_BLUR: {
          if ("layout/view_ticket_page_blur_0".equals(tag)) {
            return new jp.soltara.tixpluslib.databinding.ViewTicketPageBlurBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ticket_page_blur is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids: every known id either returns a binding or throws
    // above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag returns 0, the same "no layout" value that the internal lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 6.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper for the androidx data-binding base adapters is returned as this module's only
    // dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Indexed by the same numbers as the constants in BR. The two must stay in step when a binding
     * variable is added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "blurItem");
      sKeys.put(2, "footer");
      sKeys.put(3, "fullscreen");
      sKeys.put(4, "navigationBar");
      sKeys.put(5, "ticketPage");
      sKeys.put(6, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the checks in getDataBinder: each key is the exact tag accepted there for
     * that layout's resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_smartticket_0", jp.soltara.tixpluslib.R.layout.fragment_smartticket);
      sKeys.put("layout/fragment_ticket_list_0", jp.soltara.tixpluslib.R.layout.fragment_ticket_list);
      sKeys.put("layout/include_smartticket_footer_0", jp.soltara.tixpluslib.R.layout.include_smartticket_footer);
      sKeys.put("layout/include_smartticket_navigation_bar_0", jp.soltara.tixpluslib.R.layout.include_smartticket_navigation_bar);
      sKeys.put("layout/include_ticket_page_full_screen_0", jp.soltara.tixpluslib.R.layout.include_ticket_page_full_screen);
      sKeys.put("layout/view_ticket_page_blur_0", jp.soltara.tixpluslib.R.layout.view_ticket_page_blur);
    }
  }
}
