/*
 * Kinds of search a load-more request can name; SearchFragment sends TITLE.
 */
package app.search;

public enum  SearchType {

    CONTENT,
    TITLE,
    AUTHOR
}
