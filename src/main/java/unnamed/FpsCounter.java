/*
 * Measures frame rate and per-frame time, with update called once per frame. update counts frames.
 * Each time more than windowMs has passed since the window began, it turns the count into frames
 * per second and starts a new window. It also keeps the milliseconds since the previous update and
 * a running sum of scaled deltas.
 */
package unnamed;

public class FpsCounter
{
    private int windowMs;
    private int frameCount;
    private long windowStart;
    private long lastTime;
    private int elapsed;
    private int delta;
    private int fps;
    private int accumulated;
    private int unitMs;
    
    public FpsCounter() {
        this.unitMs = 1000;
        this.setWindowSeconds(1);
        this.reset();
    }
    
    public void setWindowSeconds(final int n) {
        // This depends on unitMs already being set, which is why the constructor assigns unitMs
        // before calling this.
        this.windowMs = n * this.unitMs;
    }
    
    public int getElapsed() {
        return this.elapsed;
    }
    
    public void reset() {
        this.frameCount = 0;
        this.windowStart = (this.lastTime = System.currentTimeMillis());
        this.accumulated = 0;
    }
    
    public void update() {
        final long currentTimeMillis = System.currentTimeMillis();
        ++this.frameCount;
        if (currentTimeMillis - this.windowStart > this.windowMs) {
            final long n = currentTimeMillis - this.windowStart;
            if (n > 0L) {
                // Example: 61 frames over a 1020 ms window give 61 * 1000 / 1020 = 59 after
                // integer division. fps keeps this value until the next window closes, and reset
                // does not clear it.
                this.fps = (int)(this.frameCount * this.unitMs / n);
            }
            this.frameCount = 0;
            this.windowStart = currentTimeMillis;
        }
        this.elapsed = (int)(currentTimeMillis - this.lastTime);
        this.delta = this.elapsed * FixedMath.parseFixed("0.001");
        this.lastTime = currentTimeMillis;
        this.accumulated += this.delta;
    }
}
