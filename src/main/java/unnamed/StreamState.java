package unnamed;

public class StreamState
{
    byte flags;
    ListHolder list;
    Rect2 cursor;
    boolean enabled;
    
    /**
     * enabled starts true, and list and cursor are non-null right after construction.
     */
    public StreamState() {
        this.list = new ListHolder();
        this.cursor = new Rect2();
        this.enabled = true;
    }
}
