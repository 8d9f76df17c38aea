/*
 * Joins the Lifecycle and Listener interfaces into one type and adds no members.
 */
package unnamed;

public interface ComboListener extends Lifecycle, Listener
{
}
