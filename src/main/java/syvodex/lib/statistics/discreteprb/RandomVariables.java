/*
 * Models discrete random variables and event probabilities, and also rewrites formula text.
 * RandomVariables passes each call unchanged to one private implementation object, which holds all
 * state. The implementation keeps a Vector of variables, each a value array with probabilities
 * normalized from integer weights plus a lazily cached mean and variance. It also keeps an event
 * table that pairs integer ids with probabilities; setProbability must fill it before the
 * event-probability methods can work. Methods taking phi and weights arrays, or three
 * probabilities, use no stored state. The text part builds inclusion–exclusion laws and expands E,
 * M, V, C and R expressions by splitting at top-level operators and then dropping redundant
 * brackets.
 */
package syvodex.lib.statistics.discreteprb;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializing this object also serializes the implementation it holds, including the variable list
 * and event table, since Vector and every stored type are Serializable.
 */
public class RandomVariables implements Serializable{
    /**
     * Created in each constructor and never replaced, so all calls act on the same variable list
     * and event table.
     */
    private RandomVariablesImplementation reference = null;

    /** Creates new RandomVariables */
    public RandomVariables() {
      // Starts with no variables and no event table; the event-probability methods throw
      // ProbabilityNotSetException until setProbability is called.
      reference = new RandomVariablesImplementation();
    }

    /**
     * The new variable sits at index 0 and is normalized exactly as addRandomVariable does.
     */
    public RandomVariables(double[] values, int[] weights){
      reference = new RandomVariablesImplementation(values, weights);
    }

    public void addRandomVariable(double values[], int weights[]){
      reference.addRandomVariable(values, weights);
    }

    public void insertRandomVariable(int i, double[] values, int[] weights){
      reference.insertRandomVariable(i, values, weights);
    }

    public void removeRandomVariable(int position){
      reference.removeRandomVariable(position);
    }

    public double[] getFunctionOfRandomVariable(int i){
    	return reference.getFunctionOfRandomVariable(i);
    }

    public double[] getProbabilityOfRandomVariable(int i){
    	return reference.getProbabilityOfRandomVariable(i);
    }

    /**
     * Only normalizes the given weights and returns them; stored variables and the event table are
     * not touched.
     */
    public double[] probabilityOfEvents(int[] weights){
    	return reference.probabilityOfEvents(weights);
    }

    public double cumulativeDistFunc(int i, double x){
    	return reference.cumulativeDistFunc(i,x);
    }

    public double cumulativeProbDistFunc(double[] phi, int[]weights, double x){
    	return reference.cumulativeProbDistFunc(phi,weights,x);
    }

    public double expectedValue(int i){
    	return reference.expectedValue(i);
    }

    public double expectedValue(double[] phi, int[] weights){
    	return reference.expectedValue(phi,weights);
    }

    public double variance(int i){
    	return reference.variance(i);
    }

    public double variance(double[] phi, int[] weights){
    	return reference.variance(phi,weights);
    }

    /**
     * This overload range-checks every probability and may throw; the int-sum overload below does
     * no check and numbers the ids 0..n-1 itself.
     */
    public void setProbability(int[] set, double[] probability) throws WrongProbabilityException {
    	reference.setProbability(set, probability);
    }

    public void setProbability(int sum, int[] probability){
    	reference.setProbability(sum, probability);
    }

    public double[] getSetOfProbability(){
    	return reference.getSetOfProbability();
    }

    public double[] getProbability(){
    	return reference.getProbability();
    }

    public double probability(int[] event) throws ProbabilityNotSetException, IncompatibleEventException{
    	return reference.probability(event);
    }

    public double probabilityUnion(int[] event1, int[] event2) throws IncompatibleEventException, ProbabilityNotSetException{
    	return reference.probabilityUnion(event1, event2);
    }

    public double probabilityIntersection(int[] event1, int[] event2) throws IncompatibleEventException, ProbabilityNotSetException{
    	return reference.probabilityIntersection(event1, event2);
    }

    public double conditionalProbability(int[] event1, int[] event2) throws IncompatibleEventException, ProbabilityNotSetException{
    	return reference.conditionalProbability(event1, event2);
    }

    public double complementaryProbability(int[] event) throws IncompatibleEventException, ProbabilityNotSetException{
    	return reference.complementaryProbability(event);
    }

    public double eventProbability(double P1, double P2, double P3) throws WrongProbabilityException{
    	return reference.eventProbability(P1, P2, P3);
    }

    public double probabilityOfUnion(double P1, double P2, double P3) throws WrongProbabilityException{
    	return reference.probabilityOfUnion(P1, P2, P3);
    }

    public double probabilityOfIntersection(double P1, double P2, double P3) throws WrongProbabilityException{
    	return reference.probabilityOfIntersection(P1, P2, P3);
    }

    /**
     * Returns an empty string for n outside 2..13.
     */
    public String unionLaw(int n){
    	return reference.unionLaw(n);
    }

    public String intersectionLaw(int n){
    	return reference.intersectionLaw(n);
    }

    public String simplify(String formula){
    	return reference.simplify(formula);
    }

  /**
   * Holds the variable Vector, the event ids and their probabilities; the fields are read and
   * written only through the methods below.
   */
  private static class RandomVariablesImplementation implements Serializable{
    /** Holds value of property variables. */
    private Vector variables;

    /** Holds value of property setOfMembersEvents. */
    private int[] setOfMembersEvents = null;

    /** Holds value of property localProbability. */
    private double[] localProbability = null;

    public RandomVariablesImplementation(){
      variables = new Vector();
    }

    public RandomVariablesImplementation(double[] values, int[] weights){
      variables = new Vector();
      addRandomVariable(values,weights);
    }

    /**
     * Inclusion–exclusion for the union of n events; n=2 gives p(A+B)=p(A)+p(B)-p(A*B).
     */
    public String unionLaw(int n){
      if (n<=1 || n>=14) return("");
      return(Laws(n,'+'));
    }

