/*
 * Holds what one list entry shows: a full text, a short text and a bookmark position. The
 * constructor sets all three, and they are only read afterwards.
 */
package utils;

public class ItemMain {
    private String text;
    private String shortText;
    /**
     * 0-based position of the bookmarked question, or -1 for no bookmark.
     */
    private int bookmarkPos;

    public ItemMain(String text, String shortText, int bookmarkPos) {
        this.text = text;
        this.shortText = shortText;
        this.bookmarkPos = bookmarkPos;
    }

    public String getText() {
        return text;
    }

    public String getShortText() {
        return shortText;
    }

    public int getBookmarkPos() {
        return bookmarkPos;
    }
}
