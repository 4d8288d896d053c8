/*
 * Contract for rendering, plus a Factory that builds a Renderer from a RenderView and a j_2 state.
 * DEFAULT_FACTORY creates StateRenderer instances.
 */
package app.presenter;

import a3.j_2;

public interface Renderer {

    void render();

    interface Factory {

        Singleton SINGLETON = Singleton.INSTANCE;

        Factory DEFAULT_FACTORY = new StateRenderer.Factory();

        Renderer create(RenderView view, j_2 state);

        // Companion holder of the factory interface.
        final class Singleton {
            static final Singleton INSTANCE = new Singleton();

            private Singleton() {
            }
        }
    }
}
