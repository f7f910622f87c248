/*
 * Stand-in for boone.PatternSet of the neural-net package boone, which no registry serves;
 * written from the calls of this project. See README.md.
 */
package boone;

import java.util.ArrayList;
import java.util.List;

/**
 * Input and target vectors, kept pairwise by index.
 */
public class PatternSet implements Cloneable {
    private List<double[]> inputs = new ArrayList<double[]>();
    private List<double[]> targets = new ArrayList<double[]>();

    public List<double[]> getInputs() {
        return inputs;
    }

    public List<double[]> getTargets() {
        return targets;
    }

    public int size() {
        return inputs.size();
    }

    /**
     * A set with its own lists of the same vectors.
     */
    @Override
    public PatternSet clone() throws CloneNotSupportedException {
        PatternSet clone = (PatternSet) super.clone();
        clone.inputs = new ArrayList<double[]>(inputs);
        clone.targets = new ArrayList<double[]>(targets);
        return clone;
    }
}
