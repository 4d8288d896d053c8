package app.routing;

import checks.RouteChecks;
import route.RouteContext;
import route.RouteNode;
import route.RouteTree;

public abstract class NavigationUtils {

    /**
     * Returns true when the context is accepted by the root of the tree
     * and by none of its children.
     */
    public static boolean isAccessible(final RouteContext node, final RouteTree destination) {
        // Checked first, before getRoot is called on an empty tree.
        if (destination.isEmpty()) {
            return false;
        }
        // The root must accept the context, or nothing else is checked.
        if (!canVisit(node, (RouteNode)destination.getRoot())) {
            return false;
        }
        // Any one accepting child is enough to reject; with no children the root's decision
        // stands.
        for (int i = 0; i < destination.getChildCount(); i++) {
            Object child = destination.getChild(i);
            if (canVisit(node, (RouteNode) child)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The rule is matched first; RouteChecks.check runs only for matching rules.
     */
    private static boolean canVisit(RouteContext node, RouteNode child) {
        if (!child.getRule().matches(node)) {
            return false;
        }
        return RouteChecks.check(node, child.getDestination());
    }
}
