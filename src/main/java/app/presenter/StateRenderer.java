/*
 * Renders one j_2 state, fixed at construction, onto a RenderView. It also supplies the Factory
 * that Renderer uses as its default.
 */
package app.presenter;

import a3.f_2;
import a3.j_2;
import a3.r_2;

import kotlin.NoWhenBranchMatchedException;

public final class StateRenderer implements Renderer {

    private final RenderView view;
    private final j_2 state;

    public StateRenderer(RenderView view, j_2 state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void render() {
        // An r_2 state sends its a() value to view.a, and an f_2 state sends its a() value to
        // view.c. Any other value, null included, throws NoWhenBranchMatchedException.
        j_2 viewState = state;
        if (viewState instanceof r_2) {
            view.a(((r_2) viewState).a());
        } else {
            if (!(viewState instanceof f_2)) {
                throw new NoWhenBranchMatchedException();
            }
            f_2 viewStateFailed = (f_2) viewState;
            view.c(viewStateFailed.a());
        }
    }

    public static final class Factory implements Renderer.Factory {

        @Override
        public Renderer create(RenderView view, j_2 state) {
            return new StateRenderer(view, state);
        }

        @Override
        public boolean equals(Object o) {
            return (o instanceof StateRenderer.Factory);
        }

        @Override
        public int hashCode() {
            return StateRenderer.Factory.class.hashCode();
        }
    }
}