    /**
     * n=2 gives p(A*B)=p(A)+p(B)-p(A+B); n=3 gives
     * p(A*B*C)=-p(A)-p(B)-p(C)+p(A*B)+p(A*C)+p(B*C)+p(A+B+C).
     */
    public String intersectionLaw(int n){
      if (n<=1 || n>=14) return("");
      return(Laws(n,'*'));
    }

    /**
     * Writes the left side, then one p(...) term for every subset of sizes 1..nr-1 in
     * lexicographic order, then the all-events term built with the opposite operation. Subset
     * terms always join their letters with '*'. Signs alternate with subset size; semn picks which
     * parity is negative, and primul_membru suppresses the sign of the first term.
     */
    private String Laws(int nr, char ch){
      int i,k,nr_mem,semn;
      boolean eq=true,primul_membru=true;
      // r[1..nr_mem] holds the current subset as strictly increasing letter numbers 1..nr; r[0]
      // stays 0 so the first position starts from 0 and advances to 1.
      int r[] = new int[30];
      char opposite;
      StringBuffer s = new StringBuffer();

      s.append(probability(nr, ch));
      s.append('=');

      // the last term uses the opposite operation
      if (ch=='*') opposite = '+'; else opposite = '*';

      // With semn 0, odd-sized terms get '+' and even-sized ones '-'; semn 1 reverses this. Only
      // the intersection law with odd nr starts with a negative term, so only that case needs semn
      // 1 and an explicit sign before its first term.
      if (nr%2==0) {
        semn=0;primul_membru=true;
      }
      else
        if (ch=='+'){
          semn=0;primul_membru=true;
        }
        else {
          semn=1;primul_membru=false;
        }
      for (nr_mem=1;nr_mem<nr;nr_mem++){
        // Backtracking over combinations: position i is advanced, and if it cannot advance, the
        // loop steps back. A filled position nr_mem emits the subset; otherwise the next position
        // starts at the previous value so values stay increasing. For nr=3, nr_mem=2 this yields
        // 1,2 then 1,3 then 2,3.
        i=1;r[1]=0;r[0]=0;eq=true;
        while (i>0) {
          // Runs at most once: a successful succ sets eq to false and ends it.
          while (eq==true && succ(i,r,nr_mem,nr))
            eq=false;
          if (eq==true) i--;
          else
            if (i==nr_mem) {
              if (!primul_membru) {
                if (nr_mem%2==0){
                  if (semn!=0) s.append('+'); else s.append('-');
                }
                else {
                  if (semn!=0) s.append('-'); else s.append('+');
                }
              }
              primul_membru=false;
              s.append("p(");

              for (k=1;k<nr_mem;k++) {
                // '@'+1 is 'A', so letter number k maps to the k-th capital letter.
                s.append((char)('@'+r[k]));
                s.append("*");
              }
              s.append((char)('@'+r[nr_mem]));
              s.append(")");
            } /* endif i */
            else {i++;r[i]=r[i-1];}
              // Runs after every branch, whatever the indentation suggests, so that the next pass
              // tries again to advance position i.
              eq=true;
        }
      }

        // For n=3 this appends +p(A*B*C) to the union law and +p(A+B+C) to the intersection law;
        // for n=2 both laws end with a '-' term.
        if (nr%2==1) s.append('+'); else s.append('-');
        s.append(probability(nr, opposite));

      return(s.toString());

    }

    /**
     * n=3 with '+' gives p(A+B+C); with '*' it gives p(A*B*C).
     */
    private String probability(int n, char ch){
      StringBuffer s = new StringBuffer();
      s.append("p(");
      for (int i=0; i<(n-1); i++)
      {
        s.append((char)('A' + i));s.append(ch);
      }
      s.append( (char)('A'+ n-1));
      s.append(')');
      return(s.toString());
    }

    /**
     * Increments r[i] and returns true, unless i is beyond the subset size or r[i] already equals
     * nr, the largest letter number.
     */
    private boolean succ(int i, int r[], int nr_mem, int nr){

      if ((i>nr_mem) || (r[i]>=nr))
        return(false);
      r[i]=r[i]+1;
      return(true);
    }

    /**
     * Text outside function calls is copied unchanged; each call such as E[...] is taken from its
     * letter to its matching ']' and replaced by its expansion. Example: E[X+Y] becomes
     * [E[X]+E[Y]], and elimin turns that into E[X]+E[Y].
     */
    public String simplify(String formula){
      StringBuffer stringBuffer = new StringBuffer();

      for (int i=0; i<formula.length(); i++){
        if (isFunction(formula.charAt(i))){
          int positionOfLastElement;
          StringBuffer subString = new StringBuffer();
          // Starting the search at the letter counts the call's own '[', so the search stops at
          // the matching ']' and not at an inner one.
          positionOfLastElement = findChar(formula, i, ']');
          for (int j=i; j<=positionOfLastElement; j++)
            subString.append(formula.charAt(j));
          // Each expansion is bracketed, so a sum stays whole beside '*' or after '-'; elimin
          // drops the brackets that change nothing.
          stringBuffer.append('[').append(function(subString.toString())).append(']');
          // Moves to the ']'; the loop increment then continues with the character after the call.
          i = positionOfLastElement;
          continue;
        }
        stringBuffer.append(formula.charAt(i));
      }
      return(elimin(stringBuffer.toString()));
    }

