/*
 * Shows the navigation drawer as a RecyclerView of MenuItemVT rows. The rows are the menus that
 * the injected presenter returns to menuLoaded, followed by four fixed rows. Clicks go through
 * menuItemClickListener. A group row expands or collapses in place by inserting or removing its
 * child rows just after it. A list or custom row becomes the highlighted selection and is reported
 * to OnMenuItemClicked, and other types fire their own callback or open the profile. The highlight
 * lives in selected and groupSelected and is found again by title after each reload.
 * selectMenuByPosition and selectMenuByItem move the highlight without notifying the callback.
 */
package com.velvotia.neo.main.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.MemberType;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.menu.di.component.DaggerMenuComponent;
import com.velvotia.neo.main.menu.di.module.MenuModule;
import com.velvotia.neo.main.menu.presenter.MenuContracts;
import com.velvotia.neo.main.menu.repo.model.Menu;
import com.velvotia.neo.main.menu.repo.model.MenuPlus;
import com.velvotia.neo.main.menu.viewTypes.MenuItemVT;
import com.velvotia.neo.payment.AccountActivator;

import ir.coderz.ghostadapter.GhostAdapter;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.functions.Action1;

public class MenuFragment extends Fragment implements MenuContracts.MenuView {
    /**
     * Static, so it is shared by every instance; onResume clears it and rebuilds this fragment's
     * view when it is set.
     */
    public static boolean dayNightIsChanged;
    GhostAdapter adapter;
    /**
     * The highlighted row, null until the first successful load highlights row 0; it is found
     * again by title or id because reloads create new row objects.
     */
    MenuItemVT selected;
    RecyclerView rvMenu;
    /**
     * Read from preferences in initialView and passed into every row built afterwards, so a mode
     * change needs the view rebuilt.
     */
    boolean nightMode = false;
    @Inject
    @Named("Menu_Presenter")
    MenuContracts.MenuPresenter menuPresenter;
    private OnMenuItemClicked onItemClick;
    /**
     * With a literal pattern like "group", matches is a whole-string comparison, so only the exact
     * type counts as a group.
     */
    private Action1<MenuItemVT> menuItemClickListener = vt -> {
        if (!vt.getMenuItem().getType().matches("group")) {
            onOrdinaryItemClick(vt);
        } else {
            onGroupItemClicked(vt);
        }
    };
    /**
     * Same dispatch as the click listener, but ordinary rows only move the highlight and never
     * reach onItemClick; programmatic selection uses this one.
     */
    private Action1<MenuItemVT> menuitemSelectListener = vt -> {
        if (!vt.getMenuItem().getType().matches("group")) {
            onOrdinaryItemSelect(vt);
        } else {
            onGroupItemClicked(vt);
        }
    };
    private Action1<List<Menu>> menuListLoaded;
    /**
     * The group row that stands in for a selected child hidden by collapsing that group.
     */
    private MenuItemVT groupSelected;
    private boolean groupItemSelected = false;
    private boolean fragmentHasStarted = false;

