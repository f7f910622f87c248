package talneren.misc;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Contains statistical information about an evolution cycle of a network
 *  
 */
public class EvoGenStats {

  /**
   * The stream to which the statistics are written as comma separated values.
   */
  protected PrintWriter statsOut;
  
  /**
   * Here we accumulate the statistics for each run.
   */
  protected double[] stats;
  
  /**
   * The constructor takes the file name to which the data is saved 
   * as its only argument.
   * 
   * @param fileName The name of the file to which the statistical data
   *                 should be saved. 
   */
  public EvoGenStats(String fileName) throws IOException {
    // Creates or truncates the file; a file that cannot be opened raises FileNotFoundException.
    statsOut = new PrintWriter(fileName);
    String head;
    head  = "Sample,isAlive,numberOfSurvivors,bestTestFitness,";
    head += "fitnessMean,fitnessMin,fitnessMax,fitnessDev,";
    head += "linksMean,linksMin,linksMax,linksDev,";
    head += "unitsMean,unitsMin,unitsMax,unitsDev,";
    head += "cyclesMean,cyclesMin,cyclesMax,cyclesDev";
    statsOut.println(head);
    // Groups of four (mean, min, max, dev) for fitness, links, units and cycles; index i matches
    // header column i + 4.
    stats = new double[16];
    // Minimum slots start at Double.MAX_VALUE so the first sample replaces them.
    stats[5] = Double.MAX_VALUE; // linksMin
    stats[9] = Double.MAX_VALUE; // unitsMin
    stats[13] = Double.MAX_VALUE; // cyclesMin
    stats[1] = Double.MAX_VALUE; // fitnessMin
  }
  
  public void close() {
    statsOut.close();
  }
}
