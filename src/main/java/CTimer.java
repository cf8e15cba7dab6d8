/*
 * On each timer tick, calls the canvas's count method unless its hidenoty flag is set.
 */
import java.util.TimerTask;

public class CTimer extends TimerTask {
    private XSportsCvs canvas;
    
    public CTimer(XSportsCvs c){
        canvas=c;
    }
    
    public void run(){
        if(!canvas.hidenoty) canvas.count();
        
    }
    
}
