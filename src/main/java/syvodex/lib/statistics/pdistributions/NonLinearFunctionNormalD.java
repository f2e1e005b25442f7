package syvodex.lib.statistics.pdistributions;

/**
 * <p> Function used in combination with NonLinearModel to get the best fit of a function defined as:
 * <code> 1 / ( w Sqrt(2 Pi)) * Exp( -1/2 * sqr( (x - mu) / w ) )</code>.
 * @see NonLinearModel, NonLinearFunctionBasis
 */
public class NonLinearFunctionNormalD implements NonLinearFunctionBasis{

    public NonLinearFunctionNormalD(){
    }


    /**
     * The values of the derivatives in the given point and the value of the
     * function at the given point, put on the last position in the vector.
     * @param x point where the function is to be evaluated
     * @param parameters the parameters of the function (mu and w)
     * @return a vector containing the values of the derivatives with respect
     * to the parameters followed by the value of the equation in the given
     * point (as a function of the parameters)
     */
    public double[] getValueAt(double x,double[] parameters){
        // parameters[0]=m (mu)
        // parameters[1]=Sigma
        double[] values=new double[3];
        // The derivative with respect to mu is the density times (x-mu)/w^2.
        values[0]=1/(parameters[1]*Math.sqrt(2*Math.PI))*Math.exp((-0.5)*sqr((x-parameters[0])/parameters[1]))*((x-parameters[0])/(parameters[1]*parameters[1]));
        // The last factor is sqr(x-mu)/w^3.
        values[1]=-1*(1/(parameters[1]*parameters[1]*Math.sqrt(2*Math.PI)))*Math.exp((-0.5)*sqr((x-parameters[0])/parameters[1]))+1/(parameters[1]*Math.sqrt(2*Math.PI))*Math.exp((-0.5)*sqr((x-parameters[0])/parameters[1]))*(sqr(x-parameters[0])/(parameters[1]*parameters[1]*parameters[1]));
        // The density value goes at index 2, after the derivatives, for a basis with two
        // parameters.
        values[2]=1/(parameters[1]*Math.sqrt(2*Math.PI))*Math.exp((-0.5)*sqr((x-parameters[0])/parameters[1]));
        return (values);
    }


    /*
     * The square of a number.
     */
    private double sqr(double x){
        return x*x;
    }
}
