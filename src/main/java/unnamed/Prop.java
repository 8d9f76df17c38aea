package unnamed;

/**
 * A roadside prop. The board keeps an array of them that nothing fills yet.
 */
public class Prop {
}
