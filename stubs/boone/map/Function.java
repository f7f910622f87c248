/*
 * Stand-in for boone.map.Function of the neural-net package boone, which no registry serves;
 * written from the calls of this project. See README.md.
 */
package boone.map;

import boone.util.CloneException;

/**
 * An activation function: its value and its derivative at x.
 */
public abstract class Function implements Cloneable {

    public abstract double value(double x);

    public abstract double derivative(double x);

    @Override
    public Function clone() {
        try {
            return (Function) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new CloneException(e);
        }
    }

    /**
     * The logistic function 1 / (1 + e^-x).
     */
    public static class Sigmoid extends Function {

        public double value(double x) {
            return 1.0 / (1.0 + Math.exp(-x));
        }

        public double derivative(double x) {
            double y = value(x);
            return y * (1.0 - y);
        }
    }

    /**
     * The identity.
     */
    public static class Linear extends Function {

        public double value(double x) {
            return x;
        }

        public double derivative(double x) {
            return 1.0;
        }
    }

    /**
     * A curve through the control points data[1..], spread evenly over -data[0]..data[0] and
     * joined by straight lines; flat outside that range, and a step at 0 for an x scale of 0.
     */
    public static class Spline extends Function {
        private double[] data;

        public double[] getData() {
            return data;
        }

        public void setData(double[] data) {
            this.data = data;
        }

        public double value(double x) {
            int segment = segment(x);
            double position = position(x);
            return data[segment + 1] + (position - segment) * (data[segment + 2] - data[segment + 1]);
        }

        public double derivative(double x) {
            if (Math.abs(x) >= data[0])
                return 0.0;
            int segment = segment(x);
            return (data[segment + 2] - data[segment + 1]) * (data.length - 2) / (2 * data[0]);
        }

        /**
         * A copy with its own data.
         */
        @Override
        public Spline clone() {
            Spline clone = (Spline) super.clone();
            if (data != null)
                clone.data = data.clone();
            return clone;
        }

        /**
         * @return x as a position among the control points, 0 for the first.
         */
        private double position(double x) {
            int last = data.length - 2;
            double position = (data[0] > 0) ? (x + data[0]) / (2 * data[0]) * last : (x < 0 ? 0 : last);
            return Math.max(0, Math.min(last, position));
        }

        private int segment(double x) {
            return Math.min((int) position(x), data.length - 3);
        }
    }
}
