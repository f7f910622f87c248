/*
 * Stand-in for boone.training.RpropTrainer of the neural-net package boone, which no registry
 * serves; written from the calls of this project. See README.md.
 */
package boone.training;

import boone.Trainer;

import java.util.Arrays;

/**
 * Resilient propagation: each parameter moves against the sign of its gradient by its own step
 * size, which starts at the learn rate, grows by eta+ while the sign holds and shrinks by eta-
 * when it flips (and that step is skipped).
 */
public class RpropTrainer extends Trainer {
    private static final double MAX_STEP = 50.0;
    private static final double MIN_STEP = 1e-6;
    private double rateIncFactor = 1.2;
    private double rateDecFactor = 0.5;
    private double[] stepSize;
    private double[] lastGradient;

    public double getRateIncFactor() {
        return rateIncFactor;
    }

    public void setRateIncFactor(double rateIncFactor) {
        this.rateIncFactor = rateIncFactor;
    }

    public double getRateDecFactor() {
        return rateDecFactor;
    }

    public void setRateDecFactor(double rateDecFactor) {
        this.rateDecFactor = rateDecFactor;
    }

    @Override
    protected void start(int parameters) {
        stepSize = new double[parameters];
        Arrays.fill(stepSize, getLearnRate());
        lastGradient = new double[parameters];
    }

    @Override
    protected double step(int parameter, double gradient) {
        double product = gradient * lastGradient[parameter];
        if (product > 0) {
            stepSize[parameter] = Math.min(stepSize[parameter] * rateIncFactor, MAX_STEP);
        } else if (product < 0) {
            stepSize[parameter] = Math.max(stepSize[parameter] * rateDecFactor, MIN_STEP);
            lastGradient[parameter] = 0.0;
            return 0.0;
        }
        lastGradient[parameter] = gradient;
        return -Math.signum(gradient) * stepSize[parameter];
    }
}
