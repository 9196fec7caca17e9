/*
 * Asks whether a submenu may open and reports when a menu closes.
 */
package menuview;

public interface PresenterCallback {
    boolean onOpenSubMenu(MenuModel menu);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
}
