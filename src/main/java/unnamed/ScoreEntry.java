/*
 * Holds a name and score pair; reset, which the constructor also runs, sets an empty name and 0.
 */
package unnamed;

/**
 * One row of a high-score table: the player's name and score.
 */
public class ScoreEntry {
    public String name;
    public int score;

    public ScoreEntry() {
        reset();
    }

    public void reset() {
        name = "";
        score = 0;
    }
}
