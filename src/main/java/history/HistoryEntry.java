/*
 * Holds a title and a link as plain public fields, both null until set.
 */
package history;

/**
 * One visited page as the history list shows it.
 */
public class HistoryEntry {
    public String title;
    public String link;
}
