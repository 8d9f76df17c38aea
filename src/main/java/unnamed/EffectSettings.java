/*
 * Holds a delay and five effect flags, with defaults set in the constructor and copied between
 * instances by copyFrom.
 */
package unnamed;

public class EffectSettings {
	
	public long delay;
	public boolean repeat;
	public boolean enabled;
	public boolean visible;
	public boolean mirror;
	public boolean solid;
	
	public EffectSettings() {
		delay = 10;
		repeat = false;
		enabled = true;
		visible = true;
		mirror = false;
		solid = true;
		
	}
	
	/**
	 * Throws NullPointerException when source is null.
	 */
	void copyFrom(EffectSettings source) {
		delay = source.delay;
		repeat = source.repeat;
		enabled = source.enabled;
		visible = source.visible;
		mirror = source.mirror;
		solid = source.solid;
	}
}
