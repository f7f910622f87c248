/*
 * Stand-in for evSOLve.JEvolution.JEvolutionException of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution;

/**
 * A checked exception of the genetic algorithm.
 */
public class JEvolutionException extends Exception {

    public JEvolutionException(String message) {
        super(message);
    }
}
