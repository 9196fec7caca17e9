/*
 * Adapts one delegate object to many callback and helper roles, and the constructor used decides
 * the delegate's type and so which methods an instance can serve. As a protobuf field writer it
 * maps each field type onto CodedOutputStream calls and registers itself on the stream so that
 * nested groups write back through it. Font loading scores candidates by weight and slant, copies
 * the chosen font into a temporary file, builds a Typeface and caches it. A StateHolder is updated
 * by compare-and-set under priority rules. Menu hover pairs a delayed post on item entry with its
 * cancellation on exit.
 */
package app.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.Schema;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.profileinstaller.ProfileInstallReceiver;

import atomics.MutableHolder;
import atomics.StateHolder;

import channels.MessageHandler;
import channels.MessageSender;
import channels.QueueOptions;
import channels.ReplyCallback;
import channels.TextCodec;

import common.BaseObject;

import dialogs.DialogController;

import engine.ChannelMessenger;
import engine.EngineExecutor;
import engine.PendingReply;

import errors.UnmatchedCaseException;

import fontcache.TypefaceSupport;

import fontfiles.FontFiles;

import fontmatch.FontStyleExtractor;

import fontprovider.FontInfo;

import fontres.FamilyResource;
import fontres.FileResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import menuview.DelayedMenuTask;
import menuview.MenuCallback;
import menuview.MenuItemModel;
import menuview.MenuModel;
import menuview.NestedMenuPopup;
import menuview.PresenterCallback;
import menuview.ShownMenu;
import menuview.SubMenuModel;

import profiles.InstallCallback;

import sentinel.Sentinels;

import states.InitialState;
import states.PrioritizedState;
import states.ReplaceableState;
import states.State;
import states.TerminalState;

import support.Registry;

import tasks.TaskQueue;

import views.OverlayHelperApi30;
import views.OverlayHelperBase;
import views.StateBuilderApi29;
import views.StateBuilderApi30;
import views.StateBuilderBase;

import widget.ActionPresenter;
import widget.HoverListener;
import widget.ItemListener;
import widget.PopupHost;

public class CompatWrapper implements HoverListener, PresenterCallback, MenuCallback, ItemListener, Observer<LifecycleOwner>, InstallCallback, MessageHandler, MessageSender {
    /**
     * Its type depends on the constructor: AtomicInteger, ConcurrentHashMap, StateHolder, a state
     * builder, an overlay, a CodedOutputStream or the object passed in. Methods that use it cast
     * it to the type they need, so calling one that does not match how the instance was built
     * throws ClassCastException.
     */
    public final Object delegate;

    public CompatWrapper() {
        this.delegate = new AtomicInteger(0);
    }

    /** Returns the entry whose weight and italic flag are closest to the requested style. */
    public static Object findClosestEntry(Object[] entries, int style, FontStyleExtractor extractor) {
        // BOLD asks for weight 700 and its absence for 400, while ITALIC sets the wanted slant on
        // its own, so BOLD_ITALIC asks for 700 italic.
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;
        Object best = null;
        // The first entry always beats the starting maximum, and an empty array returns null.
        int bestScore = Integer.MAX_VALUE;
        for (Object entry : entries) {
            // Kind 0 reads entries as FontInfo and any other kind reads them as FileResource, so
            // an array of the other type throws ClassCastException.
            int kind = extractor.kind;
            int weight;
            switch (kind) {
                case 0:
                    weight = ((FontInfo) entry).weight;
                    break;
                default:
                    weight = ((FileResource) entry).weight;
                    break;
            }
            // Weight distance counts double and a slant mismatch adds 1, so weight dominates: for
            // a 700 italic request, 700 upright scores 1 and 600 italic scores 200.
            int score = Math.abs(weight - targetWeight) * 2;
            boolean italic;
            switch (kind) {
                case 0:
                    italic = ((FontInfo) entry).italic;
                    break;
                default:
                    italic = ((FileResource) entry).italic;
                    break;
            }
            score += italic == targetItalic ? 0 : 1;
            // The strict comparison keeps the earliest entry among equal scores.
            if (best == null || bestScore > score) {
                best = entry;
                bestScore = score;
            }
        }
        return best;
    }

