/*
 * One static field, null until the search-box logic assigns it.
 */
package home;

/**
 * The address last worked out from the search or address box.
 */
public class UrlHolder {
    public static String url;
}
