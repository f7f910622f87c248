package talneren.misc;

/**
 * Rows are neurons; columns 0 to n-1 hold links, columns n, n+1 and n+2 hold absolute refractory
 * period, relative refractory period and threshold.
 */
public class SpikeMatrix extends Matrix implements Cloneable {

  /**
   * The column offset used for the absolute refractory period.
   */
  private static final int ABS_REF_PERIOD = 0;

  /**
   * The column offset used for the relative refractory period.
   */
  private static final int REL_REF_PERIOD = ABS_REF_PERIOD + 1;

  /**
   * The column offset used to store the neurons' thresholds.
   */
  private static final int THRESHOLD = REL_REF_PERIOD + 1;

  /**
   * Creates an empty SpikeMatrix with the given number of neurons.
   * The matrix contains all connector values and some additional columns 
   * for neuron properties: absolute refractory period; relative refractory
   * period; threshold.
   * @param neuronCount the number of neurons
   */
  public SpikeMatrix(int neuronCount) {
    // E.g. 5 neurons give a 5 x 8 matrix with the threshold in column 7; every cell starts as NaN.
    super(neuronCount, neuronCount + 3);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  public SpikeMatrix clone() {
    // Rows are deep-copied by Matrix.clone.
    return (SpikeMatrix) super.clone();
  }

  /**
   * Returns this neuron's threshold.
   * @param neuron
   * @return
   */
  public double getThreshold(int neuron) {
    // NaN if the threshold was never set.
    return matrix[neuron][matrix.length + THRESHOLD];
  }

  /**
   * Sets this neuron's threshold.
   * @param neuron
   * @param threshold
   */
  public void setThreshold(int neuron, double threshold) {
    matrix[neuron][matrix.length + THRESHOLD] = threshold;
  }

  /**
   * Returns this neuron's absolute refractory period.
   * @param neuron
   * @return
   */
  public double getAbsRefPeriod(int neuron) {
    // NaN if the period was never set.
    return matrix[neuron][matrix.length + ABS_REF_PERIOD];
  }

  /**
   * Returns this neuron's relative refractory period.
   * @param neuron
   * @return
   */
  public double getRelRefPeriod(int neuron) {
    return matrix[neuron][matrix.length + REL_REF_PERIOD];
  }

  /**
   * Sets this neuron's absolute refractory period.
   * @param neuron
   * @param period
   */
  public void setAbsRefPeriod(int neuron, double period) {
    matrix[neuron][matrix.length + ABS_REF_PERIOD] = period;
  }

  /**
   * Sets this neuron's relative refractory period.
   * @param neuron
   * @param period
   */
  public void setRelRefPeriod(int neuron, double period) {
    matrix[neuron][matrix.length + REL_REF_PERIOD] = period;
  }
}
