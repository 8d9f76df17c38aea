/*
 * Static relays that forward show, hide, key, pointer and size events to a GameView's protected
 * hooks, doing nothing when the view is null. Being in the same package is what lets these methods
 * call those protected hooks. The hooks are empty in GameView, so an event has an effect only
 * where a subclass overrides the matching hook. Each relay passes its int arguments through
 * unchanged and in the same order.
 */
package unnamed;

public class ViewDispatch
{
    public static void keyPressed(final GameView gameView, final int n) {
        if (gameView != null) {
            gameView.onKeyPressed(n);
        }
    }
    
    public static void sizeChanged(final GameView gameView, final int n, final int n2) {
        if (gameView != null) {
            gameView.onSizeChanged(n, n2);
        }
    }
    
    public static void hideNotify(final GameView gameView) {
        if (gameView != null) {
            gameView.onHide();
        }
    }
    
    public static void keyReleased(final GameView gameView, final int n) {
        if (gameView != null) {
            gameView.onKeyReleased(n);
        }
    }
    
    public static void pointerPressed(final GameView gameView, final int n, final int n2) {
        if (gameView != null) {
            gameView.onPointerPressed(n, n2);
        }
    }
    
    public static void showNotify(final GameView gameView) {
        if (gameView != null) {
            gameView.onShow();
        }
    }
    
    public static void pointerDragged(final GameView gameView, final int n, final int n2) {
        if (gameView != null) {
            gameView.onPointerDragged(n, n2);
        }
    }
    
    public static void pointerReleased(final GameView gameView, final int n, final int n2) {
        if (gameView != null) {
            gameView.onPointerReleased(n, n2);
        }
    }
}
