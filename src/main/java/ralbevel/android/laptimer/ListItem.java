/*
 * Holds a name and a comment as two public fields.
 */
package ralbevel.android.laptimer;

public class ListItem {
	public String name;
	public String comment;
	}
