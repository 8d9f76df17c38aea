/*
 * An abstract view base whose input and visibility hooks are empty, for subclasses to override;
 * ViewDispatch is what calls them. Width, height and visibility come from the shared view held by
 * AppContext, not from this object. requestExit(true) closes the app through the activity
 * registered in AppContext.
 */
package unnamed;

import android.util.AndroidRuntimeException;
import android.view.View;

public abstract class GameView extends BaseView
{
    private static boolean exitRequested;
    
    static {
        GameView.exitRequested = false;
    }
    
    protected GameView() {
    }
    
    protected void onShow() {
    }
    
    protected void onKeyPressed(final int n) {
    }
    
    protected void onHide() {
    }
    
    protected void onKeyReleased(final int n) {
    }
    
    @Override
    protected void onSizeChanged(final int n, final int n2) {
    }
    
    protected void onPointerPressed(final int n, final int n2) {
    }
    
    protected void onPointerDragged(final int n, final int n2) {
    }
    
    protected void onPointerReleased(final int n, final int n2) {
    }
    
    /**
     * Acts only when b is true. An AndroidRuntimeException from closeApp() is swallowed, so the caller
     * carries on.
     */
    public void requestExit(final boolean b) {
        if (b) {
            try {
                AppContext.getActivity().closeApp();
            }
            catch (AndroidRuntimeException ex) {
            }
        }
    }
    
    @Override
    public int getHeight() {
        return AppContext.getView().getHeight();
    }
    
    @Override
    public int getWidth() {
        return AppContext.getView().getWidth();
    }
    
    @Override
    public boolean isShown() {
        final View view = AppContext.getView();
        // A view that is shown still reports false while either side is 0; for example, width 320
        // with height 0 gives false.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }
}
