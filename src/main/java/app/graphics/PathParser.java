/*
 * Turns one path command letter and its parsed numbers into PathNode entries appended to a list.
 * Lowercase letters produce relative node types and uppercase letters absolute ones. Each command
 * reads its arguments in fixed-size groups and emits one node per complete group, so leftover
 * values that do not fill a group are ignored. Move commands turn the first pair into a move and
 * any further pairs into lines. Letters outside the handled set raise IllegalArgumentException.
 */
package app.graphics;

import java.util.ArrayList;
import java.util.List;

public abstract class PathParser {
    /**
     * Only the first numParams entries of args are read, so args must hold at least that many
     * values.
     */
    public static final void addCommandNodes(char command, ArrayList nodes, float[] args, int numParams) {
        // Close takes no arguments, so numParams is ignored.
        if (command == 'z' || command == 'Z') {
            nodes.add(PathNode.ClosePathNode.INSTANCE);
        } else if (command == 'm') {
            addRelativeMoveAndLines(nodes, args, numParams);
        } else if (command == 'M') {
            addMoveAndLines(nodes, args, numParams);
        } else {
            int index = 0;
            if (command == 'l') {
                // last is the highest start index of a full pair: with numParams 5, nodes start at
                // 0 and 2, and the fifth value is dropped; with numParams 1, last is -1 and
                // nothing is added.
                int last = numParams - 2;
                for (; index <= last; index += 2) {
                    nodes.add(new PathNode.RelativeLineToNode(args[index], args[index + 1]));
                }
            } else if (command == 'L') {
                int last = numParams - 2;
                for (; index <= last; index += 2) {
                    nodes.add(new PathNode.LineToNode(args[index], args[index + 1]));
                }
            } else if (command == 'h') {
                // Single-value commands emit one node per argument, so numParams 3 gives three
                // nodes.
                int last = numParams - 1;
                for (; index <= last; index++) {
                    nodes.add(new PathNode.RelativeHorizontalLineToNode(args[index]));
                }
            } else if (command == 'H') {
                int last = numParams - 1;
                for (; index <= last; index++) {
                    nodes.add(new PathNode.HorizontalLineToNode(args[index]));
                }
            } else if (command == 'v') {
                int last = numParams - 1;
                for (; index <= last; index++) {
                    nodes.add(new PathNode.RelativeVerticalLineToNode(args[index]));
                }
            } else if (command == 'V') {
                int last = numParams - 1;
                for (; index <= last; index++) {
                    nodes.add(new PathNode.VerticalLineToNode(args[index]));
                }
            } else if (command == 'c') {
                // Groups of six: numParams 12 gives nodes from indices 0 and 6, while numParams 11
                // gives only the first.
                int last = numParams - 6;
                for (; index <= last; index += 6) {
                    nodes.add(new PathNode.RelativeCurveToNode(args[index], args[index + 1], args[index + 2], args[index + 3], args[index + 4], args[index + 5]));
                }
            } else if (command == 'C') {
                int last = numParams - 6;
                for (; index <= last; index += 6) {
                    nodes.add(new PathNode.CurveToNode(args[index], args[index + 1], args[index + 2], args[index + 3], args[index + 4], args[index + 5]));
                }
            } else if (command == 's') {
                // Groups of four, so numParams 8 yields two nodes and 7 yields one.
                int last = numParams - 4;
                for (; index <= last; index += 4) {
                    nodes.add(new PathNode.RelativeSmoothCurveToNode(args[index], args[index + 1], args[index + 2], args[index + 3]));
                }
            } else if (command == 'S') {
                int last = numParams - 4;
                for (; index <= last; index += 4) {
                    nodes.add(new PathNode.SmoothCurveToNode(args[index], args[index + 1], args[index + 2], args[index + 3]));
                }
            } else if (command == 'q') {
                int last = numParams - 4;
                for (; index <= last; index += 4) {
                    nodes.add(new PathNode.RelativeQuadToNode(args[index], args[index + 1], args[index + 2], args[index + 3]));
                }
            } else if (command == 'Q') {
                int last = numParams - 4;
                for (; index <= last; index += 4) {
                    nodes.add(new PathNode.QuadToNode(args[index], args[index + 1], args[index + 2], args[index + 3]));
                }
            } else if (command == 't') {
                int last = numParams - 2;
                for (; index <= last; index += 2) {
                    nodes.add(new PathNode.RelativeSmoothQuadToNode(args[index], args[index + 1]));
                }
            } else if (command == 'T') {
                int last = numParams - 2;
                for (; index <= last; index += 2) {
                    nodes.add(new PathNode.SmoothQuadToNode(args[index], args[index + 1]));
                }
            } else if (command == 'a') {
                // Groups of seven; values at offsets 3 and 4 become booleans, true for any value
                // Float.compare does not find equal to 0.0, so 1 gives true and 0 gives false.
                int last = numParams - 7;
                for (int arcIndex = 0; arcIndex <= last; arcIndex += 7) {
                    PathNode.RelativeArcToNode node = new PathNode.RelativeArcToNode(args[arcIndex], args[arcIndex + 1], args[arcIndex + 2],
                            Float.compare(args[arcIndex + 3], 0.0F) != 0, Float.compare(args[arcIndex + 4], 0.0F) != 0,
                            args[arcIndex + 5], args[arcIndex + 6]);
                    nodes.add(node);
                }
            } else {
                // Any letter not matched above ends here; anything but 'A' (for example 'x')
                // throws.
                if (command != 'A') {
                    throw new IllegalArgumentException("Unknown command for: " + command);
                }
                int last = numParams - 7;
                for (int arcIndex = 0; arcIndex <= last; arcIndex += 7) {
                    PathNode.ArcToNode node = new PathNode.ArcToNode(args[arcIndex], args[arcIndex + 1], args[arcIndex + 2],
                            Float.compare(args[arcIndex + 3], 0.0F) != 0, Float.compare(args[arcIndex + 4], 0.0F) != 0,
                            args[arcIndex + 5], args[arcIndex + 6]);
                    nodes.add(node);
                }
            }
        }
    }

    /**
     * With numParams 6 this adds a move from indices 0 and 1, then lines from 2-3 and 4-5; with
     * fewer than two values it adds nothing, not even the move.
     */
    private static final void addMoveAndLines(List nodes, float[] args, int numParams) {
        int index = 2;
        int last = numParams - 2;
        if (last >= 0) {
            nodes.add(new PathNode.MoveToNode(args[0], args[1]));
            for (; index <= last; index += 2) {
                nodes.add(new PathNode.LineToNode(args[index], args[index + 1]));
            }
        }
    }

    /**
     * Same grouping as addMoveAndLines, but emits the relative move and relative line node types.
     */
    private static final void addRelativeMoveAndLines(List nodes, float[] args, int numParams) {
        int index = 2;
        int last = numParams - 2;
        if (last >= 0) {
            nodes.add(new PathNode.RelativeMoveToNode(args[0], args[1]));
            for (; index <= last; index += 2) {
                nodes.add(new PathNode.RelativeLineToNode(args[index], args[index + 1]));
            }
        }
    }
}
