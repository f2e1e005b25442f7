package syvodex.lib.statistics.curveFitting;

/**
 * Brent only returns the <u>minimum</u> of the curve f(x,[a]) <br>
 * 
 */
public class Brent {

    private double xmin;

    /**
     * After the call to brent() returns the abscissa of the function minimum
     */
    public double getMinimum(){
        return xmin;
    }

    private int ITMAX = 100;
    /**
     * CGOLD is the golden-section fraction of the interval used when a parabolic step is rejected.
     */
    private double CGOLD = 0.3819660;
    private double ZEPS = 1.0e-10;

    private Function function = null;

    /**
     * Basic empty constructor
     */
    public Brent(){
        function = null;
    }

    /**
     * Constructor with delivery
     */
    public Brent(Object delivery){
        function = retrieveDeliveryAsFunction(delivery);
    }



    /**
     * Sets the function
     */
    public void setFunction(Object delivery){
        function = retrieveDeliveryAsFunction(delivery);
    }


    /**
     * Retrieves the function from the delivered object
     */
    private Function retrieveDeliveryAsFunction(Object functionDelivery){
        return (Function) functionDelivery;
    }

    /**
     * Brents method in one dimension. Returns the minimum value and sets the x value in the xmin attribute.
     * It needs a defined function
     */
    public double brent(double ax, double bx, double cx, double tol) throws CurveFittingException, Exception {

    //Iterate until convergence
    int iter;
    double a,b,d=0,etemp,fu,fv,fw,fx,p,q,r,tol1, tol2,u,v,w,x,xm, r1, r2, r3, r4;
    double e=0.0;

    // a and b bracket the minimum in either order; bx must lie between them with f(bx) below both
    // ends.
    a=((ax < cx) ? ax : cx);
    b=((ax > cx) ? ax : cx);
    x=w=v=bx;
    fw=fv=fx=function.getValueAt(x);

    for(iter=1; iter <= ITMAX; iter++){

            xm=0.5*(a+b);
            // tol is relative to |x|; ZEPS keeps the tolerance positive when the minimum is at 0.
            tol2=2.0*(tol1=tol*Math.abs(x)+ZEPS);

            // The loop stops when the bracket around x has shrunk to within tol2 of its midpoint.
            if(Math.abs(x-xm) <= (tol2-0.5*(b-a))){
                    xmin = x;
                    return fx;
            }
            if(Math.abs(e) > tol1){
                    //parabolic fit
                    r1 = (x-w);
                    r = r1 * (fx-fv);
                    r2 = (x-v);
                    q = r2*(fx-fw);
                    p=r2*q-r1*r;
                    q = 2.0*(q-r);
                    if(q>0.0){
                            p = -p;
                    }
                    q=Math.abs(q);
                    etemp=e;
                    e=d;
                    r3 = Math.abs(p);
                    r4 = Math.abs(0.5*q*etemp);
                    // The parabolic step is rejected if it leaves the bracket or is not under half
                    // the step before last.
                    if(r3 >= r4 || p <= q*(a-x) || p >= q*(b-x)){
                            d=CGOLD*(e=(x >= xm ? a-x : b-x));
                    } else {
                            d = p/q;
                            u = x+d;
                            if(u-a < tol2 || b-u < tol2){
                                    // The step is kept at least tol1 away from the bracket ends.
                                    d = signum(xm-x) * tol1;
                            }
                    }
            }
            //golden section
            else{
                    d=CGOLD*(e=(x >= xm ? a-x : b-x));
            }
            //the step is at least tol1
            u = (Math.abs(d) >= tol1 ? x+d : x+signum(d)*tol1);
            //this is the function evaluation
            fu = function.getValueAt(u);
            //control to prepare to next evaluation, or to set new i.limit in a and b
            //basically we compare the value to iterate
            if(fu <= fx){
                    if(u >= x){
                            a = x;
                    } else {
                            b = x;
                    }
                    //shift values following convergence
                    v = w;
                    w = x;
                    x = u;
                    fv = fw;
                    fw = fx;
                    fx = fu;
            } else {
                    if(u < x){
                            a = u;
                    } else {
                            b = u;
                    }
                    //make u the new starting point
                    if(fu <= fw || w == x){
                            v = w;
                            w = u;
                            fv = fw;
                            fw = fu;
                    } else if(fu <= fv || v == x || v == w){
                            v = u;
                            fv=fu;
                    }
            }
    }
    // After ITMAX iterations, the best point found so far is returned without any exception.
    xmin = x;
    return fx;
    }

    //Utility function to emulate the signum function
    private double signum(double d){
        if(d < 0){
            return -1.0;
        } else if (d > 0){
            return 1.0;
        } else {
            return 0.0;
        }
    }

}