    /**
     * Removes brackets that do not change the meaning. A bracket is dropped when it follows '+',
     * '[' or the string start and precedes '+', '-', ']' or the string end. It is also dropped
     * when its content has no '+', '-', '/' or '^', is not a function argument, and is not
     * followed by '^'.
     */
    private String elimin(String expression){
      StringBuffer stringBuffer;

      stringBuffer = new StringBuffer();
      // Any character other than '[' is copied. A '[' is either dropped along with its ']' while
      // its content is recursed, or copied alone so the scan continues inside it. Example:
      // [2]*[M[X]] becomes 2*M[X]. Both outer pairs precede or follow '*' but hold no operator,
      // while the bracket after M is a function argument and stays.
      for (int l=0; l <expression.length();l++){
        if (expression.charAt (l) == '['){
          int positionOfLastElement;
          StringBuffer subString;
          boolean isThereAPlusOrABracketBefore;
          boolean isThereAPlusOrAMinusAfter;

          positionOfLastElement = findChar(expression, l, ']');
          if (positionOfLastElement != -1){
            subString = new StringBuffer();
            for (int j = l+1; j < positionOfLastElement; j ++)
              subString.append(expression.charAt(j));
            //we have checked to see if there is a '+' or a '['
            //on the position before '[' (a '-' there would flip the signs inside)
            isThereAPlusOrABracketBefore =
              (l > 0) && (expression.charAt(l-1) == '+' ||
              expression.charAt(l - 1) == '[');
            // Reads the character right after the closing ']'.
            isThereAPlusOrAMinusAfter = (positionOfLastElement < expression.length() - 1) &&
              (expression.charAt(positionOfLastElement+1) == '+' || expression.charAt(positionOfLastElement+1) == '-' ||
              expression.charAt(positionOfLastElement+1) == ']');
            // True unless the bracket both starts the text or follows '+' or '[' and also ends the
            // text or precedes '+', '-' or ']'.
            if (!((l == 0) || isThereAPlusOrABracketBefore)
            || !((positionOfLastElement == expression.length() - 1)
            || isThereAPlusOrAMinusAfter)){
              //the function isntPlusorMinus returns true
              //if subString doesn't contain any +, -, / or ^
              if (!(l > 0 && isFunction(expression.charAt(l-1))) &&
              isntPlusorMinus(subString.toString()))
                if ((positionOfLastElement == expression.length() - 1) ||
                !(expression.charAt(positionOfLastElement + 1) == '^')){
                  // Recursing on the content also removes redundant brackets nested inside; l then
                  // jumps to the ']' so it is not copied.
                  stringBuffer.append(elimin(subString.toString()));
                  l = positionOfLastElement;

                }
                else
                  stringBuffer.append(expression.charAt(l));
              else
                stringBuffer.append(expression.charAt (l));
            }
            else{
              // In a free position the brackets go whatever they hold, since '+' or a start before
              // and a sign or end after cannot change grouping.
              stringBuffer.append(elimin(subString.toString()));
              l = positionOfLastElement;

            }
          }
          else{
            // An unmatched '[' is copied as an ordinary character.
            stringBuffer.append(expression.charAt(l));

          }
        }
        else{
          stringBuffer.append(expression.charAt(l));

        }
      }
      return(stringBuffer.toString());
    }

    /**
     * Only top-level operators count; those inside nested brackets are ignored, so [a+b]*c gives
     * true.
     */
    private boolean isntPlusorMinus(String subString){
      return((findChar(subString, 0, '+') == -1) && (findChar(subString, 0, '-') == -1) && (findChar(subString, 0, '/') == -1) && (findChar(subString, 0, '^') == -1));
    }

    /**
     * Tries rules in order: split at the first top-level '+' or '-'; split at the first top-level
     * '*' into [E left]*[E right]; divide by a constant right side; unwrap enclosing brackets;
     * expand a leading function; keep a constant; otherwise wrap in E[...]. Example: X*Y+3 gives
     * [E[X]]*[E[Y]]+3.
     */
    private String solve_e(String formula){
      int l, poz_h, poz_div, poz_min, poz_minus, poz_plus;
      StringBuffer stringBuffer, subString, subString1;
      String expanded;

      // An empty operand, as before a leading '-', stays empty.
      if (formula.length() == 0) return(formula);
      //find poz_plus
      poz_plus = findChar(formula,0,'+');
      poz_minus = findChar(formula,0,'-');
      // The earlier of the two operators is the split point; findChar gives -1 for a missing one,
      // so that -1 must not be taken as the minimum.
      if (poz_plus == -1)
        poz_min = poz_minus;
      else if (poz_minus == -1)
        poz_min = poz_plus;
      else
        poz_min = min (poz_plus, poz_minus);
      if (poz_min != -1){
        stringBuffer = new StringBuffer();
        subString = new StringBuffer();
        subString1 = new StringBuffer();
        // Splitting at the first operator and solving the rest whole keeps order and signs, so
        // A-B+C gives E[A]-E[B]+E[C].
        for (l=0; l<poz_min; l++)
          subString.append(formula.charAt(l));
        stringBuffer.append(solve_e(subString.toString()));
        stringBuffer.append(formula.charAt(poz_min));
        for (l = poz_min + 1; l < formula.length(); l++)
          subString1.append(formula.charAt(l));
        stringBuffer.append(solve_e(subString1.toString()));
        return(stringBuffer.toString());
      }
      //find "*"
      poz_h=findChar(formula, 0, '*');
      // Any product is split, whether or not a factor is constant; each side is bracketed so a sum
      // coming back from a side stays grouped, e.g. [X+Y]*Z gives [E[X]+E[Y]]*[E[Z]].
      if (poz_h != -1){
        stringBuffer = new StringBuffer();
        subString = new StringBuffer();
        subString1 = new StringBuffer();
        stringBuffer.append('[');
        for (l = 0; l < poz_h; l++)
          subString.append(formula.charAt(l));
        stringBuffer.append(solve_e(subString.toString()));
        stringBuffer.append(']');
        stringBuffer.append(formula.charAt(poz_h));
        stringBuffer.append('[');
        for (l = poz_h + 1; l < formula.length(); l++)
          subString1.append(formula.charAt(l));
          stringBuffer.append(solve_e(subString1.toString()));
        stringBuffer.append(']');

        return(stringBuffer.toString());
      }
      //find '/'
      poz_div = findChar(formula,0,'/');
      if (poz_div != -1){
        stringBuffer = new StringBuffer();
        subString = new StringBuffer();
        subString1 = new StringBuffer();
        for (l = poz_div + 1; l < formula.length(); l++)
          subString1.append(formula.charAt(l));
        // Only a constant divisor is split off; X/Y falls through and ends as E[X/Y].
        if (isConstant(subString1.toString())){
          for (l = 0; l < poz_div; l++)
            subString.append(formula.charAt(l));
          stringBuffer.append(solve_e(subString.toString()));
          stringBuffer.append(formula.charAt(poz_div));
          stringBuffer.append(subString1.toString());
          return(stringBuffer.toString());
        }
      }
      // Text that starts with '[' and ends with ']' is solved without them, so operators inside
      // become visible to the earlier rules.
      if (formula.charAt(0) == '[' && formula.charAt(formula.length()-1) == ']'){
        stringBuffer= new StringBuffer();
        for (l=1;l<formula.length()-1;l++)
          stringBuffer.append(formula.charAt(l));
        return(solve_e(stringBuffer.toString()));
      }
      // An expansion that still has a top-level '+', '-' or '*' is solved again; otherwise it is
      // wrapped in E[...] unless the constant test returns first.
      if (isFunction(formula.charAt(0))){
        expanded = function(formula);
        if (findChar(expanded, 0, '+') != -1 ||
        findChar(expanded, 0, '-') != -1 || findChar(expanded, 0, '*') != -1)
          return(solve_e(expanded));
        else
        {
          stringBuffer = new StringBuffer();
          for (l = 1; l < expanded.length(); l ++)
            stringBuffer.append(expanded.charAt(l));
          if (isConstant(stringBuffer.toString()))
            return(stringBuffer.toString());
          else
          {
            stringBuffer = new StringBuffer("E[");
            stringBuffer.append(expanded);stringBuffer.append(']');
            return(stringBuffer.toString());
          }

        }
      }
      // isConstant only looks for capitals, so text such as 2.5 or a returns unchanged.
      if (isConstant(formula)) return(formula);

      stringBuffer = new StringBuffer("E[");
      stringBuffer.append(formula);stringBuffer.append(']');

      return(stringBuffer.toString());
    }

