// Stand-in for the Magnet DI runtime's Range (de.halfbit:magnet, not served by any registry).
package magnet.internal;

/** A run of consecutive slots in the registered factory array, for one type and classifier. */
public final class Range {

    private final int from;
    private final int count;
    private final String classifier;

    public Range(int from, int count, String classifier) {
        this.from = from;
        this.count = count;
        this.classifier = classifier;
    }

    public int getFrom() {
        return from;
    }

    public int getCount() {
        return count;
    }

    public String getClassifier() {
        return classifier;
    }
}
