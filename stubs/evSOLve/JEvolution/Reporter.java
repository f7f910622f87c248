/*
 * Stand-in for evSOLve.JEvolution.Reporter of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution;

/**
 * Told of each scored generation, of the end of each run, and of the end of all runs.
 */
public interface Reporter {

    void doStatistics(Population population);

    void doStatistics();

    void reportEnd();
}