    /**
     * Uses the same order of rules as solve_e, except that a product is split only at a top-level
     * '*' with a constant factor on at least one side. X*Y gives M[X*Y], while 2*X gives
     * [2]*[M[X]].
     */
    private String solve_m(String formula){
      int l, k, j, poz_h, poz_div, poz_min, poz_minus, poz_plus;
      StringBuffer stringBuffer, subString, subString1;
      String expanded;

      // An empty operand, as before a leading '-', stays empty.
      if (formula.length() == 0) return(formula);
      //find poz_plus
      poz_plus = findChar(formula,0,'+');
      poz_minus = findChar(formula,0,'-');
      if (poz_plus == -1)
        poz_min = poz_minus;
      else if (poz_minus == -1)
        poz_min = poz_plus;
      else
        poz_min = min (poz_plus, poz_minus);
      if (poz_min != -1){
        stringBuffer = new StringBuffer();
        subString = new StringBuffer();
        subString1 = new StringBuffer();
        for (l=0; l<poz_min; l++)
          subString.append(formula.charAt(l));
        stringBuffer.append(solve_m(subString.toString()));
        stringBuffer.append(formula.charAt(poz_min));
        for (l = poz_min + 1; l < formula.length(); l++)
          subString1.append(formula.charAt(l));
        stringBuffer.append(solve_m(subString1.toString()));
        return(stringBuffer.toString());
      }
      //find "*"
      for (k=0,poz_h=findChar(formula, k,'*');poz_h != -1; k=poz_h+1,
      poz_h=findChar(formula, k,'*')){
          if (poz_h != -1){
            stringBuffer = new StringBuffer();
            subString = new StringBuffer();
            subString1 = new StringBuffer();
            for (j = 0; j < poz_h; j++)
              subString.append(formula.charAt(j));
            for (j = poz_h + 1; j < formula.length(); j++)
              subString1.append(formula.charAt(j));
            if (isConstant(subString.toString()) ||
            isConstant(subString1.toString())){
              stringBuffer.append('[');
              stringBuffer.append(solve_m(subString.toString()));
              stringBuffer.append(']');
              stringBuffer.append(formula.charAt(poz_h));
              stringBuffer.append('[');
              stringBuffer.append(solve_m(subString1.toString()));
              stringBuffer.append(']');
              return(stringBuffer.toString());
            }
          }
      }
      //find '/'
      poz_div = findChar(formula,0,'/');
      if (poz_div != -1){
        stringBuffer = new StringBuffer();
        subString = new StringBuffer();
        subString1 = new StringBuffer();
        for (l = poz_div + 1; l < formula.length(); l++)
          subString1.append(formula.charAt(l));
        if (isConstant(subString1.toString())){
          for (l = 0; l < poz_div; l++)
            subString.append(formula.charAt(l));
          stringBuffer.append(solve_m(subString.toString()));
          stringBuffer.append(formula.charAt(poz_div));
          stringBuffer.append(subString1.toString());
          return(stringBuffer.toString());
        }
      }

      if (formula.charAt(0) == '[' && formula.charAt(formula.length()-1) == ']'){
        stringBuffer= new StringBuffer();
        for (l=1;l<formula.length()-1;l++)
          stringBuffer.append(formula.charAt(l));
        return(solve_m(stringBuffer.toString()));
      }

      if (isFunction(formula.charAt(0))){
        expanded = function(formula);
        if (findChar(expanded, 0, '+') != -1 ||
        findChar(expanded, 0, '-') != -1 || findChar(expanded, 0, '*') != -1)
          return(solve_m(expanded));
        else
        {
          if (isConstant(expanded)) return(expanded);
          stringBuffer = new StringBuffer("M[");
          stringBuffer.append(expanded);stringBuffer.append(']');
          return(stringBuffer.toString());
        }

      }

      if (isConstant(formula)) return(formula);

      stringBuffer = new StringBuffer("M[");
      stringBuffer.append(formula);stringBuffer.append(']');
      return(stringBuffer.toString());
    }

