package talneren.misc;

import boone.Link;
import boone.NeuralNet;
import boone.Neuron;

import java.util.ArrayList;
import java.util.List;

public class Utilities {


  /**
   * Returns the class name of the given instance.
   * @param instance
   * @return the class name
   */
  public static String getClassName(Object instance) {
    if (instance == null) return null;
    // E.g. "talneren.misc.Matrix" becomes "Matrix"; a nested class keeps its "Outer$Inner" form.
    return cutHeadAtLast(instance.getClass().getName(), '.');
  } 
  

  /**
   * Cuts the given String's head at and including 
   * the last indication of the given char.
   * @param s the String to cut
   * @param type the type indicator
   * @return the String "s" cut at "." without leading/trailing whitespace
   */
  private static String cutHeadAtLast(String s, char type) {
    s = s.trim();
    int index = s.lastIndexOf(type);

    // Without the char, the whole trimmed string is returned.
    if (index == -1) return s;
    else return s.substring(index + 1, s.length());
  }

    /**
     * Generates a topological order of the given net's neuron list.
     * The generated list can be used for a more efficient forward pass.
     * @param net The neural net whose neurons are to be topologically sorted.
     * @return The list of the net's neurons in topological order.
     */
    public static List<Neuron> getTopologicalSort(NeuralNet net) {
      // Order is inputs, hidden neurons in the net's index order, then outputs. The list is
      // topological only if the hidden neurons' index order already follows link direction.
      List<Neuron> list = new ArrayList<Neuron>();
  
      // first add all input neurons to the list
      for (int i = 0, n = net.getInputNeuronCount(); i < n; i++) {
        list.add(net.getInputNeuron(i));
      }
  
      // now add all hidden units
      for (int i = 0, n = net.getNeuronCount(); i < n; i++) {
        Neuron neuron = net.getNeuron(i);
        // Only hidden neurons are added here, so inputs and outputs appear once.
        if (neuron.isHiddenNeuron()) {
          list.add(neuron);
        }
      }
      
      // add all output units in the usual order
      for (int i = 0, n = net.getOutputNeuronCount(); i < n; i++) {
        list.add(net.getOutputNeuron(i));
      }
  
      return list;
    }

  /**
   * Clones the source link, and sets source, sink, and weight.
   * source and sink are given as new neurons to initialize the link
   * with, weight declares its strength.
   * Note that the given source neuron should be a new NeuralNet's neuron.
   * 
   * @param oldLink
   * @param source
   * @param sink
   * @param weight
   * @return
   */
  public static Link cloneLink(Link oldLink, Neuron source, Neuron sink, double weight) {
    // Because we don't want to change the old link, we clone it.
    Link newLink = (Link) oldLink.clone();
    // Only the copy is changed, so the old link keeps its endpoints and weight.
    newLink.setSource(source);
    newLink.setSink(sink);
    newLink.setWeight(weight);
    return newLink;
  }

  /**
   * Returns the number of digits of the given number in the given base.
   * Calculates (logBase(number)) + 1 for positive numbers.
   * @param base
   * @param number
   * @return
   */
  public static int getDigits(int base, int number) {
    int digits = 0;
    // E.g. base 10 and 345 give 3; 0 or negative numbers give 0. Base must be at least 2: base 1
    // never ends, base 0 divides by zero.
    for (; number > 0; digits++) {
      number /= base;
    }
    return digits;
  }
}
