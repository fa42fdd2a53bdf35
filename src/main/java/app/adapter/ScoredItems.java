package app.adapter;

/** Items ranked by a score; a higher score ranks first. */
public final class ScoredItems {
    private ScoredItems() {
    }

    public static final class Scored {
        public final Object item;
        public final int score;

        public Scored(Object item, int score) {
            this.item = item;
            this.score = score;
        }
    }
}
