package app.player;

/**
 * Paged list pages that are pushed on the main stack rather than shown in the home pager: the
 * member list and the blog, photo and movie lists it opens.
 */
public abstract class BaseListFragment extends PagedListFragment {
}
