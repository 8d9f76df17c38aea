package unnamed;

/**
 * Static helpers that each forward to one GameView hook. Every helper does nothing when the view
 * is null, so callers need no null check.
 */
public class ViewDispatch
{
    public static void invokeS(final GameView gameView, final int n) {
        if (gameView != null) {
            gameView.onShowWithArg(n);
        }
    }
    
    public static void invokeB(final GameView gameView, final int n, final int n2) {
        if (gameView != null) {
            gameView.onSizeChanged(n, n2);
        }
    }
    
    public static void invokeT(final GameView gameView) {
        if (gameView != null) {
            gameView.onHide();
        }
    }
    
    public static void invokeTWithArg(final GameView gameView, final int n) {
        if (gameView != null) {
            gameView.onHideWithArg(n);
        }
    }
    
    public static void invokeD(final GameView gameView, final int n, final int n2) {
        if (gameView != null) {
            gameView.onDrawD(n, n2);
        }
    }
    
    public static void invokeSNoArg(final GameView gameView) {
        if (gameView != null) {
            gameView.onShow();
        }
    }
    
    public static void invokeC(final GameView gameView, final int n, final int n2) {
        if (gameView != null) {
            gameView.onDrawC(n, n2);
        }
    }
    
    public static void invokeE(final GameView gameView, final int n, final int n2) {
        if (gameView != null) {
            gameView.onDrawE(n, n2);
        }
    }
}
