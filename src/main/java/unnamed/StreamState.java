package unnamed;

public class StreamState
{
    byte flags;
    ListHolder list;
    Rect2 itemBounds;
    boolean enabled;
    
    /**
     * enabled starts true, and list and itemBounds are non-null right after construction.
     */
    public StreamState() {
        this.list = new ListHolder();
        this.itemBounds = new Rect2();
        this.enabled = true;
    }
}
