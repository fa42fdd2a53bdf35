/*
 * Turns an inflated view and its layout id into the binding object for this module's two
 * data-bound layouts, and answers the reverse lookups. getDataBinder first maps the R.layout id to
 * a local number, then checks the view's root tag before building the matching Impl. Layouts it
 * doesn't know yield null, and collectDependencies names the base adapters mapper as this mapper's
 * dependency. getLayoutId maps a root tag back to its R.layout id.
 */
package jp.quatedor.emtgecmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatedor.emtgecmodule.databinding.EcModuleFragmentSearchCategoryBindingImpl;
import jp.quatedor.emtgecmodule.databinding.EcModuleItemBannerContentBindingImpl;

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
   * Local numbers start at 1 because SparseIntArray.get answers 0 for a missing key, so 0 means
   * the layout isn't this module's.
   */
  private static final int LAYOUT_ECMODULEFRAGMENTSEARCHCATEGORY = 1;

  private static final int LAYOUT_ECMODULEITEMBANNERCONTENT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.quatedor.emtgecmodule.R.layout.ec_module_fragment_search_category, LAYOUT_ECMODULEFRAGMENTSEARCHCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.quatedor.emtgecmodule.R.layout.ec_module_item_banner_content, LAYOUT_ECMODULEITEMBANNERCONTENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag can't be checked, so it fails at once.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ECMODULEFRAGMENTSEARCHCATEGORY: {
          // Only the exact tag of this layout passes; any other tag throws, quoting the tag
          // received.
          if ("layout/ec_module_fragment_search_category_0".equals(tag)) {
            return new EcModuleFragmentSearchCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ec_module_fragment_search_category is invalid. Received: " + tag);
        }
        case LAYOUT_ECMODULEITEMBANNERCONTENT: {
          if ("layout/ec_module_item_banner_content_0".equals(tag)) {
            return new EcModuleItemBannerContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ec_module_item_banner_content is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, named _all, is known; SparseArray.get gives null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/ec_module_fragment_search_category_0", jp.quatedor.emtgecmodule.R.layout.ec_module_fragment_search_category);
      sKeys.put("layout/ec_module_item_banner_content_0", jp.quatedor.emtgecmodule.R.layout.ec_module_item_banner_content);
    }
  }
}
