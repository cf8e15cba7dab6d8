/*
 * MIDlet that creates its canvas once and makes it the current screen each time the application
 * starts.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class XSports extends MIDlet{

	private Display display;
	private XSportsCvs canvas;
	
	public XSports(){
	    canvas=new XSportsCvs(this);
	}
	
	public void startApp(){
		display=Display.getDisplay(this);
		display.setCurrent(canvas);
	}
	
	public void pauseApp(){
		
	}
	
	public void destroyApp(boolean unconditional){
		
	}
	
	/**
	 * Runs the destroyApp cleanup before telling the platform the MIDlet has ended.
	 */
	public void exit(){
		destroyApp(false);
		notifyDestroyed();
	}
	
    
}
