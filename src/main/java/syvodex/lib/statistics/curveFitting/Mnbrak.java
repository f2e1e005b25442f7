package syvodex.lib.statistics.curveFitting;

/**
 * Results are left in these fields and read through the getters after mnbrak returns; each call
 * overwrites them.
 */
public class Mnbrak {

    /* Brackets a minimum of the function func(x). Input consists of
       two initial values ax and bx, and the function. The routine
       searches in the downhill direction from the supplied points
       and returns new points ax, bx, cx that bracket a minimum of
       the function. Also returned are the function values at the three
       points, fa ,fb and fc */

    // External variables
    double GOLD = 1.618034;  //default ratio by which successive intervals
                             // are magnified
    double GLIMIT = 100.0;   //maximum magnification allowed for a parabolic-fit step
    double TINY = 1.0e-20;

    // use of private globals makes class nonthreadsafe
    private double ax;
    private double bx;
    private double cx;
    
    private double fa;
    private double fb;
    private double fc;
    public double getAx() {
        return ax;
    }
    public void setAx(double ax) {
        this.ax = ax;
    }
    public double getBx() {
        return bx;
    }
    public void setBx(double bx) {
        this.bx = bx;
    }
    public double getCx() {
        return cx;
    }
    public void setCx(double cx) {
        this.cx = cx;
    }
    public double getFa() {
        return fa;
    }
    public void setFa(double fa) {
        this.fa = fa;
    }
    public double getFb() {
        return fb;
    }
    public void setFb(double fb) {
        this.fb = fb;
    }
    public double getFc() {
        return fc;
    }
    public void setFc(double fc) {
        this.fc = fc;
    }
    
    private Function func = null;  
    public Mnbrak() {
        func = null;  
    }
    public Mnbrak(Object o) {
        func =  retrieveDeliveryAsFunction(o);
    }  
    public void setFunction(Object o){
        func = retrieveDeliveryAsFunction(o);
    }
    private Function retrieveDeliveryAsFunction(Object o) {
        return (Function) o;
    }
    
    public void mnbrak(double ax, double bx) throws CurveFittingException, Exception {
            
        this.ax = ax;
        this.bx = bx;
  
        double ulim, u, r, q, fu, dum;

        fa = func.getValueAt(this.ax);
        fb = func.getValueAt(this.bx);
       
        // After the swap fa >= fb, so stepping from a past b goes downhill.
        if(fb > fa) { // switch roles of a and b so we can go downhill in the direction from a to b
            dum = this.ax;
            this.ax = this.bx;
            this.bx = dum;
            dum = fb;
            fb = fa;
            fa = dum; 
        }         
        // With ax = 0 and bx = 1 this gives cx = 2.618034.
        cx = this.bx + GOLD * (this.bx - this.ax);  //first funct guess for c
        fc = func.getValueAt(cx);
    
        // The loop ends once fc >= fb; since fb <= fa, b is then the lowest of the three points,
        // so a, b, c bracket a minimum.
        while(fb > fc){  //keep returning here until we bracket
            r = (this.bx - this.ax)* (fb - fc);  // compute u by parabolic extrapolation from
            q = (this.bx - cx) * (fb - fa);      //points a, b, c. TINY is used to prevent any
            // u is the vertex of the parabola through a, b and c.
            u = this.bx - ((this.bx - cx)*q - (this.bx - this.ax)*r) / (2.0 * signum(q - r) *  
                    Math.max( Math.abs(q - r) , TINY) );
            // With bx = 1 and cx = 2 the step may reach at most 101.
            ulim = this.bx + GLIMIT * (cx - this.bx) ; //we won't go farther than this
            // A positive product means u lies strictly between b and c.
            if((this.bx - u) * (u - cx) > 0.0){ //parabolic u is between b and c
                fu = func.getValueAt(u);
                if(fu < fc) { //got a msinimum between b and c
                    this.ax = this.bx;
                    this.bx = u;
                    fa = fb;
                    fb = fu;
                    return;
                } else if (fu > fb) {  // got minimun between a and u
                    cx = u;
                    fc = fu;
                    return;
                }
                u = cx + GOLD * (cx - this.bx);  // parabolic fit was no use; use default 
                fu = func.getValueAt(u);        // magnification
            }  else if ((cx - u) * (u - ulim) > 0.0){ // parabolic fit is between c and its allowed limit
                fu = func.getValueAt(u);
                // Still going downhill past c, so shift the points and take a further golden step.
                if( fu < fc){
                    this.bx = cx;
                    cx = u;
                    u = cx + GOLD * (cx - this.bx);
                    fb = fc;
                    fc = fu;
                    fu = func.getValueAt(u);
                } 
            } else if ((u - ulim) * (ulim - cx) >= 0.0) {  // limit parabolic u to maximum allowd value
                u = ulim;
                fu = func.getValueAt(u);
            } else {
                // u is not past b toward c, so the parabolic step is rejected.
                u = cx + GOLD * (cx - this.bx);
                fu = func.getValueAt(u);
            }
            // Keep the three most recent points and drop the oldest.
            this.ax = this.bx;
            this.bx = cx;
            cx = u;
            fa = fb;
            fb = fc;
            fc = fu;             
        }
    }
    /**
     * Returns 0 for zero and for NaN, since both comparisons are then false.
     */
    private double signum(double value){
      if(value < 0) return -1;
      if(value > 0) return 1;
      return 0;
    }
}