    public final void writeBool(int fieldNumber, boolean value) {
        ((CodedOutputStream) this.delegate).writeBool(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, ByteString value) {
        ((CodedOutputStream) this.delegate).writeBytes(fieldNumber, value);
    }

    /**
     * The raw IEEE 754 bits, NaN payloads included, go out as a fixed 64-bit field.
     */
    public final void writeDouble(int fieldNumber, double value) {
        ((CodedOutputStream) this.delegate).writeFixed64(Double.doubleToRawLongBits(value), fieldNumber);
    }

    /**
     * Enums use the int32 varint form, so negative values take the sign-extended long encoding.
     */
    public final void writeEnum(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeInt32(fieldNumber, value);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeFixed32(fieldNumber, value);
    }

    /**
     * The 64-bit writers take the value before the field number, matching the stream's
     * writeFixed64 and writeUInt64.
     */
    public final void writeFixed64(long value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeFixed64(value, fieldNumber);
    }

    /**
     * Unlike writeFixed32, this takes the value first; the float's raw bits are written as a fixed
     * 32-bit field.
     */
    public final void writeFloat(float value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeGroup(int fieldNumber, Schema schema, Object value) {
        CodedOutputStream output = (CodedOutputStream) this.delegate;
        MessageLite message = (MessageLite) value;
        // wire types 3 and 4 open and close the group
        output.writeTag(fieldNumber, 3);
        // The nested schema writes through output.wrapper, which the constructor sets to its
        // wrapper.
        schema.writeTo(message, output.wrapper);
        // The end tag repeats the field number so a reader can pair it with the start tag.
        output.writeTag(fieldNumber, 4);
    }

    public final void writeInt32(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeInt32(fieldNumber, value);
    }

    /**
     * int64 and uint64 give the same varint bytes for the same 64-bit pattern, so the unsigned
     * writer serves both, and negative values take ten bytes.
     */
    public final void writeInt64(long value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeUInt64(value, fieldNumber);
    }

    public final void writeMessage(int fieldNumber, Schema schema, Object value) {
        ((CodedOutputStream) this.delegate).writeMessage(fieldNumber, (MessageLite) value, schema);
    }

    /**
     * sfixed32 and fixed32 have identical wire bytes, so the bit pattern is written unchanged.
     */
    public final void writeSFixed32(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeFixed32(fieldNumber, value);
    }

    public final void writeSFixed64(long value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeFixed64(value, fieldNumber);
    }

    /**
     * Small magnitudes of either sign become small unsigned numbers: -1 gives 1, 1 gives 2 and -2
     * gives 3, because the arithmetic shift spreads the sign bit across all 32 bits before the
     * XOR.
     */
    public final void writeSInt32(int fieldNumber, int value) {
        // ZigZag encoding
        ((CodedOutputStream) this.delegate).writeUInt32(fieldNumber, (value >> 31) ^ (value << 1));
    }

    /**
     * Same mapping over 64 bits; shifting by 63 yields all ones for negative values and zero
     * otherwise.
     */
    public final void writeSInt64(long value, int fieldNumber) {
        // ZigZag encoding
        ((CodedOutputStream) this.delegate).writeUInt64((value >> 63) ^ (value << 1), fieldNumber);
    }

    public final void writeUInt32(int fieldNumber, int value) {
        ((CodedOutputStream) this.delegate).writeUInt32(fieldNumber, value);
    }

    public final void writeUInt64(long value, int fieldNumber) {
        ((CodedOutputStream) this.delegate).writeUInt64(value, fieldNumber);
    }

    /**
     * Picks the family entry closest to the style, loads it through TypefaceSupport.impl and
     * caches it, then records the family under the typeface's native handle in the delegate, which
     * must therefore be a ConcurrentHashMap.
     */
    public Typeface createFromFontInfo(Context context, FamilyResource family, Resources resources, int style) {
        FontStyleExtractor extractor = new FontStyleExtractor(1);
        FileResource entry = (FileResource) findClosestEntry(family.entries, style, extractor);
        // A family with no entries gives no match and so no typeface.
        if (entry == null) {
            return null;
        }
        int resourceId = entry.resourceId;
        String fileName = entry.fileName;
        Typeface created = TypefaceSupport.impl.createFromResources(context, resources, resourceId, fileName, style);
        if (created != null) {
            // Only successful loads are stored; the key combines the resources, id, file name, 0
            // and the style.
            TypefaceSupport.cache.put(TypefaceSupport.createResourceKey(resources, resourceId, fileName, 0, style), created);
        }
        long nativeInstance = 0;
        if (created != null) {
            // Reads the hidden native_instance field by reflection. If that fails, the error is
            // logged, the handle stays 0 and the family is not recorded, but the typeface is still
            // returned.
            try {
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(created)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        // A zero handle, from a failed load or failed reflection, never enters the map.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) this.delegate).put(nativeInstance, family);
        }
        return created;
    }

    /**
     * Returns null for an empty array; otherwise it opens the uri of the closest FontInfo through
     * the content resolver and builds a typeface from its bytes.
     */
    public Typeface createFromFontFamilies(Context context, FontInfo[] fonts, int style) {
        Typeface typeface;
        InputStream inputStream = null;
        if (fonts.length < 1) {
            return null;
        }
        FontInfo bestFont = findBestFont(style, fonts);
        try {
            inputStream = context.getContentResolver().openInputStream(bestFont.uri);
            typeface = createFromInputStream(context, inputStream);
        } catch (IOException unused) {
            typeface = null;
        } catch (Throwable th) {
            FontFiles.closeQuietly(inputStream);
            throw th;
        }
        FontFiles.closeQuietly(inputStream);
        return typeface;
    }

    /**
     * Typeface.createFromFile needs a path, so the stream is copied to a temporary file first;
     * finally deletes that file on every exit, including a failed copy. The stream itself is left
     * for the caller to close.
     */
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        File tempFile = FontFiles.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (FontFiles.copyToFile(tempFile, inputStream)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Takes the same temporary-file route as createFromInputStream, but copies the bytes from the
     * raw resource id.
     */
    public Typeface createFromResources(Context context, Resources resources, int resourceId, String path, int style) {
        File tempFile = FontFiles.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (FontFiles.copyResourceToFile(tempFile, resources, resourceId)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * Closest FontInfo by the weight and slant scoring of findClosestEntry, or null for an empty
     * array.
     */
    public FontInfo findBestFont(int style, FontInfo[] fonts) {
        return (FontInfo) findClosestEntry(fonts, style, new FontStyleExtractor(0));
    }

    /**
     * Reads the current value through StateHolder.VALUE and turns the Sentinels.NONE placeholder
     * into null; getClass throws NullPointerException if the delegate is null.
     */
    public final State getState() {
        StateHolder holder = (StateHolder) this.delegate;
        holder.getClass();
        Object obj = StateHolder.VALUE.get(holder);
        if (obj == Sentinels.NONE) {
            obj = null;
        }
        return (State) obj;
    }

    /**
     * Refuses to open the presenter's own menu. Other menus go to the presenter's callback, or
     * false if none is set. The getClass call throws NullPointerException on a null parent item.
     */
    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        if (menu == ((ActionPresenter) this.delegate).menu) {
            return false;
        }
        ((SubMenuModel) menu).parentItem.getClass();
        PresenterCallback callback = ((ActionPresenter) this.delegate).callback;
        return callback != null ? callback.onOpenSubMenu(menu) : false;
    }

    @Override
    public final void onMessage(ByteBuffer byteBuffer, PendingReply reply) {
        EngineExecutor executor = (EngineExecutor) this.delegate;
        TextCodec.decode(byteBuffer);
        executor.getClass();
    }

    /**
     * Closing a submenu first closes its whole root menu, then the presenter's callback, if set,
     * is told about the menu that was passed in, with the original flag.
     */
    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).getRootMenu().close(false);
        }
        PresenterCallback onCloseMenu = ((ActionPresenter) this.delegate).callback;
        if (onCloseMenu != null) {
            onCloseMenu.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Cancels every pending post, since a null token matches all of them, then schedules a
     * DelayedMenuTask 200 ms later for the entered item.
     */
    @Override
    public final void onMenuItemEnter(MenuModel menu, MenuItemModel item) {
        ShownMenu next;
        NestedMenuPopup popup = (NestedMenuPopup) this.delegate;
        popup.handler.removeCallbacksAndMessages(null);
        int size = popup.shownMenus.size();
        int index = 0;
        // Linear search by identity; a menu that is not among the shown menus leaves index at -1
        // and nothing is scheduled.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((ShownMenu) popup.shownMenus.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        // The task gets the shown menu after this one, or null when this one is last; for example,
        // entering an item in the second of three shown menus passes the third.
        int nextIndex = index + 1;
        if (nextIndex < popup.shownMenus.size()) {
            next = popup.shownMenus.get(nextIndex);
        } else {
            next = null;
        }
        DelayedMenuTask task = new DelayedMenuTask(this, next, item, menu, 0);
        // The menu is the post's token, so onMenuItemExit for the same menu can cancel the task
        // before the 200 ms pass.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        ((NestedMenuPopup) this.delegate).handler.postAtTime(task, menu, uptimeMillis);
    }

    /**
     * Applies the rules to a fresh read and retries the compare-and-set whenever another thread
     * changed the value between the read and the swap.
     */
    public final void setState(State newState) {
        BaseObject.checkNotNullParameter(newState, "newState");
        MutableHolder target = (MutableHolder) this.delegate;
        StateHolder holder;
        Object expected;
        Object update;
        do {
            holder = (StateHolder) target;
            holder.getClass();
            update = Sentinels.NONE;
            expected = StateHolder.VALUE.get(holder);
            if (expected == update) {
                expected = null;
            }
            State state = (State) expected;
            // ReplaceableState or InitialState is always replaced; a PrioritizedState gives way
            // only to a strictly higher priority, so 3 replaces 2 but 2 does not replace 2; a
            // TerminalState is kept; any other current value throws UnmatchedCaseException.
            if (!(state instanceof ReplaceableState) && !BaseObject.areEqual(state, InitialState.INSTANCE)) {
                if (!(state instanceof PrioritizedState)) {
                    if (!(state instanceof TerminalState)) {
                        throw new UnmatchedCaseException();
                    }
                } else {
                    int priority = state.priority;
                    if (newState.priority > priority) {
                        state = newState;
                    }
                }
            } else {
                state = newState;
            }
            // Maps null back to Sentinels.NONE so the compare-and-set sees the value that is
            // actually stored.
            if (expected == null) {
                expected = update;
            }
            // When the current state is kept, the same value is written back, so the swap still
            // confirms that nothing changed in between.
            if (state != null) {
                update = state;
            }
        } while (!holder.compareAndSet(expected, update));
    }

    @Override
    public final void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Logs the name of the installer result, then passes the code on as the receiver's result
     * code.
     */
    @Override
    public final void onResultReceived(int code, Object data) {
        String str;
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            // Code 9 and unknown codes log an empty message.
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged at error level with data as the cause, so data must be a
        // Throwable or null; for example, 7 logs RESULT_IO_EXCEPTION with its exception.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(code);
    }

    @Override
    public final void onChanged(LifecycleOwner owner) {
        // Acts only for a non-null owner and a controller set to show a dialog.
        if (owner != null) {
            DialogController controller = (DialogController) this.delegate;
            if (controller.showsDialog) {
                controller.prepareDialog();
                throw null;
            }
        }
    }

    @Override
    public final void send(String channel, ByteBuffer message, ReplyCallback callback) {
        ((ChannelMessenger) this.delegate).send(channel, message, callback);
    }

    @Override
    public final void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue taskQueue) {
        ((ChannelMessenger) this.delegate).setMessageHandlerOnQueue(channel, handler, taskQueue);
    }

    /**
     * Same as setMessageHandlerOnQueue with no task queue.
     */
    @Override
    public final void setMessageHandler(String channel, MessageHandler handler) {
        ((ChannelMessenger) this.delegate).setMessageHandlerOnQueue(channel, handler, null);
    }

    /**
     * Forwards to the action menu view's builder callback only when one is set.
     */
    @Override
    public final void onMenuModeChange(MenuModel menu) {
        MenuCallback callback = ((ActionMenuView) this.delegate).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public final TaskQueue makeBackgroundTaskQueue(QueueOptions options) {
        return ((ChannelMessenger) this.delegate).makeBackgroundTaskQueue(options);
    }

    /**
     * Cancels only the tasks that onMenuItemEnter posted with this menu as token.
     */
    @Override
    public final void onMenuItemExit(MenuModel menu, MenuItem item) {
        ((NestedMenuPopup) this.delegate).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Always returns false; if a click listener is set, it must be a CompatWrapper around a
     * Toolbar, or the casts throw ClassCastException.
     */
    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        ActionMenuView menuView = (ActionMenuView) this.delegate;
        if (menuView.mOnMenuItemClickListener != null) {
            ((Toolbar) ((CompatWrapper) menuView.mOnMenuItemClickListener).delegate).getClass();
        }
        return false;
    }

    /**
     * Kind 12 picks a state builder by SDK level (API 30 and up, API 29, or older); kind 17 starts
     * a StateHolder at InitialState, which setState may replace; any other kind gets the
     * ConcurrentHashMap that createFromFontInfo fills.
     */
    public CompatWrapper(int kind) {
        if (kind != 12) {
            if (kind != 17) {
                this.delegate = new ConcurrentHashMap<>();
                return;
            }
            InitialState initial = InitialState.INSTANCE;
            this.delegate = new StateHolder(initial);
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        this.delegate = sdk >= Build.VERSION_CODES.R ? new StateBuilderApi30() : sdk >= Build.VERSION_CODES.Q ? new StateBuilderApi29() : new StateBuilderBase();
    }

    /**
     * Stores the given delegate as is.
     */
    public CompatWrapper(int kind, Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Kind 23 wraps the view's overlay; any other kind picks an overlay helper by SDK level, API
     * 30 and up or older.
     */
    public CompatWrapper(View view, int kind) {
        if (kind != 23) {
            delegate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new OverlayHelperApi30() : new OverlayHelperBase();
            return;
        }
        delegate = view.getOverlay();
    }

    /**
     * Rejects a null output before storing anything, then sets output.wrapper to itself so that
     * writeGroup's nested writes reach this wrapper.
     */
    public CompatWrapper(CodedOutputStream output) {
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.delegate = output;
        output.wrapper = this;
    }

    public CompatWrapper(Registry registry) {
        this(26, registry);
    }

    public CompatWrapper(PopupHost host) {
        this.delegate = host;
    }

    /**
     * Holds the messenger that send, both handler setters and makeBackgroundTaskQueue forward to.
     */
    public CompatWrapper(ChannelMessenger messenger) {
        this(29, messenger);
    }
}
