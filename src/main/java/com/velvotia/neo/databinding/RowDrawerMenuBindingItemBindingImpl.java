/*
 * Turns a Menu item and a selected flag into the look of one drawer row. Each setter sets a bit in
 * mDirtyFlags and asks for a rebind: 0x1 for the item, 0x2 for the flag, 0x4 for a full refresh.
 * executeBindings then takes and clears those bits under the same lock and updates only the view
 * properties that depend on them. The item's type picks the style. A "seprator" type shows only
 * the separator line. A "group" type gets centred grey text on a transparent background. Any other
 * type is right-aligned, with its background and colour chosen by the selected flag.
 */
package com.velvotia.neo.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velvotia.neo.BR;
import com.velvotia.neo.R;

import com.velvotia.neo.main.menu.repo.model.Menu;

public class RowDrawerMenuBindingItemBindingImpl extends RowDrawerMenuBindingItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  /**
   * Starts as -1 so that every bit counts as dirty; the constructor then replaces it with 0x4
   * through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public RowDrawerMenuBindingItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root and fills three slots; the private constructor's casts show slot 0 is
    // the RelativeLayout root, slot 1 the title and slot 2 the separator.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RowDrawerMenuBindingItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which is why onFieldChange
    // never reports a change.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the tags removes the markers mapBindings used to find these views.
    this.mboundView0.setTag(null);
    this.separator.setTag(null);
    this.tvMenuTitle.setTag(null);
    // Records this binding on the root so later lookups on the same view can return it.
    setRootTag(root);
    // Queues the first bind, so the views are styled even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x4 alone matches both the 0x7 and 0x5 masks, so every property
        // is recomputed.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings clears the flags, and true again
        // after any setter.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Routes a BR variable id to its typed setter. An unknown id returns false and changes nothing,
   * and a value of the wrong type throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.menuItem == variableId) {
      setMenuItem((Menu) variable);
    }
    else if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x1 matches both masks, so a new item refreshes the title, visibility, gravity, padding
   * and size as well as the background and colour. The views change only when the scheduled rebind
   * runs.
   */
  public void setMenuItem(@Nullable Menu MenuItem) {
    this.mMenuItem = MenuItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.menuItem);
    super.requestRebind();
  }
  /**
   * Bit 0x2 falls under the 0x7 mask but not 0x5, so a selection change refreshes only the title's
   * background and text colour.
   */
  public void setSelected(@Nullable Boolean Selected) {
    this.mSelected = Selected;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  /**
   * No observable fields are registered, so there is nothing to react to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags in one locked step means a setter that runs during this pass
    // leaves its bit for the next pass instead of having it lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Menu menuItem = mMenuItem;
    java.lang.Boolean selected = mSelected;
    java.lang.String menuItemType = null;
    java.lang.String menuItemTitle = null;
    boolean menuItemTypeMatchesSeprator = false;
    boolean menuItemTypeMatchesGroup = false;
    boolean selectedUnbox = false;
    int separatorVisibility = 0;
    int tvMenuTitleVisibility = 0;
    int tvMenuTitleGravity = 0;
    float tvMenuTitlePaddingBottom = 0f;
    float tvMenuTitleTextSize = 0f;
    Drawable selectedBackground = null;
    int selectedTextColor = 0;
    Drawable tvMenuTitleBackground = null;
    int tvMenuTitleTextColor = 0;

    // Any of the three bits makes the type get read, even when only the flag changed, because the
    // type decides whether selection applies.
    if ((dirtyFlags & 0x7L) != 0) {

      if ((dirtyFlags & 0x5L) != 0) {
        // read menuItem != null ? menuItem.getTitle() : null
        menuItemTitle = (menuItem != null) ? menuItem.getTitle() : null;
      }
      // read menuItem != null ? menuItem.getType() : null
      menuItemType = (menuItem != null) ? menuItem.getType() : null;

      // String.matches tests the whole type against the pattern, so only a type of exactly
      // "seprator" qualifies; a null item or type is neither separator nor group.
      if ((dirtyFlags & 0x5L) != 0) {
        // read menuItem.getType().matches("seprator")
        menuItemTypeMatchesSeprator = (menuItemType != null) ? menuItemType.matches("seprator") : false;
        if (menuItemTypeMatchesSeprator) {
            dirtyFlags |= 0x400L;
            dirtyFlags |= 0x4000L;
        }
        else {
            dirtyFlags |= 0x200L;
            dirtyFlags |= 0x2000L;
        }
        // separator rows show only the separator line
        separatorVisibility = (menuItemTypeMatchesSeprator) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        // A separator row hides the title with GONE, not INVISIBLE, so the title takes no space.
        tvMenuTitleVisibility = (menuItemTypeMatchesSeprator) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
      }

      // read menuItem.getType().matches("group")
      menuItemTypeMatchesGroup = (menuItemType != null) ? menuItemType.matches("group") : false;

      if ((dirtyFlags & 0x5L) != 0) {
        if (menuItemTypeMatchesGroup) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x800L;
        }
      }
      // Bits 0x20000 and 0x80000 are set only for non-group rows, and they gate the reading of the
      // selected flag below, so a group row never looks at selection.
      if ((dirtyFlags & 0x7L) != 0) {
        if (menuItemTypeMatchesGroup) {
            dirtyFlags |= 0x40000L;
            dirtyFlags |= 0x100000L;
        }
        else {
            dirtyFlags |= 0x20000L;
            dirtyFlags |= 0x80000L;
        }
      }

      // Worked case: type "group" gives group_item_text_size, group_item_padding as bottom padding
      // and centred text. Any other type, null included, gives the menu_item sizes and right
      // alignment.
      if ((dirtyFlags & 0x5L) != 0) {
        // read menuItem.getType().matches("group") ? @dimen/group_item_text_size : @dimen/menu_item_text_size
        tvMenuTitleTextSize = (menuItemTypeMatchesGroup)
            ? tvMenuTitle.getResources().getDimension(R.dimen.group_item_text_size)
            : tvMenuTitle.getResources().getDimension(R.dimen.menu_item_text_size);
        // read menuItem.getType().matches("group") ? @dimen/group_item_padding : @dimen/menu_item_padding
        tvMenuTitlePaddingBottom = tvMenuTitle.getResources()
            .getDimension((menuItemTypeMatchesGroup) ? R.dimen.group_item_padding : R.dimen.menu_item_padding);
        // read menuItem.getType().matches("group") ? center : right
        tvMenuTitleGravity = (menuItemTypeMatchesGroup) ? (android.view.Gravity.CENTER) : (android.view.Gravity.RIGHT);
      }
    }

    // 0xa0000 is 0x20000 | 0x80000, so this block runs only for non-group rows; safeUnbox turns a
    // null flag into false.
    if ((dirtyFlags & 0xa0000L) != 0) {
        // read selected
        selectedUnbox = ViewDataBinding.safeUnbox(selected);

        if ((dirtyFlags & 0x20000L) != 0) {
          if (selectedUnbox) {
              dirtyFlags |= 0x40L;
          }
          else {
              dirtyFlags |= 0x20L;
          }
        }
        if ((dirtyFlags & 0x80000L) != 0) {
          if (selectedUnbox) {
              dirtyFlags |= 0x10000L;
          }
          else {
              dirtyFlags |= 0x8000L;
          }
        }

        // A selected row gets drawer_item_selected_state; an unselected one gets
        // drawer_menu_row_selector.
        if ((dirtyFlags & 0x20000L) != 0) {
            // read selected ? @drawable/drawer_item_selected_state : @drawable/drawer_menu_row_selector
            selectedBackground = AppCompatResources.getDrawable(tvMenuTitle.getContext(), (selectedUnbox) ? R.drawable.drawer_item_selected_state : R.drawable.drawer_menu_row_selector);
        }
        // Example: a non-group row with selected true is coloured colorAccent; with false or null
        // it is gray.
        if ((dirtyFlags & 0x80000L) != 0) {
            // read selected ? @color/colorAccent : @color/gray
            selectedTextColor = getColorFromResource(tvMenuTitle, (selectedUnbox) ? R.color.colorAccent : R.color.gray);
        }
    }

    // Group rows ignore selection: transparent_drw and grayDark replace whatever the selected
    // branch would have picked.
    if ((dirtyFlags & 0x7L) != 0) {
        // read menuItem.getType().matches("group") ? @drawable/transparent_drw : selected background
        tvMenuTitleBackground = (menuItemTypeMatchesGroup)
            ? AppCompatResources.getDrawable(tvMenuTitle.getContext(), R.drawable.transparent_drw)
            : selectedBackground;
        // read menuItem.getType().matches("group") ? @color/grayDark : selected text color
        tvMenuTitleTextColor = (menuItemTypeMatchesGroup)
            ? getColorFromResource(tvMenuTitle, R.color.grayDark)
            : selectedTextColor;
    }

      // Properties that depend only on the item are written when the item bit or a full refresh is
      // dirty, so toggling selection leaves the text, size and visibility untouched.
      if ((dirtyFlags & 0x5L) != 0) {
          this.separator.setVisibility(separatorVisibility);
          this.tvMenuTitle.setGravity(tvMenuTitleGravity);
          ViewBindingAdapter.setPaddingBottom(this.tvMenuTitle, tvMenuTitlePaddingBottom);
          TextViewBindingAdapter.setText(this.tvMenuTitle, menuItemTitle);
          TextViewBindingAdapter.setTextSize(this.tvMenuTitle, tvMenuTitleTextSize);
          this.tvMenuTitle.setVisibility(tvMenuTitleVisibility);
      }
      if ((dirtyFlags & 0x7L) != 0) {
        // Written on every pass, because both the item type and the selection feed into the
        // background and colour.
        ViewBindingAdapter.setBackground(this.tvMenuTitle, tvMenuTitleBackground);
        this.tvMenuTitle.setTextColor(tvMenuTitleTextColor);
      }
  }
}