    /**
     * A sum or difference becomes the sum of the parts' variances. A product or quotient with one
     * constant c scales the other part's variance by [[c]^2], and two constant sides give 0.
     * Example: 3*X-Y gives [[3]^2]*[V[X]]+V[Y].
     */
    private String solve_v(String formula){
      int l, k, poz_minus, poz_plus, poz_min, poz_h, poz_div;
      StringBuffer stringBuffer, subString, subString1;
      String expanded;
      // An empty operand, as before a leading '-', stays empty.
      if (formula.length() == 0) return(formula);
      //find poz_plus
      poz_plus = findChar(formula,0,'+');
      poz_minus = findChar(formula,0,'-');
      if (poz_plus == -1)
        poz_min = poz_minus;
      else if (poz_minus == -1)
        poz_min = poz_plus;
      else
        poz_min = min (poz_plus, poz_minus);
      if (poz_min != -1){
        stringBuffer = new StringBuffer();
        subString = new StringBuffer();
        subString1 = new StringBuffer();
        for (l=0; l<poz_min; l++)
          subString.append(formula.charAt(l));
        stringBuffer.append(solve_v(subString.toString()));
        // variances of independent terms add, whether the terms are added or subtracted
        stringBuffer.append('+');
        for (l = poz_min + 1; l < formula.length(); l++)
          subString1.append(formula.charAt(l));
        stringBuffer.append(solve_v(subString1.toString()));
        return(stringBuffer.toString());
      }
      //find "*"
      poz_h=findChar(formula, 0, '*');
      while (poz_h != -1) {
        if (poz_h != -1){
          stringBuffer = new StringBuffer();
          subString = new StringBuffer();
          subString1 = new StringBuffer();
          for (l = 0; l < poz_h; l++)
            subString.append(formula.charAt(l));
          for (l = poz_h + 1; l < formula.length(); l++)
            subString1.append(formula.charAt(l));
          // With neither side constant, the loop moves to the next '*' and may end with V[...] of
          // the whole text.
          if (isConstant(subString.toString()) &&
          isConstant(subString1.toString())) return("0");
          else if (isConstant(subString.toString())){
            stringBuffer.append("[["+subString.toString()+"]^2]");
            stringBuffer.append(formula.charAt(poz_h));
            stringBuffer.append('[');
            stringBuffer.append(solve_v(subString1.toString()));
            stringBuffer.append(']');
            return(stringBuffer.toString());
          }
          else if (isConstant(subString1.toString())){
            stringBuffer.append('[');
            stringBuffer.append(solve_v(subString.toString()));
            stringBuffer.append(']');
            stringBuffer.append(formula.charAt(poz_h));
            stringBuffer.append("[["+subString1.toString()+"]^2]");
            return(stringBuffer.toString());
          }
        }
        k=poz_h+1; poz_h=findChar(formula, k,'*');
      }

      poz_div=findChar(formula, 0,'/');
      while (poz_div != -1) {
        if (poz_div != -1){
          stringBuffer = new StringBuffer();
          subString = new StringBuffer();
          subString1 = new StringBuffer();
          for (l = 0; l < poz_div; l++)
            subString.append(formula.charAt(l));
          for (l = poz_div + 1; l < formula.length(); l++)
            subString1.append(formula.charAt(l));
          // Only a constant divisor scales: X/2 gives [V[X]]/[[2]^2]; a constant numerator over a
          // nonconstant divisor is not split.
          if (isConstant(subString.toString()) &&
          isConstant(subString1.toString())) return("0");
          else if (isConstant(subString1.toString())){
            stringBuffer.append('[');
            stringBuffer.append(solve_v(subString.toString()));
            stringBuffer.append(']');
            stringBuffer.append(formula.charAt(poz_div));
            stringBuffer.append("[["+subString1.toString()+"]^2]");
            return(stringBuffer.toString());
          }
        }
        k = poz_div + 1; poz_div = findChar(formula, k, '/');
      }
      if (formula.charAt(0) == '[' && formula.charAt(formula.length()-1) == ']'){
        stringBuffer= new StringBuffer();
        for (l=1;l<formula.length()-1;l++)
          stringBuffer.append(formula.charAt(l));
        return(solve_v(stringBuffer.toString()));
      }
      if (isFunction(formula.charAt(0))){
        expanded = function(formula);
        if (findChar(expanded, 0, '+') != -1 ||
        findChar(expanded, 0, '-') != -1 || findChar(expanded, 0, '*') != -1)
          return(solve_v(expanded));
        else
        {
          if (isConstant(expanded)) return(expanded);
          stringBuffer = new StringBuffer("V[");
          stringBuffer.append(expanded);stringBuffer.append(']');
          return(stringBuffer.toString());
        }
      }

      // Unlike solve_e and solve_m, a constant here yields 0, since a constant has no variance.
      if (isConstant(formula)) return("0");

      stringBuffer = new StringBuffer("V[");
      stringBuffer.append(formula);stringBuffer.append(']');
      return(stringBuffer.toString());
    }

    /**
     * Expands C[X,Y] as E[[X-M[X]]*[Y-M[Y]]]. The split is at the first top-level ','. With
     * no comma, join is -1, so the first part is empty and the second is the whole text.
     */
    private String solve_c(String formula){
      int l, join;
      StringBuffer mem1, mem2, mem3, mem4, mem5;

      mem1 = new StringBuffer();
      mem2 = new StringBuffer();
      mem3 = new StringBuffer();
      mem4 = new StringBuffer();
      mem5 = new StringBuffer();
      // Only the first top-level comma splits, so for X,Y,Z the second part is Y,Z.
      join=findChar(formula, 0, ',');
      for (l=0;l<join;l++)
        mem1.append(formula.charAt(l));
      for (l = join+1;l<formula.length();l++)
        mem2.append(formula.charAt(l));

      // Each part is centred by subtracting its solve_m form; the outer E[...] is not expanded
      // here, so X,Y gives E[[X-M[X]]*[Y-M[Y]]].
      mem3.append(mem1.toString());
      mem3.append('-');
      mem3.append(solve_m(mem1.toString()));

      mem4.append(mem2.toString());
      mem4.append('-');
      mem4.append(solve_m(mem2.toString()));

      mem5.append("E[[");
      mem5.append(mem3.toString());
      mem5.append("]*[");
      mem5.append(mem4.toString());
      mem5.append("]]");
      return(mem5.toString());
    }

