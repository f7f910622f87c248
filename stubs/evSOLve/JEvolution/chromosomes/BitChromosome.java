/*
 * Stand-in for evSOLve.JEvolution.chromosomes.BitChromosome of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution.chromosomes;

import java.util.Random;

/**
 * Boolean bases; a mutation flips one.
 */
public class BitChromosome extends Chromosome {

    protected Object base(double uniform) {
        return uniform >= 0.5;
    }

    protected Object mutate(Object base, Random random) {
        return !(Boolean) base;
    }
}
