/*
 * Stand-in for boone.spike.Spike of the neural-net package boone, which no registry serves;
 * written from the calls of this project. See README.md.
 */
package boone.spike;

import boone.map.Function;

/**
 * The function of a spiking neuron: a step at 0, with the absolute and relative refractory
 * periods, in time steps, that follow each spike.
 */
public class Spike extends Function {
    private double absDur;
    private double relDur;

    public double getAbsDur() {
        return absDur;
    }

    public void setAbsDur(double absDur) {
        this.absDur = absDur;
    }

    public double getRelDur() {
        return relDur;
    }

    public void setRelDur(double relDur) {
        this.relDur = relDur;
    }

    public double value(double x) {
        return x >= 0 ? 1.0 : 0.0;
    }

    public double derivative(double x) {
        return 0.0;
    }
}