    /**
     * Expands R[X,Y] as the covariance expansion divided by the square root of the product of
     * the two variance expansions.
     */
    private String solve_r(String formula){
      int l, join;
      StringBuffer mem1, mem2, mem5;
      StringBuffer mem11, mem22;

      mem1 = new StringBuffer();
      mem2 = new StringBuffer();
      mem11 = new StringBuffer();
      mem22 = new StringBuffer();
      mem5 = new StringBuffer();
      join = findChar(formula, 0, ',');
      for (l=0; l<join; l++)
        mem1.append(formula.charAt(l));
      for (l=join + 1; l<formula.length(); l++)
        mem2.append(formula.charAt(l));

      mem11.append(solve_v(mem1.toString()));
      mem22.append(solve_v(mem2.toString()));

      // For X,Y the result is [E[[X-M[X]]*[Y-M[Y]]]]/[[V[X]]*[V[Y]]]^0.5.
      mem5.append('[');
      // solve_c gets the whole X,Y text and splits it at the same comma itself.
      mem5.append(solve_c(formula));
      mem5.append("]/[["+mem11+"]*["+mem22+"]]^0.5");
      return(mem5.toString());
    }

    /**
     * Expects text of the form L[...]: drops the letter and '[' at indices 0 and 1 and the last
     * character, then dispatches on the letter, so V[2*X] runs solve_v on 2*X. Any other letter
     * leaves the result null.
     */
    private String function(String formula){
      StringBuffer mem;
      String mem1;
      int  l;

      mem = new StringBuffer();
      mem1 = null;
      switch (formula.charAt(0))
      {
        case 'E':
        for (l=2; l<formula.length()-1; l++)
          mem.append(formula.charAt(l));
        mem1 = solve_e(mem.toString());
        break;
        case 'M':
        for (l=2; l<formula.length()-1; l++)
          mem.append(formula.charAt(l));
        mem1 = solve_m(mem.toString());
        break;
        case 'V':
        for (l=2; l<formula.length()-1; l++)
          mem.append(formula.charAt(l));
        mem1 = solve_v(mem.toString());
        break;
        case 'C':
        for (l=2; l<formula.length()-1; l++)
          mem.append(formula.charAt(l));
        mem1 = solve_c(mem.toString());
        break;
        case 'R':
        for (l=2; l<formula.length()-1; l++)
          mem.append(formula.charAt(l));
        mem1 = solve_r(mem.toString());
        break;
      }
      return(mem1);
    }

    /**
     * True when no capital letter appears outside function calls: at a function letter the index
     * jumps to its matching ']', skipping the argument. So 2*a and E[X] give true and 2*X gives
     * false.
     */
    private boolean isConstant(String formula) {
      int i;
      for (i=0; i < formula.length(); i ++)
      {
        if (isFunction(formula.charAt(i))) i = findChar(formula, i, ']');
        if (formula.charAt(i) >= 'A' && formula.charAt(i) <= 'Z') return(false);
      }
      return(true);
    }

    /**
     * Returns the first index at or after j where the character matches and the '[' and ']'
     * counted from j are equal, or -1. The current character is counted first, so a search for ']'
     * finds the one closing the first '['. In [a*b]*c, '*' is found at 5, not 2.
     */
    private int findChar(String formula, int j,char str_match){
      int l,open,closed;
      open=0;closed=0;

      for (l=j;l<formula.length();l++){
        if (formula.charAt(l)=='[') open++;
        if (formula.charAt(l)==']') closed++;
        if (formula.charAt(l)==str_match && open==closed) return(l);
      }
      return(-1);
    }

    /**
     * These five letters start a function call; isConstant treats any other capital as a variable.
     */
    private boolean isFunction(char ch){
      if( ch=='E'||ch=='M'||ch=='V'||ch=='C'||ch=='R')
        return(true);
      return(false);
    }

    private int min(int a, int b){
      if (a > b) return(b);
      return(a);
    }

    /** Computes probability of an event per defined class
     * set of events.
     * @throws ProbabilityNotSetException Probabilities weren't set
     * @throws IncompatibleEventException Event is not one of defined events
     * @return double sum of probabilities of events
     */
    public double probability(int[] event) throws ProbabilityNotSetException, IncompatibleEventException{
      double sum=0.0;
      if ((setOfMembersEvents == null) || (localProbability == null)) throw new ProbabilityNotSetException();
      // Each listed id adds its stored probability: an id listed twice counts twice, and an empty
      // event gives 0.0. With ids {1,2,3} holding {0.2,0.3,0.5}, event {1,3} gives 0.7.
      for (int i = 0; i < event.length; i++){
        int position = index(event[i]);
        if (position == -1) throw new IncompatibleEventException();
        sum += localProbability[position];
      }
      return(sum);
    }

    /** Computes probability of an event union per defined class
     * set of events.
     * @param event1 an event
     * @param event2 another event
     * @throws ProbabilityNotSetException Probabilities weren't set
     * @throws IncompatibleEventException Event isn't one of definded events
     * @return double probability of union of two events
     */
    public double probabilityUnion (int[] event1, int[] event2) throws IncompatibleEventException, ProbabilityNotSetException{
      // With that table, {1,2} and {2,3} give 0.5+0.8-0.3=1.0; the intersection is taken by id, so
      // shared id 2 ends up counted once.
      return(probability(event1) + probability(event2) - probability(intersectie(event1, event2)));
    }

    /** Computes probability of an event intersection per defined class
     * set of events.
     * @param event1 an event
     * @param event2 another event
     * @throws ProbabilityNotSetException Probabilities weren't set
     * @throws IncompatibleEventException Event isn't one of definded events
     * @return double probability of intersection of two events
     */
    public double probabilityIntersection(int[] event1, int[] event2) throws IncompatibleEventException, ProbabilityNotSetException {
      return(probability(intersectie(event1, event2)));
    }

    /** Computes conditional probability of event1 given event2 per defined class
     * set of events.
     * @param event1 an event
     * @param event2 another event
     * @throws ProbabilityNotSetException Probabilities weren't set
     * @throws IncompatibleEventException Event isn't one of definded events
     * @return double (probability of intersection of event1 and event2)/(probability of event2)
     */
    public double conditionalProbability(int[] event1, int[] event2) throws IncompatibleEventException, ProbabilityNotSetException {
      // When event2 has probability 0 and the intersection too, this is 0.0/0.0, which gives NaN;
      // double division does not throw.
      return probability(intersectie(event1, event2)) / probability(event2);
    }

