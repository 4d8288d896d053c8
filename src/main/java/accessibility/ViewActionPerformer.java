package accessibility;

import android.view.View;

/**
 * A contract for applying an action, described by a ViewActionInfo subtype, to a view and
 * returning a boolean result. The nested subclasses declare no members and serve only as distinct
 * action types.
 */
public interface ViewActionPerformer {

    boolean perform(View view, ViewActionInfo viewActionInfo);

    abstract class ViewActionInfo {}
    abstract class ActionKindB extends ViewActionInfo {}
    abstract class ActionKindC extends ViewActionInfo {}
    abstract class ActionKindD extends ViewActionInfo {}
    abstract class ActionKindE extends ViewActionInfo {}
    abstract class ActionKindF extends ViewActionInfo {}
    abstract class ActionKindG extends ViewActionInfo {}
    abstract class ActionKindH extends ViewActionInfo {}
}
