/*
 * Mutable holder of a menu and a presenter callback, both public and null at first.
 */
package widget;

import menuview.MenuModel;
import menuview.PresenterCallback;

public class ActionPresenter {
    public MenuModel menu;
    public PresenterCallback callback;
}
