/*
 * Stand-in for evSOLve.JEvolution.Individual of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution;

import evSOLve.JEvolution.chromosomes.Chromosome;

import java.util.ArrayList;
import java.util.List;

/**
 * A genome and the phenotype that it develops into.
 */
public class Individual {
    private List<Chromosome> genome;
    private Phenotype phenotype;
    private boolean evaluated;

    Individual(List<Chromosome> genome, Phenotype phenotype) {
        this.genome = genome;
        this.phenotype = phenotype;
    }

    public double getFitness() {
        return phenotype.getFitness();
    }

    public Phenotype getPhenotype() {
        return phenotype;
    }

    /**
     * Develops and scores the phenotype, once.
     */
    void evaluate() {
        if (!evaluated) {
            phenotype.doOntogeny(genome);
            phenotype.calcFitness();
            evaluated = true;
        }
    }

    /**
     * A new individual with a copy of the genome and a clone of the phenotype, as scored.
     */
    Individual copy() {
        Individual copy = new Individual(copyGenome(), (Phenotype) phenotype.clone());
        copy.evaluated = evaluated;
        return copy;
    }

    List<Chromosome> copyGenome() {
        List<Chromosome> copy = new ArrayList<Chromosome>();
        for (Chromosome chromosome : genome)
            copy.add(chromosome.copy());
        return copy;
    }
}
