/*
 * Joins j_2 and PointerListener into the type that SceneUtils.hitTest accepts.
 */
package app.scene;

import B0.j_2;

public interface HitTarget extends j_2, PointerListener {}
