/*
 * Declares what the host of a LayoutNode tree provides: platform services such as accessibility,
 * autofill, clipboard, focus, fonts, graphics, haptics, input, text and window info, plus density,
 * layout direction, the root node, a shared draw scope, a snapshot observer and a placement scope.
 * It also receives notifications, each taking a LayoutNode, for attach, detach, measure and
 * relayout requests, and separate notifications for semantics changes. It creates layers, hosts
 * Android views, converts positions between local and screen space, and toggles drawing and the
 * layout-bounds display. Companion holds a static layout-bounds flag read through INSTANCE.
 */
package ui.node;

import android.view.View;

import androidx.compose.ui.platform.AccessibilityManager;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.platform.TextToolbar;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.platform.WindowInfo;

import app.render.InstructionCallback;

import coroutines.Continuation;
import coroutines.CoroutineContext;

import functions.Function0;
import functions.Function2;

import ui.autofill.Autofill;
import ui.autofill.AutofillTree;
import ui.draganddrop.DragAndDropManager;
import ui.focus.FocusOwner;
import ui.graphics.GraphicsContext;
import ui.hapticfeedback.HapticFeedback;
import ui.input.InputModeManager;
import ui.input.pointer.PointerIconService;
import ui.input.pointer.PositionCalculator;
import ui.layout.Placeable;
import ui.modifier.ModifierLocalManager;
import ui.text.font.FontFamily;
import ui.text.font.FontLoader;
import ui.text.input.TextInputService;
import ui.unit.Density;
import ui.unit.LayoutDirection;

public interface Owner extends PositionCalculator {

    /**
     * Interface fields are implicitly public static final, so INSTANCE is the one Companion built
     * eagerly when Companion is loaded.
     */
    public static final Companion INSTANCE = Companion.instance;

    /**
     * A single-method callback with no arguments.
     */
    public interface Listener {
        void onChange();
    }

    void addAndroidView(View view);

    Object awaitFrameCoroutine(Function2 function2, Continuation continuation);

    OwnedLayer createLayer(Function2 function2, Function0 function0, InstructionCallback instructionCallback);

    AccessibilityManager getAccessibilityManager();

    Autofill getAutofill();

    AutofillTree getAutofillTree();

    ClipboardManager getClipboardManager();

    CoroutineContext getCoroutineContext();

    Density getDensity();

    DragAndDropManager getDragAndDropManager();

    FocusOwner getFocusOwner();

    FontFamily.Resolver getFontFamilyResolver();

    FontLoader getFontLoader();

    GraphicsContext getGraphicsContext();

    HapticFeedback getHapticFeedBack();

    InputModeManager getInputModeManager();

    LayoutDirection getOwnerLayoutDirection();

    ModifierLocalManager getModifierLocalManager();

    Placeable.PlacementScope getPlacementScope();

    PointerIconService getPointerIconService();

    LayoutNode getRoot();

    SharedDrawScope getSharedDrawScope();

    boolean getShowLayoutBounds();

    SnapshotObserver getSnapshotObserver();

    SoftwareKeyboardController getSoftwareKeyboardController();

    TextInputService getTextInputService();

    TextToolbar getTextToolbar();

    ViewConfiguration getViewConfiguration();

    WindowInfo getWindowInfo();

    /**
     * localToScreen and screenToLocal each map a position held in a long to the other space.
     */
    long localToScreen(long position);

    void onEndApplyChanges(Function0 function0);

    void onLayoutChange(LayoutNode layoutNode);

    void onNodeAttached(LayoutNode layoutNode);

    void onNodeDetached(LayoutNode layoutNode);

    void onRequestMeasure(LayoutNode layoutNode);

    /**
     * Takes the same two flags as requestRelayout below, which adds a scheduleMeasureAndLayout
     * flag.
     */
    void onRequestRelayout(LayoutNode layoutNode, boolean affectsLookahead, boolean forceRequest);

    void onSemanticsChange();

    void remeasure(LayoutNode layoutNode, long constraints);

    void requestOnScreen(LayoutNode layoutNode, boolean force);

    void requestRelayout(LayoutNode layoutNode, boolean affectsLookahead, boolean forceRequest, boolean scheduleMeasureAndLayout);

    long screenToLocal(long position);

    void sendPendingUpdates();

    void setDrawingEnabled(boolean enabled);

    void setShowLayoutBounds(boolean showLayoutBounds);

    public static final class Companion {
        /**
         * Static, so one value is shared across every Owner; it is private and Companion never
         * assigns it, so it keeps Java's default of false.
         */
        private static boolean showLayoutBounds;
        static final Companion instance = new Companion();

        private Companion() {
        }

        public final boolean getShowLayoutBounds() {
            return showLayoutBounds;
        }
    }
}
