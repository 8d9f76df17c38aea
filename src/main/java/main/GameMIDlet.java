package main;

import unnamed.MidletApp;

public class GameMIDlet extends MidletApp {
    public void onStart() {}
    public void onStop() {}
    public void onFocusChanged(boolean b) {}
}
