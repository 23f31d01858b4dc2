/*
 * Runs the game canvas: on start it shows the canvas and runs it on a new thread, pausing stops
 * the canvas's tick updates, and destroying saves the round before exiting.
 */
package nortabex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public  class NortaBex extends MIDlet {

    Display display;
    NortaBexCanvas canvas;
    Thread gameThread;

    public NortaBex() {
        display=Display.getDisplay(this);
        canvas=new NortaBexCanvas(display,this);
    }

    public void startApp() {
        gameThread=new Thread(canvas);
        display.setCurrent(canvas);
        gameThread.start();
    }

    public void pauseApp() {
        canvas.tickThread.paused=true;
    }

    public void destroyApp(boolean unconditional) {
        // The round is saved before notifyDestroyed, which ends the MIDlet.
        canvas.saveRound();
        notifyDestroyed();
    }



}
