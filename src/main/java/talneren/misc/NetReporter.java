package talneren.misc;

import boone.NeuralNet;
import boone.PatternSet;
import boone.training.NetError;

import evSOLve.JEvolution.Individual;
import evSOLve.JEvolution.Population;
import evSOLve.JEvolution.Reporter;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import talneren.NetPhenotype;

/**
 * Saves the best individual of each run.
 * 
 */
public class NetReporter implements Reporter {

  /**
   * The result file's stream.
   */
  protected PrintWriter printOut;
  
  /**
   * The report file's base name.
   */
  protected String nameBase;
  
  /**
   * The number of individual runs.
   */
  protected int runCount;

  /**
   * Holds the best individual of the current run.
   */
  protected Individual best;
  
  /**
   * Holds the fitness of the best result so far.
   */
  protected double bestFitness;
  
  /**
   * The run of the so-far best result.
   */
  protected int bestRun;

  /**
   * The constructor takes the stream for the result messages and the
   * base name of the files to which the best nets are saved.
   * @param printOut 
   * @param nameBase 
   */
  public NetReporter(PrintWriter printOut, String nameBase) {
    this.printOut = printOut;
    this.nameBase = nameBase;
  }

  /**
   * Keeps the best individual across calls until doStatistics() resets it; ties keep the earlier
   * one because the comparison is strict.
   */
  public void doStatistics(Population population) {
    // The first call after a reset seeds the best with individual 0.
    if (best == null) best = population.getIndividual(0);
    int size = population.getSize();
    Individual individual;
    for (int i = 0; i < size; i++) {
      individual = population.getIndividual(i);
      if (individual.getFitness() > best.getFitness()) {
        best = individual;
      }
    }
  }

  /**
   * Ends a run. Requires doStatistics(Population) to have been called since the last reset, else
   * best is null.
   */
  public void doStatistics() {
    printOut.println("Best net of run has fitness " + getBestIndividual().getFitness());
    NetPhenotype phenotype = (NetPhenotype) getBestIndividual().getPhenotype();
    NeuralNet net = phenotype.getNet();
    try {
      // E.g. nameBase "out" in run 3 gives "out-run03.xnet". A failed save is only printed and the
      // run still counts.
      net.save(new File(nameBase + String.format("-run%02d.xnet", runCount)));
    } catch (IOException e) {
      e.printStackTrace(System.err);
    }
    // The overall best uses the phenotype's fitness. bestFitness starts at 0.0, so bestRun stays 0
    // if no run scores above 0.
    double fitness = phenotype.getFitness();
    if (fitness  > bestFitness) {
      bestFitness = fitness;
      bestRun = runCount;
    }
    runCount++;
    best = null;
  }

  public Individual getBestIndividual() {
    return best;
  }

  public void reportEnd() {
    printOut.println("Overall best network emerged in run " + bestRun);
  }

  /**
   * Returns a string holding the given network's error data on the
   * given pattern set.
   * @param net
   * @param testSet
   * @return
   */
  public String netErrorString(NeuralNet net, PatternSet testSet) {
    double[] errors = NetError.netErrors(net, testSet, null, 0.0, 1.0);
    // Labels follow the index order of the returned error array.
    return "SSE " + errors[0]
          + ", MSE " + errors[1]
          + ", NRMSE " + errors[2]
          + ", SqE% " + errors[3]
          + ", ClErr " + errors[4];
  }
}
