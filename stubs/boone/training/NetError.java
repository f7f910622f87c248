/*
 * Stand-in for boone.training.NetError of the neural-net package boone, which no registry serves;
 * written from the calls of this project. See README.md.
 */
package boone.training;

import boone.NeuralNet;
import boone.PatternSet;

import java.io.PrintWriter;
import java.util.Arrays;

/**
 * Error measures of a net on a pattern set.
 */
public class NetError {

    /**
     * For outputs in low..high: SSE; MSE over all target values; NRMSE, the root of the MSE over
     * the range; squared error percent, the MSE over the squared range, in percent; and the
     * classification error percent, where a pattern counts as wrong when one of its outputs lies
     * on the other side of (low + high) / 2 from its target. A missing output counts as 0.
     *
     * @param out where not null, gets each pattern's outputs on a line.
     * @return {SSE, MSE, NRMSE, SqE%, ClErr%}
     */
    public static double[] netErrors(NeuralNet net, PatternSet patterns, PrintWriter out, double low, double high) {
        double middle = (low + high) / 2;
        double sse = 0.0;
        int values = 0;
        int wrong = 0;
        for (int p = 0; p < patterns.size(); p++) {
            double[] output = net.run(patterns.getInputs().get(p));
            double[] target = patterns.getTargets().get(p);
            boolean misclassified = false;
            for (int k = 0; k < target.length; k++) {
                double value = (k < output.length) ? output[k] : 0.0;
                sse += (value - target[k]) * (value - target[k]);
                misclassified |= (value > middle) != (target[k] > middle);
            }
            values += target.length;
            if (misclassified)
                wrong++;
            if (out != null)
                out.println(Arrays.toString(output));
        }
        double mse = (values == 0) ? 0.0 : sse / values;
        double range = high - low;
        double classError = (patterns.size() == 0) ? 0.0 : 100.0 * wrong / patterns.size();
        return new double[] {sse, mse, Math.sqrt(mse) / range, 100.0 * mse / (range * range), classError};
    }
}