    /** Computes probability of an event complement per defined class
     * set of events.
     * @param event an event
     * @throws ProbabilityNotSetException Probabilities weren't set
     * @throws IncompatibleEventException Event isn't one of defined events
     * @return double probability of complement
     */
    public double complementaryProbability(int[] event) throws IncompatibleEventException, ProbabilityNotSetException {
      // No normalization is done: the result is 1 minus the event's summed probability even if the
      // table does not sum to 1.
      return 1 - probability(event);
    }

    /** Computes probability that the i'th variable is less than or equal to x.
     * @param i index of the i'th variable
     * @param x value to compute probability
     * @return double probability
     */
    public double cumulativeDistFunc(int i, double x) {
      double probSum = 0.0;
      RandomVariable randVar = (RandomVariable)variables.elementAt(i);
      // Values need not be sorted; every value at most x adds its probability. f {3,1,2}, p
      // {0.5,0.2,0.3}, x=2 gives 0.5.
      for (int j = 0; j < randVar.f.length; j ++)
        if (randVar.f[j] <= x) probSum += randVar.p[j];
      return probSum;
    }

    /** Computes probability that a variable, defined by a function phi and
     * a vector of weights, is less than or equal to x.
     * @param phi a value list
     * @param weights a weights list
     * @param x value to compute probability
     * @return double probability
     */
    public double cumulativeProbDistFunc(double[] phi, int[] weights, double x) {
      double probSum = 0.0;
      double sum = 0.0;
      // sum is a double, so weights[i]/sum is floating-point division; phi[j] pairs with
      // weights[j]. phi {1,2,3}, weights {1,1,2}, x=2 gives 0.25+0.25=0.5.
      double[] probabilities = new double[weights.length];
      for (int i = 0; i < weights.length; i ++)
        sum += weights[i];
      for (int i = 0; i < weights.length; i ++)
        probabilities[i] = weights[i] / sum;

      for (int j = 0; j < phi.length; j ++)
        if (phi[j] <= x) probSum += probabilities[j];

      return probSum;
    }

    /** Computes expected value of the i'th variable
     * @param i index of the i'th variable
     * @return double E
     */
    public double expectedValue(int i) {

      double mean = 0.0;
      RandomVariable randVar = (RandomVariable)variables.elementAt(i);
      // -23456.0 marks a mean not yet computed; once computed, the value is stored on the variable
      // and returned from then on.
      if (randVar.m != -23456.0) return randVar.m;

      for (int j = 0; j < randVar.f.length; j ++) {
          mean += randVar.f[j] * randVar.p[j];
      }
      randVar.m = mean;
      return mean;

    }

    /** Computes expected value of a variable, defined by a function phi and
     * a vector of weights.
     * @param phi value list
     * @param weights weights list
     * @return double E
     */
    public double expectedValue(double[] phi, int[] weights) {
      double sum = 0.0, mean = 0.0;
      double[] probabilities = new double[weights.length];
      for (int i = 0; i < weights.length; i ++)
        sum += weights[i];
      for (int i = 0; i < weights.length; i ++)
        probabilities[i] = weights[i] / sum;

      // phi {1,2,3} with weights {1,1,2} gives 0.25+0.5+1.5=2.25.
      for (int j = 0; j < phi.length; j ++) {
          mean += phi[j] * probabilities[j];
      }
      return mean;
    }

    /** Computes variance of the i'th variable
     * @param i index of the i'th variable
     * @return double variance
     */
    public double variance(int i) {
      double var = 0.0;
      RandomVariable randVar = (RandomVariable)variables.elementAt(i);
      // Uses the same sentinel cache as the mean, in its own field v.
      if (randVar.v != -23456.0) return randVar.v;

      for (int j = 0; j < randVar.f.length; j ++) {
          // After its first call expectedValue(i) returns the cached mean, so it is summed only
          // once. f {0,1}, p {0.5,0.5} gives mean 0.5 and variance 0.25.
          var += Math.pow(randVar.f[j] - expectedValue(i), 2.0) * randVar.p[j];
      }
      randVar.v = var;
      return var;
    }
    
    /** Computes variance of a variable, defined by a function phi and
     * a vector of weights.
     * @param phi value list
     * @param weights weights list
     * @return double variance
     */
    public double variance(double[] phi, int[] weights) {

        double sum = 0.0, var = 0.0;
        double[] probabilities = new double[weights.length];
        for (int i = 0; i < weights.length; i ++)
            sum += weights[i];
        for (int i = 0; i < weights.length; i ++)
            probabilities[i] = weights[i] / sum;

        for (int j = 0; j < phi.length; j ++) {
            // phi {1,2,3} with weights {1,1,2} has mean 2.25, so the variance is
            // 0.390625+0.015625+0.28125=0.6875.
            var += Math.pow(phi[j] - expectedValue(phi, weights), 2.0) * probabilities[j];
        }
        return var;
    }

      /**
       * Weights become probabilities by division by their sum as a double, so {1,3} gives
       * {0.25,0.75} and all-zero weights give NaN. Only the first f.length weights are read.
       */
      public void addRandomVariable(double [] f, int[] p){
          double[] probabilities = new double[f.length];
          double sum = 0.0;

          for (int i = 0; i < f.length; i ++)
            sum += p[i];
          for (int i = 0; i < f.length; i ++)
            probabilities[i] = p[i]/sum;
          // The values array is stored as given, not copied.
          RandomVariable rand = new RandomVariable(f, probabilities);
          // The RandomVariable constructor leaves m and v at 0.0, which expectedValue and variance
          // would return as already cached, so the sentinel must be set right after construction.
          rand.m = -23456.0;rand.v = -23456.0;
          variables.addElement(rand);
      }

