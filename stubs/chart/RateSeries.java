// Stand-in for a chart library's XY data series (not served): the points of one line, kept in order.
package chart;

import java.util.ArrayList;
import java.util.List;

public class RateSeries {
    private final List<double[]> points = new ArrayList<>();

    public synchronized void add(int x, double y) {
        points.add(new double[]{x, y});
    }

    public synchronized void clear() {
        points.clear();
    }
}
