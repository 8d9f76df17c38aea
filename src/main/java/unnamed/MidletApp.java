/*
 * Base for an app object that registers itself in AppContext when built and reads its name and
 * version properties there. Lifecycle and focus hooks are left abstract. Properties come from a
 * map, and a key with no entry gives null. openUrl and closeApp act through the activity held by
 * AppContext and do nothing when none is registered.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.javaground.android.AndroidBridgeActivity;

import java.util.Map;

public abstract class MidletApp
{
    private Map properties;

    public MidletApp() {
        AppContext.setMidlet(this);
        // getProperty runs inside the constructor, before setProperties can have been called. This
        // first lookup therefore fills properties from AndroidBridgeActivity.getAttributes().
        AppInfo.init(this.getProperty("MIDlet-Name"), this.getProperty("MIDlet-Version"));
    }
    
    /**
     * A call made after construction replaces the map that the constructor's lookups loaded, so
     * later reads see only the new map.
     */
    public final void setProperties(final Map properties) {
        this.properties = properties;
    }
    
    public final String getProperty(final String s) {
        if (s == null) {
            throw new NullPointerException("The key must not be null");
        }
        if (this.properties == null) {
            this.properties = AndroidBridgeActivity.getAttributes();
        }
        return (String) this.properties.get(s);
    }
    
    public abstract void onFocusChanged(final boolean p0);
    
    public final boolean openUrl(final String s) {
        final Activity activity = AppContext.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
        }
        // Returns false in every path, including after startActivity has been called.
        return false;
    }
    
    public abstract void onStart();
    
    public abstract void onStop();
    
    public final void closeApp() {
        final Activity activity = AppContext.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
