package app.ixnenia;

import java.util.ArrayList;
import java.util.List;

/**
 * Thins a chart series to a given number of points with the largest-triangle-three-buckets method,
 * which keeps the points that shape the curve most (peaks and dips) rather than every n-th one.
 */
public final class Downsampler {

    /**
     * One point of a series; x must not decrease along the series.
     */
    public interface SamplePoint {
        float getX();

        float getY();
    }

    private Downsampler() {
    }

    /**
     * Returns at most threshold points of data, always the first and the last. A series no longer
     * than threshold, or a threshold below 3, comes back as a copy of all its points.
     */
    public static <T extends SamplePoint> List<T> downsample(List<T> data, int threshold) {
        int size = data.size();
        if (threshold >= size || threshold < 3) {
            return new ArrayList<>(data);
        }
        List<T> sampled = new ArrayList<>(threshold);
        // The first and last points stay; the others are split into threshold - 2 buckets.
        double bucketSize = (double) (size - 2) / (threshold - 2);
        int a = 0;
        sampled.add(data.get(0));
        for (int i = 0; i < threshold - 2; i++) {
            // Average of the next bucket, the third corner of the triangle.
            int avgStart = (int) Math.floor((i + 1) * bucketSize) + 1;
            int avgEnd = Math.min((int) Math.floor((i + 2) * bucketSize) + 1, size);
            double avgX = 0;
            double avgY = 0;
            for (int j = avgStart; j < avgEnd; j++) {
                avgX += data.get(j).getX();
                avgY += data.get(j).getY();
            }
            int avgLength = avgEnd - avgStart;
            avgX /= avgLength;
            avgY /= avgLength;

            // The point of this bucket that spans the largest triangle with the last chosen point
            // and that average is kept.
            int from = (int) Math.floor(i * bucketSize) + 1;
            int to = (int) Math.floor((i + 1) * bucketSize) + 1;
            double ax = data.get(a).getX();
            double ay = data.get(a).getY();
            double maxArea = -1;
            int next = from;
            for (int j = from; j < to; j++) {
                double area = Math.abs((ax - avgX) * (data.get(j).getY() - ay)
                        - (ax - data.get(j).getX()) * (avgY - ay));
                if (area > maxArea) {
                    maxArea = area;
                    next = j;
                }
            }
            sampled.add(data.get(next));
            a = next;
        }
        sampled.add(data.get(size - 1));
        return sampled;
    }
}