    /**
     * Both callbacks are kept in fields, not in the Bundle, so a fragment rebuilt by the system
     * from its arguments has them null; every use checks for null.
     */
    public static MenuFragment newInstance(OnMenuItemClicked onItemClick, Action1<List<Menu>> menuListLoaded) {
        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        fragment.menuListLoaded = menuListLoaded;
        fragment.onItemClick = onItemClick;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MenuModule menuModule = new MenuModule(this, getContext());

        // Injection must finish here, before onCreateView calls menuPresenter.loadMenu.
        DaggerMenuComponent.builder().menuModule(menuModule).build().inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_menu, container, false);
        initialView(view);
        // The result arrives asynchronously through menuLoaded.
        menuPresenter.loadMenu(MemberType.SpecialMember);
        TextUtil.setFonts(view);
        return view;
    }

    private void initialView(View view) {
        nightMode = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
        adapter = new GhostAdapter();
        rvMenu = view.findViewById(R.id.rvMenu);
        rvMenu.setBackgroundColor(ResourcesCompat.getColor(getResources(), nightMode ? R.color.grayDark : android.R.color.transparent, null));
        rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMenu.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        menuPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void menuLoaded(List<Menu> menus, Throwable error) {
        // The error argument is not read; the outer listener receives menus, possibly null, only
        // once onStart has run.
        if (fragmentHasStarted && menuListLoaded != null) menuListLoaded.call(menus);
        // A detached fragment would throw from getString in addStaticItems, so nothing is rebuilt.
        if (getContext() == null) return;
        // With null menus only the four static rows remain, which is the state tryToRefresh
        // detects by its count of four or fewer.
        if (menus == null) {
            adapter.removeAll();
            addStaticItems();
        } else {

            adapter.removeAll();
            for (Menu menu : menus) {
                MenuItemVT menuItemVT = new MenuItemVT(menu, menuItemClickListener, false, nightMode);
                adapter.addItem(menuItemVT);
            }

            addStaticItems();

            // On the first load row 0 is highlighted; on later loads the old selection is matched
            // by title among the new rows.
            if (selected == null) {
                selectHome();
            } else {
                deselectSelected();
                tryToSelectItemInGroup(selected);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        fragmentHasStarted = true;
    }

    /**
     * Appends exactly four level-0 rows after the loaded menus; tryToRefresh relies on that count.
     */
    public void addStaticItems() {

        Menu savedMenu = new Menu();
        savedMenu.setTitle(getString(R.string.bookmarked_news));
        savedMenu.setType("bookmark");
        savedMenu.setLevel(0);
        adapter.addItem(new MenuItemVT(savedMenu, menuItemClickListener, false, nightMode));


        Menu profileMenu = new Menu();
        profileMenu.setTitle(getString(R.string.profile_title));
        profileMenu.setType("profile");
        profileMenu.setLevel(0);
        adapter.addItem(new MenuItemVT(profileMenu, menuItemClickListener, false, nightMode));

        Menu shareMenu = new Menu();
        shareMenu.setTitle(getString(R.string.share_application));
        shareMenu.setType("share_app");
        shareMenu.setLevel(0);
        adapter.addItem(new MenuItemVT(shareMenu, menuItemClickListener, false, nightMode));

        Menu aboutMenu = new Menu();
        aboutMenu.setTitle(getString(R.string.title_activity_about));
        aboutMenu.setType("about_app");
        aboutMenu.setLevel(0);
        adapter.addItem(new MenuItemVT(aboutMenu, menuItemClickListener, false, nightMode));
    }

    public void deselectSelected() {
        // Gives -1 when selected is not among the current rows, and then nothing changes.
        int deselected = adapter.indexOf(selected);
        if (deselected >= 0)
            ((MenuItemVT) adapter.getItem(deselected)).setDeselected();
    }

    public void selectHome() {
        deselectSelected();
        // Row 0 is the first loaded menu or, when the loaded list is empty, the bookmark row.
        if (adapter != null && adapter.getItemCount() > 0) {
            ((MenuItemVT) adapter.getItem(0)).setSelected();
            selected = (MenuItemVT) adapter.getItem(0);
        }
    }

    /**
     * Child rows must sit contiguously right after their group and number exactly children.size(),
     * or the collapse range removes the wrong rows.
     */
    private void onGroupItemClicked(MenuItemVT vt) {
        Menu menu = vt.getMenuItem();
        List<Menu> children = menu.getChildren();
        // A group without children is only marked collapsed; no rows are added.
        if (children == null || children.size() == 0) {
            menu.setChildrenVisible(false);
            return;
        }
        int position = adapter.indexOf(vt);
        if (menu.isChildrenVisible()) {
            // Collapse: remove the child rows that follow the group row
            int numOfChildrenNodes = children.size();
            // Example: a group at index 3 with 2 children has them at 4 and 5, so removeItemRange
            // gets start 4 and end 6.
            int collapsePosition = numOfChildrenNodes + 1 + position;
            menu.setChildrenVisible(!menu.isChildrenVisible());
            menu.setChildrenVisible(false);
            adapter.removeItemRange(position + 1, collapsePosition);
            vt.setupGroupItem(vt.getMenuItem().getId());
            // If the hidden selection was one of the removed children, the group row takes the
            // highlight.
            boolean selectedIsInside = isSelectedInsideGroup(menu.getChildren());
            if (selectedIsInside) {
                groupItemSelected = true;
                ((MenuItemVT) adapter.getItem(position)).setSelected();
                groupSelected = (MenuItemVT) adapter.getItem(position);
            }
        } else {
            // Expand: insert the children right after the group row
            int numOfChildrenNodes = children.size();
            if (groupItemSelected) {
                ((MenuItemVT) adapter.getItem(position)).setDeselected();
                groupItemSelected = false;
            }
            Menu menu1;
            // Walking backwards while always inserting at position + 1 keeps the original order:
            // children A, B, C are inserted as C, then B, then A, giving A, B, C.
            for (int i = numOfChildrenNodes - 1; i >= 0; i--) {
                menu1 = children.get(i);
                MenuItemVT item = new MenuItemVT(menu1, menuItemClickListener, false, nightMode);
                // The level is set on the shared Menu object, so it stays 1 on later expansions.
                item.getMenuItem().setLevel(1);
                adapter.addItem(position + 1, item);
                // Runs after each insertion and highlights any row whose title equals selected's.
                tryToSelectItemInGroup(selected);
            }
            menu.setChildrenVisible(true);
            vt.setupGroupItem(vt.getMenuItem().getId());
        }
    }

    private boolean isSelectedInsideGroup(List<Menu> childrenMenu) {
        for (int i = 0; i < childrenMenu.size(); i++) {
            // Matches by title, not by id.
            if (childrenMenu.get(i).getTitle().equals(selected.getMenuItem().getTitle())) {
                return true;
            }
        }
        return false;
    }

    private void tryToSelectItemInGroup(MenuItemVT item) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row with an equal title is highlighted, so duplicate titles light up several
            // rows.
            if (((MenuItemVT) adapter.getItem(i)).getMenuItem().getTitle().equals(item.getMenuItem().getTitle())) {
                ((MenuItemVT) adapter.getItem(i)).setSelected();
                item = (MenuItemVT) adapter.getItem(i);
            }
        }
    }

    private void onOrdinaryItemClick(MenuItemVT vt) {
        String type = vt.getMenuItem().getType();

        if (type.matches("list") || type.matches("custom")) {
            // Clicking the row that is already selected does nothing and sends no callback.
            if (!vt.equals(selected)) {
                int previousSelection = findSelected();
                int previousGroupSelection = adapter.indexOf(groupSelected);
                if (previousSelection != -1) ((MenuItemVT) adapter.getItem(previousSelection)).setDeselected();
                if (previousGroupSelection != -1)
                    ((MenuItemVT) adapter.getItem(previousGroupSelection)).setDeselected();

                selected = vt;
                int newSelection = adapter.indexOf(vt);
                ((MenuItemVT) adapter.getItem(newSelection)).setSelected();
                // MenuPlus turns the menu into its pure index, then into the selectable index that
                // the callback receives.
                int newsListIndex = MenuPlus.getPureIndex(vt.getMenuItem());
                int selectableIndex = MenuPlus.getSelectableItemIndex(newsListIndex);
                if (onItemClick != null) onItemClick.onItemClicked(selectableIndex, vt.getMenuItem());
            }
        }
        if (type.matches("about_app")) {
            if (onItemClick != null) onItemClick.onItemAboutClicked();
        }

        if (type.matches("page") || type.matches("poll")) {
            // Page and poll rows are reported with position -1 and leave the highlight unchanged.
            if (onItemClick != null) onItemClick.onItemClicked(-1, vt.getMenuItem());
        }
        if (type.matches("share_app")) {
            if (onItemClick != null) onItemClick.onItemShareClicked();
        }
        if (type.matches("profile")) {
            tryToShowProfile();
        }
        if (type.matches("bookmark")) {
            if (onItemClick != null) onItemClick.onItemBookmarksClicked();
        }
    }

    /**
     * Moves the highlight like the click path but never calls onItemClick.
     */
    private void onOrdinaryItemSelect(MenuItemVT vt) {
        String type = vt.getMenuItem().getType();

        if (type.matches("list") || type.matches("custom")) {
            if (!vt.equals(selected)) {
                int previousSelection = findSelected();
                int previousGroupSelection = adapter.indexOf(groupSelected);
                if (previousSelection != -1) ((MenuItemVT) adapter.getItem(previousSelection)).setDeselected();
                if (previousGroupSelection != -1)
                    ((MenuItemVT) adapter.getItem(previousGroupSelection)).setDeselected();

                selected = vt;
                int newSelection = adapter.indexOf(vt);
                ((MenuItemVT) adapter.getItem(newSelection)).setSelected();
            }
        }
    }

    private void tryToShowProfile() {
        // A status of -1 runs the activation flow first; that flow is given showProfile as its
        // callback.
        if (UserStatusUtils.getUserStatus() != -1) {
            showProfile();
        } else {
            activateUserAndShowProfile();
        }
    }

    private void showProfile() {
        if (getContext() == null) return;
        Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
        startActivity(profileIntent);
    }

    private int findSelected() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Matches by id, unlike the title matching used after reloads and collapses.
            if (((MenuItemVT) adapter.getItem(i)).getMenuItem().getId() == selected.getMenuItem().getId()) return i;
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The locale is set to "en" on every resume.
        AppUtils.setLocale(getContext(), "en");
        if (dayNightIsChanged) {
            // The flag is cleared only when a fragment manager exists, so otherwise the rebuild is
            // retried on the next resume.
            if (getFragmentManager() != null) {
                dayNightIsChanged = false;
                // Recreate the view so the changed day/night mode is applied
                getFragmentManager()
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commit();
            }
        }
    }

    public void tryToRefresh() {
        // The adapter exists only after onCreateView.
        if (adapter == null) return;
        // Four or fewer rows means only the static rows are shown, so the menu is loaded
        // again.
        if (adapter.getItemCount() <= 4) {
            menuPresenter.loadMenu(MemberType.SpecialMember);
        }
    }

    /**
     * If the target is a child of a collapsed group, the group is expanded first so the child row
     * exists before it is selected.
     */
    public void selectMenuByPosition(int position) {

        if (MenuPlus.getItem(position) == null) return;

        MenuPlus.MenuItemPlus item = MenuPlus.getItem(position);
        Menu menuItem = item.getMenu();
        if (adapter.getItems() == null || adapter.getItems().size() <= 0 || menuItem == null) return;

        // The size is read again on each pass, so rows inserted by an expansion are visited later
        // in the same loop and the target child is reached.
        for (int i = 0; i < adapter.getItems().size(); i++)
        {
            MenuItemVT group = (MenuItemVT) adapter.getItem(i);
            List<Menu> children = group.getMenuItem().getChildren();
            if (children != null && children.size() > 0) {
                for (Menu child : children) {
                    if (child.getId() == menuItem.getId() && !group.getMenuItem().isChildrenVisible()) {
                        onGroupItemClicked(group);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            if (group.getMenuItem().getId() == menuItem.getId()) {
                menuitemSelectListener.call(group);
            }
        }


    }

    /**
     * Searches only the visible rows, so children of collapsed groups are not found.
     */
    public void selectMenuByItem(Menu menuItem) {
        for (Object item : adapter.getItems()) {
            MenuItemVT vt = (MenuItemVT) item;
            if (vt.getMenuItem().getId() == menuItem.getId()) {
                menuitemSelectListener.call(vt);
            }
        }
    }

    public void activateUserAndShowProfile() {
        if (getActivity() == null) return;
        // The reference is captured for the success lambda passed to AccountActivator.
        MenuFragment that = this;

        AccountActivator.activate("",
                getActivity(),
                getChildFragmentManager(),
                () -> that.showProfile(),
                null,
                null,
                null,
                "",
                "کاربر گرامی",
                "",
                "",
                getString(R.string.register),
                UserStatusUtils.getUserStatus(), 0
        );
    }
}
