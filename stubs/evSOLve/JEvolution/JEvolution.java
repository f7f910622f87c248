/*
 * Stand-in for evSOLve.JEvolution.JEvolution of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution;

import evSOLve.JEvolution.chromosomes.Chromosome;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The genetic algorithm, one instance. The genotype model lists one chromosome for each place of
 * a genome; the phenotype is the template that each individual clones.
 */
public class JEvolution {
    private static JEvolution instance;
    private List<Chromosome> genotypeModel = new ArrayList<Chromosome>();
    private Phenotype phenotype;
    private Reporter reporter;
    private int maximalGenerations = 100;
    private int populationSize = 50;
    private int runs = 1;
    private double shuffleRate = 0.1;
    private Random random = new Random();

    private JEvolution() {
    }

    public static JEvolution getInstance() {
        if (instance == null)
            instance = new JEvolution();
        return instance;
    }

    public void addChromosome(Chromosome chromosome) {
        genotypeModel.add(chromosome);
    }

    public List<Chromosome> getGenotypeModel() {
        return genotypeModel;
    }

    public void setPhenotype(Phenotype phenotype) {
        this.phenotype = phenotype;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public int getMaximalGenerations() {
        return maximalGenerations;
    }

    public void setMaximalGenerations(int maximalGenerations) {
        this.maximalGenerations = maximalGenerations;
    }

    public int getPopulationSize() {
        return populationSize;
    }

    public void setPopulationSize(int populationSize) {
        this.populationSize = populationSize;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public double getShuffleRate() {
        return shuffleRate;
    }

    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    /**
     * Runs the algorithm: each run starts from random genomes, scores each generation, reports it,
     * and breeds the next. The reporter hears of each generation, each run's end and the end.
     *
     * @return the fittest individual of all runs.
     */
    public Individual evolve() {
        Individual best = null;
        for (int run = 0; run < runs; run++) {
            Population population = new Population();
            for (int i = 0; i < populationSize; i++) {
                List<Chromosome> genome = new ArrayList<Chromosome>();
                for (Chromosome model : genotypeModel) {
                    Chromosome chromosome = model.copy();
                    chromosome.randomize(random);
                    genome.add(chromosome);
                }
                population.add(new Individual(genome, (Phenotype) phenotype.clone()));
            }
            for (int generation = 0; generation < maximalGenerations; generation++) {
                if (generation > 0)
                    population = breed(population);
                for (int i = 0; i < population.getSize(); i++)
                    population.getIndividual(i).evaluate();
                if (reporter != null)
                    reporter.doStatistics(population);
                Individual fittest = population.getBest();
                if (best == null || fittest.getFitness() > best.getFitness())
                    best = fittest;
            }
            if (reporter != null)
                reporter.doStatistics();
        }
        if (reporter != null)
            reporter.reportEnd();
        return best;
    }

    /**
     * The next generation: the fittest parent, then children of parents chosen by tournaments of
     * two, crossed at each chromosome's crossover rate, swapping whole chromosomes at the shuffle
     * rate, and mutated.
     */
    private Population breed(Population parents) {
        Population children = new Population();
        children.add(parents.getBest().copy());
        while (children.getSize() < populationSize) {
            List<Chromosome> first = select(parents).copyGenome();
            List<Chromosome> second = select(parents).copyGenome();
            for (int k = 0; k < first.size(); k++) {
                if (random.nextDouble() < first.get(k).getCrossoverRate())
                    first.get(k).crossover(second.get(k), random);
                if (random.nextDouble() < shuffleRate) {
                    Chromosome chromosome = first.get(k);
                    first.set(k, second.get(k));
                    second.set(k, chromosome);
                }
            }
            addChild(children, first);
            addChild(children, second);
        }
        return children;
    }

    private void addChild(Population children, List<Chromosome> genome) {
        if (children.getSize() < populationSize) {
            for (Chromosome chromosome : genome)
                chromosome.mutate(random);
            children.add(new Individual(genome, (Phenotype) phenotype.clone()));
        }
    }

    private Individual select(Population population) {
        Individual first = population.getIndividual(random.nextInt(population.getSize()));
        Individual second = population.getIndividual(random.nextInt(population.getSize()));
        return (second.getFitness() > first.getFitness()) ? second : first;
    }
}
