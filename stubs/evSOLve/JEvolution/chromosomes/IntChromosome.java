/*
 * Stand-in for evSOLve.JEvolution.chromosomes.IntChromosome of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution.chromosomes;

import java.util.Random;

/**
 * Non-negative Integer bases below 2^16; a mutation draws a new one.
 */
public class IntChromosome extends Chromosome {
    private static final int LIMIT = 1 << 16;

    protected Object base(double uniform) {
        return (int) (uniform * LIMIT);
    }

    protected Object mutate(Object base, Random random) {
        return base(random.nextDouble());
    }
}
