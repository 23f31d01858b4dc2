/*
 * Shows a game screen with a red bar whose height follows timeGauge, while a separate tick thread
 * advances the count. run waits until the gauge is empty, stops that thread and repaints so "TIME
 * UP" appears. The constructor restores ticks and gauge from the store's first record, and
 * saveRound writes them back as three bytes.
 */
package nortabex;

import javax.microedition.lcdui.*;

/** The game screen: runs the round and draws its time gauge. */
class NortaBexCanvas extends Canvas implements Runnable, CommandListener
{
    NortaBex midlet;
    TickThread tickThread=new TickThread(this);
    int ticks;
    int timeGauge=80;
    int hudX;
    int hudY=getHeight();
    SaveStore store;

    NortaBexCanvas(Display display,NortaBex midlet)
    {
        this.midlet=midlet;
        addCommand(new Command("Exit",Command.EXIT,1));
        setCommandListener(this);
        try
        {
            store=new SaveStore(true);
            if (!store.isEmpty())
            {
                byte b[]=store.readRecord(1);
                // Only a positive saved gauge is restored, so a finished round (gauge 0) starts
                // again at 80 with ticks 0.
                if (b[2]>0)
                {
                    // Ticks are rebuilt big-endian from two unsigned bytes, e.g. 0x01,0x2C gives
                    // 300.
                    ticks=(b[0]&255)<<8|b[1]&255;
                    timeGauge=b[2];
                }
            }
        }
        catch(Exception e){}
    }

    /** let the round go while the gauge holds time, then end it. */
    public void run()
    {
        // Clearing paused first lets a repeat call resume a paused thread, and the alive check
        // keeps it from being started a second time.
        tickThread.paused=false;
        if (timeGauge<=0 || tickThread.isAlive())
            return;
        tickThread.start();
        while (timeGauge>0)
            try{ Thread.sleep(100); }catch(Exception e){}
        tickThread.running=false;
        repaint();
    }

    protected void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0,0,getWidth(),getHeight());
        g.setColor(0xff0000);
        // The bar rises from 27 px above hudY and is as tall as the gauge, so 80 reaches up to
        // hudY-107.
        g.fillRect(hudX+6,hudY-27-timeGauge,3,timeGauge);
        if (timeGauge<=0)
            g.drawString("TIME UP",getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.BASELINE);
    }

    /** write the round's ticks and gauge to the store and close it. */
    void saveRound()
    {
        // Only the low 16 bits of ticks are kept, e.g. 300 becomes 0x01,0x2C.
        byte b[]={(byte)(ticks>>8),(byte)ticks,(byte)timeGauge};
        try
        {
            // A new store gets its record appended, and later saves overwrite record 1, which the
            // constructor reads.
            if (store.isEmpty())
                store.appendRecord(b);
            else
                store.writeRecord(1,b);
            store.close();
        }
        catch(Exception e){}
    }

    public void commandAction(Command c,Displayable d)
    {
        midlet.destroyApp(true);
    }
}
