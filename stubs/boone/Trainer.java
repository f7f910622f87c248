/*
 * Stand-in for boone.Trainer of the neural-net package boone, which no registry serves; written
 * from the calls of this project. See README.md.
 */
package boone;

import boone.map.Function;
import boone.training.NetError;
import boone.util.CloneException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Trains the net that it was handed by gradient steps on the training data. The parameters are
 * the net's link weights, then the biases of the non-input neurons that use one; subclasses give
 * the step of each parameter from its gradient.
 */
public abstract class Trainer implements Cloneable {
    /** Set by NeuralNet.setTrainer. */
    NeuralNet net;
    private PatternSet trainingData;
    private PatternSet testData;
    private int epochs = 100;
    private double learnRate = 0.1;
    private double minError;

    public int getEpochs() {
        return epochs;
    }

    public void setEpochs(int epochs) {
        this.epochs = epochs;
    }

    public double getLearnRate() {
        return learnRate;
    }

    public void setLearnRate(double learnRate) {
        this.learnRate = learnRate;
    }

    public double getMinError() {
        return minError;
    }

    public void setMinError(double minError) {
        this.minError = minError;
    }

    public void setTrainingData(PatternSet trainingData) {
        this.trainingData = trainingData;
    }

    public void setTestData(PatternSet testData) {
        this.testData = testData;
    }

    /**
     * An independent copy of the settings.
     */
    @Override
    public Trainer clone() {
        try {
            return (Trainer) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new CloneException(e);
        }
    }

    /**
     * Trains for at most the set epochs, each a pass over all training patterns, and stops once
     * the training error (MSE) is below minError. An empty training set trains nothing.
     */
    public void train() {
        if (trainingData == null || trainingData.size() == 0)
            return;
        List<Neuron> order = net.getOrder();
        List<Neuron> biased = new ArrayList<Neuron>();
        for (Neuron neuron : order)
            if (!neuron.isInputNeuron() && neuron.isUsingBias())
                biased.add(neuron);
        int links = net.getLinkCount();
        double[] gradient = new double[links + biased.size()];
        start(gradient.length);

        for (int epoch = 0; epoch < epochs; epoch++) {
            Arrays.fill(gradient, 0.0);
            if (computeGradient(order, biased, gradient) < minError)
                break;
            for (int i = 0; i < gradient.length; i++) {
                double delta = step(i, gradient[i]);
                if (i < links) {
                    Link link = net.getLink(i);
                    link.setWeight(link.getWeight() + delta);
                } else {
                    Neuron neuron = biased.get(i - links);
                    neuron.setBias(neuron.getBias() + delta);
                }
            }
        }
    }

    /**
     * @return the mean squared error of the net on the test data.
     */
    public double test() {
        return NetError.netErrors(net, testData, null, 0.0, 1.0)[1];
    }

    /**
     * Called before training with the number of parameters.
     */
    protected abstract void start(int parameters);

    /**
     * @return the change of the parameter, given its summed error gradient of this epoch.
     */
    protected abstract double step(int parameter, double gradient);

    /**
     * Adds each parameter's gradient of half the squared error over the training data, by
     * backpropagation; each neuron's error signal holds its delta.
     *
     * @return the mean squared error before this epoch's steps.
     */
    private double computeGradient(List<Neuron> order, List<Neuron> biased, double[] gradient) {
        double sse = 0.0;
        int values = 0;
        int links = net.getLinkCount();
        for (int p = 0; p < trainingData.size(); p++) {
            double[] output = net.run(trainingData.getInputs().get(p));
            double[] target = trainingData.getTargets().get(p);
            for (int k = 0; k < target.length; k++) {
                double error = (k < output.length ? output[k] : 0.0) - target[k];
                sse += error * error;
            }
            values += target.length;

            for (int i = order.size() - 1; i >= 0; i--) {
                Neuron neuron = order.get(i);
                double error = neuron.isOutputNeuron() ? neuron.output - target[neuron.column] : 0.0;
                for (Link link : neuron.outputs)
                    error += link.getWeight() * link.getSink().getErrorSignal();
                Function fn = neuron.getActivationFn();
                double slope = (fn == null) ? 1.0 : fn.derivative(neuron.netInput);
                neuron.setErrorSignal(neuron.isInputNeuron() ? 0.0 : error * slope);
            }
            for (int i = 0; i < links; i++) {
                Link link = net.getLink(i);
                gradient[i] += link.getSink().getErrorSignal() * link.getSource().output;
            }
            for (int i = 0; i < biased.size(); i++)
                gradient[links + i] += biased.get(i).getErrorSignal();
        }
        return sse / values;
    }
}
