/*
 * Stand-in for boone.training.BackpropTrainer of the neural-net package boone, which no registry
 * serves; written from the calls of this project. See README.md.
 */
package boone.training;

import boone.Trainer;

/**
 * Gradient descent with momentum: each step is minus the learn rate times the gradient, plus the
 * momentum times the previous step.
 */
public class BackpropTrainer extends Trainer {
    private double momentum;
    private double[] lastStep;

    public double getMomentum() {
        return momentum;
    }

    public void setMomentum(double momentum) {
        this.momentum = momentum;
    }

    @Override
    protected void start(int parameters) {
        lastStep = new double[parameters];
    }

    @Override
    protected double step(int parameter, double gradient) {
        lastStep[parameter] = -getLearnRate() * gradient + momentum * lastStep[parameter];
        return lastStep[parameter];
    }
}
