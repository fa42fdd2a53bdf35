package listing;

/**
 * How a list shows its rows: not at all, with the slide-in entrance animation, or without it.
 */
public enum ListVisibility {
    INVISIBLE,
    VISIBLE_FIRST_ANIME,
    VISIBLE_NO_ANIME
}
