/*
 * Picks the binding class for an inflated row layout from its layout resource id and the tag on
 * its root view. getDataBinder first turns the resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the view tag names that same layout before it
 * builds the binding. The reverse lookups run through nested tables: getLayoutId maps a tag to a
 * resource id via InnerLayoutIdLookup, and convertBrIdToString maps a property id to its name via
 * InnerBrLookup. Static initializers fill all three tables once, and the code only reads them
 * afterwards.
 */
package com.velvotia.neo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvotia.neo.databinding.CommentListRowBindingImpl;
import com.velvotia.neo.databinding.NewRowNewsGridViewCardBindingImpl;
import com.velvotia.neo.databinding.NewRowNewsGridViewcard2BindingImpl;
import com.velvotia.neo.databinding.NewRowRelatedNewsBindingImpl;
import com.velvotia.neo.databinding.RowDrawerMenuBindingItemBindingImpl;
import com.velvotia.neo.databinding.RowNewsGridViewCardBindingImpl;
import com.velvotia.neo.databinding.RowNewsGridViewcard2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so in
   * getDataBinder a code of 0 means the layout is not handled here.
   */
  private static final int LAYOUT_COMMENTLISTROW = 1;

  private static final int LAYOUT_NEWROWNEWSGRIDVIEWCARD = 2;

  private static final int LAYOUT_NEWROWNEWSGRIDVIEWCARD2 = 3;

  private static final int LAYOUT_NEWROWRELATEDNEWS = 4;

  private static final int LAYOUT_ROWDRAWERMENUBINDINGITEM = 5;

  private static final int LAYOUT_ROWNEWSGRIDVIEWCARD = 6;

  private static final int LAYOUT_ROWNEWSGRIDVIEWCARD2 = 7;

  /**
   * Maps each layout resource id to its local code. There is one entry for each of the seven codes
   * above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_list_row, LAYOUT_COMMENTLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_row_news_grid_view_card, LAYOUT_NEWROWNEWSGRIDVIEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_row_news_grid_viewcard_2, LAYOUT_NEWROWNEWSGRIDVIEWCARD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_row_related_news, LAYOUT_NEWROWRELATEDNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_drawer_menu_binding_item, LAYOUT_ROWDRAWERMENUBINDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_news_grid_view_card, LAYOUT_ROWNEWSGRIDVIEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_news_grid_viewcard_2, LAYOUT_ROWNEWSGRIDVIEWCARD2);
  }

  /**
   * Returns null for a layout id that is not in the table. For a known id, the tag must be exactly
   * "layout/<name>_0", or the method throws, so a view whose tag names another layout is never
   * wrapped in the wrong class. For example, R.layout.comment_list_row gives code 1, the tag must
   * equal "layout/comment_list_row_0", and the result is a CommentListRowBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag throws a RuntimeException before the switch runs. A tag that is present but
      // wrong reaches the matching case and throws an IllegalArgumentException instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMENTLISTROW: {
          if ("layout/comment_list_row_0".equals(tag)) {
            return new CommentListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWROWNEWSGRIDVIEWCARD: {
          if ("layout/new_row_news_grid_view_card_0".equals(tag)) {
            return new NewRowNewsGridViewCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_row_news_grid_view_card is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWROWNEWSGRIDVIEWCARD2: {
          if ("layout/new_row_news_grid_viewcard_2_0".equals(tag)) {
            return new NewRowNewsGridViewcard2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_row_news_grid_viewcard_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWROWRELATEDNEWS: {
          if ("layout/new_row_related_news_0".equals(tag)) {
            return new NewRowRelatedNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_row_related_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDRAWERMENUBINDINGITEM: {
          if ("layout/row_drawer_menu_binding_item_0".equals(tag)) {
            return new RowDrawerMenuBindingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_drawer_menu_binding_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWNEWSGRIDVIEWCARD: {
          if ("layout/row_news_grid_view_card_0".equals(tag)) {
            return new RowNewsGridViewCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_news_grid_view_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWNEWSGRIDVIEWCARD2: {
          if ("layout/row_news_grid_viewcard_2_0".equals(tag)) {
            return new RowNewsGridViewcard2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_news_grid_viewcard_2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no local code.
    return null;
  }

  /**
   * Returns null at once for a null or empty array. The switch has no cases, so for a known layout
   * id this only checks that the first view carries a tag, and then it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a tag string to its layout resource id and returns 0 for a null or unknown tag. For
   * example, "layout/row_news_grid_view_card_0" yields R.layout.row_news_grid_view_card.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for an id with no entry, such as anything outside 0 to 4, because SparseArray.get
   * returns null on a miss.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the androidx base-adapters mapper as the only other mapper, next to this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The ids and names here must match the constants in BR one for one. Otherwise
   * convertBrIdToString gives the wrong name for a property.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isNightMode");
      sKeys.put(2, "menuItem");
      sKeys.put(3, "newsItem");
      sKeys.put(4, "selected");
    }
  }

  /**
   * Holds the same tag strings that getDataBinder checks, paired with their resource ids. The map
   * is in a nested class, so it is built the first time getLayoutId reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/comment_list_row_0", R.layout.comment_list_row);
      sKeys.put("layout/new_row_news_grid_view_card_0", R.layout.new_row_news_grid_view_card);
      sKeys.put("layout/new_row_news_grid_viewcard_2_0", R.layout.new_row_news_grid_viewcard_2);
      sKeys.put("layout/new_row_related_news_0", R.layout.new_row_related_news);
      sKeys.put("layout/row_drawer_menu_binding_item_0", R.layout.row_drawer_menu_binding_item);
      sKeys.put("layout/row_news_grid_view_card_0", R.layout.row_news_grid_view_card);
      sKeys.put("layout/row_news_grid_viewcard_2_0", R.layout.row_news_grid_viewcard_2);
    }
  }
}
