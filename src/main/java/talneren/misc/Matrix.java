package talneren.misc;

import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Utility class.
 *
 */
public class Matrix implements Cloneable {

  /**
   * The matrix of doubles.
   */
  protected double[][] matrix;

  /**
   * Creates a new, empty matrix of the given size, with its 
   * values set to not a numbers (Double.NaN), implying invalid values.
   * @param y
   * @param x
   */
  public Matrix(int y, int x) {
    // NaN marks an unset cell; isValid treats it as invalid.
    this(y, x, Double.NaN);
  }

  /**
   * Creates a new, empty matrix of the given size, with all values 
   * set to the given value.
   * @param y
   * @param x
   * @param value
   */
  public Matrix(int y, int x, double value) {
    // y rows of x columns; cells are addressed as [y][x].
    matrix = new double[y][x];
    fill(value);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  public Matrix clone() {
    Matrix clone = null;
    try {
      clone = (Matrix) super.clone();
      // Requires at least one row, since matrix[0] is read.
      clone.matrix = new double[matrix.length][matrix[0].length];
      for (int y = 0; y < matrix.length; y++) {
        // Each row gets its own array, so changes to the clone never reach this matrix.
        clone.matrix[y] = Arrays.copyOf(matrix[y], matrix[y].length);
      }
    } catch (CloneNotSupportedException e) {
      // should never happen, because our class implements Cloneable
    }
    // Stays null only if cloning were refused, which implementing Cloneable prevents.
    return clone;
  }

  /**
   * This method clears the matrix' content by filling all of its
   * cells with the given value.
   */
  public void fill(double value) {
    for (double[] row : matrix) {
      Arrays.fill(row, value);
    }
  }

  /**
   * Returns the value of the matrix cell specified by the given coordinates.
   * @param y
   * @param x
   * @return
   */
  public double getValue(int y, int x) {
    return matrix[y][x];
  }

  /**
   * Fills the matrix cell specified with the given value.
   * @param y
   * @param x
   * @param value
   */
  public void setValue(int y, int x, double value) {
    matrix[y][x] = value;
  }

  /**
   * Returns a multi line string representation of the matrix.
   */
  public String toString() {
    String out = "";
    NumberFormat fixedPoint = evSOLve.JEvolution.misc.Utilities.fixedPoint;
    for (double[] row : matrix) {
      // Every row begins with a newline, so the string starts with one, and every value is
      // followed by a space.
      out += "\n";
      for (double unit : row)
        out += fixedPoint.format(unit) + " ";
    }
    return out;
  }

  /**
   * Checks whether the given value is valid, i.e. a real number.
   * @param value
   * @return true, if given value is a real number
   */
  public boolean isValid(double value) {
    // Only NaN is invalid; infinities count as valid values.
    return !Double.isNaN(value);
  }

  /**
   * Checks whether the value at the cell specified by the given coordinates
   * is valid, i.e. a real number.
   * @param y
   * @param x
   * @return
   */
  public boolean isValid(int y, int x) {
    return isValid(matrix[y][x]);
  }

  /**
   * Invalidates the given cell, i.e. replaces its value by a not a number.
   * @param y
   * @param x
   */
  public void invalidate(int y, int x) {
    matrix[y][x] = Double.NaN;
  }
}