      /**
       * Index i may be 0..size; variables from i onward shift up by one, changing the index that
       * later calls must use. Vector throws ArrayIndexOutOfBoundsException for i beyond the size.
       */
      public void insertRandomVariable(int i, double [] f, int[] p){
          double[] probabilities = new double[f.length];
          double sum = 0.0;

          for (int j = 0; j < f.length; j ++)
            sum += p[j];
          for (int j = 0; j < f.length; j ++)
            probabilities[j] = p[j]/sum;
          RandomVariable rand = new RandomVariable(f, probabilities);
          rand.m = -23456.0;rand.v = -23456.0;
          variables.insertElementAt(rand, i);
      }

      public void removeRandomVariable(int i){
        // Variables after i shift down by one, so earlier indices refer to different variables
        // afterwards.
        variables.removeElementAt(i);
      }

    /** Gets function of the i'th variable
     * @param position index of i'th variable
     * @return the vector which contains the function of variable
     */
    public double[] getFunctionOfRandomVariable(int position){
        // Returns the stored array itself; writing into it changes the variable but not any mean
        // or variance already cached.
        return ((RandomVariable)variables.elementAt(position)).f;
    }

      public double[] getProbabilityOfRandomVariable(int position)
      {
          return ((RandomVariable)variables.elementAt(position)).p;
      }

      /**
       * Sums the weights as int, and a zero sum yields all zeros instead of dividing; {1,3} gives
       * {0.25,0.75}.
       */
      public double[] probabilityOfEvents(int[] weights){
        int sum = 0;
        for (int i = 0; i < weights.length; i ++)
          sum += weights[i];
        double[] s = new double[weights.length];
        for (int i = 0; i < weights.length; i ++) {
            if (sum == 0)
                s[i] = 0.0;
            else
                s[i] = (double)weights[i] / sum;
        }
        return (s);
      }

    /**
     * Stores copies of the event ids and their probabilities, paired by index. The range is
     * checked first, so a call that throws leaves the previous table in place.
     */
    public void setProbability(int[] set, double[] probability) throws WrongProbabilityException {
	  for (int i = 0; i < probability.length; i ++)
		if (probability[i] < 0 || probability[i] > 1)
		  throw new WrongProbabilityException();
      // Only each value's range is checked; lengths and total are taken as given, and
      // probability() reads localProbability at the position where an id is found.
      setOfMembersEvents = set.clone();
      localProbability = probability.clone();
    }

    /**
     * Ids become 0..n-1 and each count is divided by sum as a double: sum 10 with {2,3,5} gives
     * {0.2,0.3,0.5}. Nothing is range-checked here, and sum 0 gives infinite or NaN values.
     */
    public void setProbability(int sum, int[] probability) {
      setOfMembersEvents = new int[probability.length];
      localProbability = new double[probability.length];
      for (int i = 0; i < probability.length; i ++) {
        setOfMembersEvents[i] = i;
        localProbability[i] = (double)probability[i] / sum;
      }
    }

    /** Getter for property setOfMembersEvents.
     * @return Value of property setOfMembersEvents.
     */
    public double[] getSetOfProbability() {
        // Ids are widened to double into a new array; before any setProbability call the table is
        // null and this throws NullPointerException.
        double[] members = new double[setOfMembersEvents.length];
        for (int i = 0; i < setOfMembersEvents.length; i ++)
            members[i] = setOfMembersEvents[i];
        return members;
    }

    public double[] getProbability() {
      // Returns a copy, so callers cannot change the stored probabilities through it.
      return localProbability.clone();
    }

    private double sqr(double x) { return x * x;}

      /**
       * Linear search for the first position holding id i, or -1, which probability() turns into
       * IncompatibleEventException.
       */
      private int index(int i){
          int k;

          for (k = 0; k < setOfMembersEvents.length; k ++){
              if (i == setOfMembersEvents[k]) return (k);
          }
          return (-1);
      }

      /**
       * Keeps each element of a that also occurs in b, in a's order, in a buffer sized to the
       * shorter array, then trims it to the k found. {1,2,3} with {3,2} gives {2,3}.
       */
      private int[] intersectie(int[] a, int[] b){
          int[] s = new int[min(a.length, b.length)];

          int i,j,k = 0,t;
          for (i = 0; i < a.length; i ++){
              t = 0;
              for (j = 0; j < b.length; j ++){
                  if (a[i] == b[j]){
                      t = 1; break;
                  }
              }
              if (t == 1) s[k++] = a[i];
          }

          int[] aux = new int[k];
          for (i = 0; i < k; i ++)
              aux[i] = s[i];
          return aux;
      }

      /**
       * All three inputs must lie in [0,1]; the result P2+P3-P1 is not range-checked. This is
       * two-event inclusion–exclusion arithmetic, e.g. 0.5+0.4-0.7=0.2.
       */
      public double eventProbability(double P1, double P2, double P3) throws WrongProbabilityException{
		if (P2 < 0 || P1 < 0 || P3 < 0 || P1 > 1 || P2 > 1 || P3 > 1) throw new WrongProbabilityException();
          return(P2+P3-P1);
      }

	/**
	 * Same range check, result P1+P2-P3: 0.5, 0.4, 0.2 give 0.7.
	 */
	public double probabilityOfUnion(double P1, double P2, double P3) throws WrongProbabilityException {
		if (P1 < 0 || P2 < 0 || P3 < 0 || P2 > 1 || P1 > 1 || P3 > 1) throw new WrongProbabilityException();
		return (P1 + P2 - P3);
	}

	/**
	 * Same expression as probabilityOfUnion, P1+P2-P3: 0.5, 0.4, 0.7 give 0.2.
	 */
	public double probabilityOfIntersection(double P1, double P2, double P3) throws WrongProbabilityException {
		if (P3 < 0 || P2 < 0 || P1 < 0 || P2 > 1 || P3 > 1 || P1 > 1) throw new WrongProbabilityException();
		return (P1 + P2 - P3);
	}

  }
  /**
   * One discrete variable: f holds its values and p the probabilities paired with them by index; m
   * and v cache the mean and variance, with -23456.0 meaning not yet computed.
   */
  static class RandomVariable implements Serializable{
          public double[] f;
          public double[] p;
          public double m;
          public double v;

          /**
           * Stores both arrays as given, without copying, and leaves m and v at 0.0.
           */
          public RandomVariable(double phi[], double p[]){
              f = phi;
              this.p = p;
          }
      }
}
