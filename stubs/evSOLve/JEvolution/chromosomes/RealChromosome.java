/*
 * Stand-in for evSOLve.JEvolution.chromosomes.RealChromosome of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution.chromosomes;

import java.util.Random;

/**
 * Double bases, starting in 0..1; a mutation adds a normal deviate of 0.1.
 */
public class RealChromosome extends Chromosome {

    protected Object base(double uniform) {
        return uniform;
    }

    protected Object mutate(Object base, Random random) {
        return (Double) base + 0.1 * random.nextGaussian();
    }
}
