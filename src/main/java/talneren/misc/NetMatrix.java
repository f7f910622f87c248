package talneren.misc;

/**
 * Utility class.
 *
 */
public class NetMatrix extends Matrix implements Cloneable {

  /** 
   * Marks neurons for pruning.
   * 0 for not marked, 1 for marked.
   * Present in each neuron description:
   * int prune;
   */
  private static final int PRUNE = 0;

  /** 
   * Describes neurons' types (0: input, 1: hidden, 2: output).
   * Present in each neuron description:
   * int type;
   */
  private static final int TYPE = 1;

  /** 
   * Describes neurons' bias.
   * Present in each neuron description:
   * double bias;
   */
  private static final int BIAS = 2;

  /**
   * Identifier for input neuron.
   */
  public static final int INPUT = 0;

  /**
   * Identifier for hidden neuron.
   */
  public static final int HIDDEN = INPUT + 1;

  /**
   * Identifier for output neuron.
   */
  public static final int OUTPUT = HIDDEN + 1;

  /**
   * Creates an empty NetMatrix with the given number of neurons.
   * The matrix contains all connector values and some additional columns 
   * for neuron properties: prune; type; bias.
   * @param neuronCount
   */
  public NetMatrix(int neuronCount) {
    // Rows are neurons; columns 0 to n-1 hold link weights from the row neuron to the column
    // neuron, columns n, n+1 and n+2 hold prune, type and bias. E.g. 4 neurons give a 4 x 7 matrix
    // with the type in column 5.
    super(neuronCount, neuronCount + 3);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  public NetMatrix clone() {
    // Rows are deep-copied by Matrix.clone.
    return (NetMatrix) super.clone();
  }

  /**
   * Checks whether this netMatrix is valid.
   * Valid refers to the existence of at least one input and one output neuron
   * that is not marked for pruning.
   * 
   * @return true, if this netTopology is valid
   */
  public boolean isValid() {
    boolean hasInputs = false;
    boolean hasOutputs = false;
    for (int from = 0; from < matrix.length; from++) {
      // Hidden neurons and neurons marked for pruning affect neither flag.
      if (getPrune(from)) continue;
      switch (getType(from)) {
      case INPUT:
        hasInputs = true;
        break;
      case OUTPUT:
        hasOutputs = true;
      }
    }
    // An empty matrix or one whose types are never set has no output and is invalid.
    return hasInputs && hasOutputs;
  }

  /**
   * Returns the number of neurons.
   * @return
   */
  public int getNeuronCount() {
    return matrix.length;
  }

  /**
   * Returns the number of input neurons.
   * @return
   */
  public int getInputNeuronCount() {
    int n = 0;
    // Unset types read as INPUT, because NaN cast to int is 0.
    for (int i = 0; i < matrix.length; i++)
      if (getType(i) == INPUT) n++;
    return n;
  }
  
  /**
   * Returns this neuron's prune marker.
   * True means the neuron is marked for pruning.
   * @param neuron
   * @return
   */
  public boolean getPrune(int neuron) {
    // An unset marker is NaN, and NaN != 0.0 is true, so it reads as marked.
    return matrix[neuron][matrix.length + PRUNE] != 0.0;
  }

  /**
   * Sets this neuron's prune marker.
   * True means the neuron is marked for pruning.
   * @param neuron
   * @param prune
   */
  public void setPrune(int neuron, boolean prune) {
    matrix[neuron][matrix.length + PRUNE] = (prune == true) ? 1.0 : 0.0;
  }

  /**
   * Returns this neuron's type.
   * possible values are INPUT, HIDDEN, and OUTPUT.
   * @param neuron
   * @return
   */
  public int getType(int neuron) {
    // NaN casts to 0, so a neuron without a type reads as INPUT; fractions are truncated.
    return (int) matrix[neuron][matrix.length + TYPE];
  }

  /**
   * Sets this neuron's type.
   * possible values are INPUT, HIDDEN, and OUTPUT.
   * @param neuron
   * @param type
   */
  public void setType(int neuron, int type) {
    matrix[neuron][matrix.length + TYPE] = type;
  }

  /**
   * Returns this neuron's bias value.
   * @param neuron
   * @return
   */
  public double getBias(int neuron) {
    // NaN means the neuron has no bias; getBiasCount skips such neurons.
    return getValue(neuron, matrix.length + BIAS);
  }

  /**
   * Sets this neurons bias value.
   * @param neuron
   * @param bias
   */
  public void setBias(int neuron, double bias) {
    matrix[neuron][matrix.length + BIAS] = bias;
  }

  /**
   * Returns the number of valid connections (links).
   * @return the number of valid connections
   */
  public int getLinkCount() {
    int count = 0;
    for (int from = 0; from < matrix.length; from++) {
      // Only the first n columns are links; the property columns must not be counted.
      for (int to = 0; to < matrix.length; to++) {
        if (isValid(getValue(from, to)))
          count++;
      }
    }
    return count;
  }

  /**
   * Returns the number of valid biases.
   * @return the number of valid biases
   */
  public int getBiasCount() {
    int count = 0;
    for (int i = 0; i < matrix.length; i++) { // if bias is valid
      if (isValid(getBias(i)))
        count++;
    }
    return count;
  }

 /**
   * Checks whether the given neuron has a predecessor that is not marked for pruning.
   * @param neuron the neuron to be checked for predecessors
   * @return true, if neuron has at least one predecessor
   */
  public boolean hasPredecessor(int neuron) {
    for (int from = 0; from < matrix.length; from++)
      if (isValid(from, neuron) && !getPrune(from)) return true;
    return false;
  }

  /**
   * Checks whether the given neuron has a successor that is not marked for pruning.
   * @param neuron the neuron to be checked for successors
   * @return true, if neuron has at least one successor
   */
  public boolean hasSuccessor(int neuron) {
    for (int to = 0; to < matrix.length; to++)
      if (isValid(neuron, to) && !getPrune(to)) return true;
    return false;
  }

  /**
   * Invalidates all edges which are connected to the given neuron.
   * 
   * @param neuron
   */
  public void pruneEdges(int neuron) {
    for (int i = 0; i < matrix.length; i++) {
      // Clears both the neuron's row and column, its self-link included; the property columns keep
      // their values.
      invalidate(neuron, i);
      invalidate(i, neuron);
    }
  }

  /**
   * Marks all those hidden neurons for pruning which have
   * no incoming or no outgoing connection.
   * 
   * Additionally, on request, all input and output neurons without output
   * or input connections are marked for pruning.
   */
  public void pruneNeurons(boolean input, boolean output) {
    // Hidden neurons are marked first; the input and output checks run only on request.
    pruneHidden();
    if (input) pruneInput();
    if (output) pruneOutput();
  }

  /**
   * Marks those hidden neurons for pruning which have
   * no incoming or no outgoing connection.
   */
  private void pruneHidden() {
    boolean loop = true;
    // Marked neurons no longer count as predecessors or successors, so a mark can leave a
    // neighbour stranded. The loop ends after a pass that marks nothing new.
    while (loop) {
      loop = false;
      for (int neuron = 0; neuron < matrix.length; neuron++) { 
        // Neurons whose marker is unset (NaN) read as marked and are skipped.
        if (getType(neuron) == HIDDEN && !getPrune(neuron) // only unpruned hidden neurons
            && (!hasPredecessor(neuron) || !hasSuccessor(neuron))) {
          setPrune(neuron, true);
          loop = true;
        }
      }
    }
  }

  /**
   * Marks those input neurons for pruning which have no output connections.
   */
  private void pruneInput() {
    // Writes a line to standard output on every call.
    System.out.println("Prune inputs.");
    for (int neuron = 0; neuron < matrix.length; neuron++) {
      if (getType(neuron) == INPUT          // only input neurons
          && !hasSuccessor(neuron)) {
        setPrune(neuron, true);
      }
    }
  }

  /**
   * Marks those output neurons for pruning, which have no input connections.
   */
  private void pruneOutput() {
    for (int neuron = 0; neuron < matrix.length; neuron++) {
      if (getType(neuron) == OUTPUT          // only output neurons
          && !hasPredecessor(neuron)) {
        setPrune(neuron, true);
      }
    }
  }

  /**
   * Checks whether the given neuron has an input neuron as predecessor.  
   * @param neuron The neuron to be checked for receiving input data
   * @return true, if the neuron receives input data directly or indirectly
   */
  private boolean hasInput(int neuron) {
    for (int from = 0; from < matrix.length; from++) {
      if (isValid(from, neuron)
          && (getType(from) == INPUT || hasInput(from))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks whether the given neuron has an output neuron as successor.  
   * @param neuron The neuron to be checked for sending output data
   * @return true, if the neuron sends data drectly or indirectly to an output
   */
  private boolean hasOutput(int neuron) {
    for (int to = 0; to < matrix.length; to++) {
      if (isValid(neuron, to)
          && (getType(to) == OUTPUT || hasOutput(to))) {
        return true;
      }
    }
    return false;
  }
}
