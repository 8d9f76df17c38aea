package unnamed;

/**
 * A roadside prop. The board keeps an array of them that nothing fills.
 */
public class Prop {
}
