/*
 * Robolectric tests of menu glue wrapped by CompatWrapper: a presenter's submenu open and close
 * callbacks, a cascading popup's delayed hover handling, and an ActionMenuView passing mode
 * changes on. Callbacks record the menus they are told about in told, which each test compares
 * with the expected list.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import menuview.MenuCallback;
import menuview.MenuItemModel;
import menuview.MenuModel;
import menuview.NestedMenuPopup;
import menuview.PresenterCallback;
import menuview.ShownMenu;
import menuview.SubMenuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import widget.ActionPresenter;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final List<MenuModel> told = new ArrayList<>();

    @Test
    public void presenterSubMenuCallbacks() {
        ActionPresenter presenter = new ActionPresenter();
        presenter.menu = new MenuModel();
        CompatWrapper wrapper = new CompatWrapper(0, presenter);
        SubMenuModel sub = new SubMenuModel(presenter.menu, new MenuItemModel());
        // No callback is set yet, so opening the submenu is refused.
        assertFalse(wrapper.onOpenSubMenu(sub));
        presenter.callback = new PresenterCallback() {
            @Override
            public boolean onOpenSubMenu(MenuModel menu) {
                return true;
            }

            @Override
            public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
                told.add(menu);
            }
        };
        // The presenter's own menu is not a submenu, so it is refused even with a callback.
        assertFalse(wrapper.onOpenSubMenu(presenter.menu));
        // A submenu opens because the callback agrees.
        assertTrue(wrapper.onOpenSubMenu(sub));
        presenter.menu.open = true;
        SubMenuModel nested = new SubMenuModel(sub, new MenuItemModel());
        // Closing a submenu two levels down is expected to close the root menu found through its
        // parents and pass the closed menu to the callback.
        wrapper.onCloseMenu(nested, true);
        assertFalse(presenter.menu.open);
        assertEquals(List.of(nested), told);
    }

    @Test
    public void hoverOpensTheSubMenuAfterItsDelay() {
        NestedMenuPopup popup = new NestedMenuPopup();
        MenuModel root = new MenuModel();
        MenuModel next = new MenuModel();
        next.open = true;
        popup.shownMenus.add(new ShownMenu(root));
        popup.shownMenus.add(new ShownMenu(next));
        MenuItemModel item = new MenuItemModel();
        SubMenuModel sub = new SubMenuModel(root, item);
        CompatWrapper hover = new CompatWrapper(0, popup);
        // Entering an item schedules its submenu after 200 ms: at 199 ms nothing has changed, and
        // one more millisecond closes the next shown menu and opens the submenu.
        hover.onMenuItemEnter(root, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertTrue(next.open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(next.open);
        assertTrue(sub.open);

        next.open = true;
        sub.open = false;
        hover.onMenuItemEnter(root, item);
        // Exiting before the delay cancels the pending task, so after 200 ms both menus keep their
        // state.
        hover.onMenuItemExit(root, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(next.open);
        assertFalse(sub.open);
        MenuModel notShown = new MenuModel();
        hover.onMenuItemEnter(notShown, item);
        // A menu missing from shownMenus gets no delayed message tagged with it.
        assertFalse(popup.handler.hasMessages(0, notShown));
    }

    @Test
    public void actionMenuViewPassesModeChangesOn() {
        ActionMenuView view = new ActionMenuView();
        // Sets the view's builder callback so the wrapper has a target to pass calls to.
        view.mMenuBuilderCallback = new MenuCallback() {
            @Override
            public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
                return true;
            }

            @Override
            public void onMenuModeChange(MenuModel menu) {
                told.add(menu);
            }
        };
        MenuModel menu = new MenuModel();
        CompatWrapper wrapper = new CompatWrapper(0, view);
        wrapper.onMenuModeChange(menu);
        assertEquals(List.of(menu), told);
        // Item selection is expected to return false even though the callback returns true.
        assertFalse(wrapper.onMenuItemSelected(menu, null));
    }
}
