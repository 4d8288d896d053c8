/*
 * Holds two start/end pairs of long values, primary and secondary, where -1 marks a value not yet
 * set. One swapped flag routes both getters and both setters to the start values when false and to
 * the end values when true, so a caller sets starts, calls toggle, then sets ends. swapValues
 * exchanges the pairs but leaves the flag as it is.
 */
package app.units;

public class DualTimer {
    private long primaryStart = -1L;

    private long primaryEnd = -1L;

    private long secondaryStart = -1L;

    private long secondaryEnd = -1L;

    // Selects whether the getters and setters use the start or the end values.
    private boolean swapped = false;

    public void toggle() {
        this.swapped = !this.swapped;
    }

    public long getSecondary() {
        return this.swapped ? this.secondaryEnd : this.secondaryStart;
    }

    public long getPrimary() {
        return this.swapped ? this.primaryEnd : this.primaryStart;
    }

    public boolean isSwapped() {
        return this.swapped;
    }

    /**
     * Both values must be positive, so the initial -1 and a 0 count as incomplete; for example
     * setPrimary(100), toggle, setPrimary(250) makes this true.
     */
    public boolean isPrimaryComplete() {
        return this.primaryStart > 0L && this.primaryEnd > 0L;
    }

    public void setSecondary(long value) {
        if (this.swapped) {
            this.secondaryEnd = value;
        } else {
            this.secondaryStart = value;
        }

    }

    public void setPrimary(long value) {
        if (this.swapped) {
            this.primaryEnd = value;
        } else {
            this.primaryStart = value;
        }

    }

    public void swapValues() {
        long oldPrimaryStart = this.primaryStart;
        long oldPrimaryEnd = this.primaryEnd;
        this.primaryStart = this.secondaryStart;
        this.primaryEnd = this.secondaryEnd;
        this.secondaryStart = oldPrimaryStart;
        this.secondaryEnd = oldPrimaryEnd;
    }
}
