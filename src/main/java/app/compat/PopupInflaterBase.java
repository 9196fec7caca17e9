/*
 * Abstract BaseObject that is both a menu callback and a LayoutInflater.Factory2; it holds a popup
 * window and leaves panel lookup, panel positioning and overlay visibility to subclasses.
 */
package app.compat;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import common.BaseObject;

import menuview.MenuCallback;

import views.WindowState;

public abstract class PopupInflaterBase extends BaseObject implements MenuCallback, LayoutInflater.Factory2 {
    public PopupWindow popupWindow;

    public abstract int computePanelPosition(Rect rect, WindowState state);

    public abstract BaseObject getPanel(int id);

    public abstract boolean setOverlayShown(boolean shown);
}
