// Stand-in for the host server's statistic values, one class for each kind of statistic.
package com.bea.wli.monitoring.statistics;

public abstract class NonQualifiedValue {

    public static class CountValue extends NonQualifiedValue {
        private final long count;

        public CountValue(long count) {
            this.count = count;
        }

        public long getCount() {
            return count;
        }
    }

    public static class IntervalValue extends NonQualifiedValue {
        private final long count;
        private final long min;
        private final long max;
        private final long sum;

        public IntervalValue(long count, long min, long max, long sum) {
            this.count = count;
            this.min = min;
            this.max = max;
            this.sum = sum;
        }

        public long getCount() {
            return count;
        }

        public long getMin() {
            return min;
        }

        public long getMax() {
            return max;
        }

        public long getSum() {
            return sum;
        }
    }

    public static class StatusValue extends NonQualifiedValue {
        private final long currentStatus;

        public StatusValue(long currentStatus) {
            this.currentStatus = currentStatus;
        }

        public long getCurrentStatus() {
            return currentStatus;
        }
    }
}
