/*
 * Starts the midlet headlessly in an emulator with in-memory record storage, then checks one round
 * step by step through shared static references to the midlet, canvas and game thread. Each step
 * relies on what the previous one left behind: a running clock, a paused and resumed clock, an
 * ended round and then an exit that saves.
 */
package nortabex;

import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.*;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Name order makes step1 to step5 run in sequence, which the shared state needs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NortaBexTest
{
    static NortaBex midlet;
    static NortaBexCanvas canvas;
    static Thread game;

    @BeforeClass
    public static void start() throws Exception
    {
        Headless.main(new String[]{"--usesystemclassloader","--rms","memory","nortabex.NortaBex"});
        midlet=(NortaBex)MIDletBridge.getCurrentMIDlet();
        canvas=midlet.canvas;
        game=midlet.gameThread;
        Thread.sleep(500);
    }

    /**
     * Polls up to 30 times every 100 ms for ticks to change and returns the new value, or the old
     * one after about 3 s.
     */
    static int nextTick() throws Exception
    {
        int t=canvas.ticks;
        for (int i=0;i<30 && canvas.ticks==t;i++)
            Thread.sleep(100);
        return canvas.ticks;
    }

    @Test
    public void step1StartShowsCanvasWithFullGauge()
    {
        assertSame(canvas,midlet.display.getCurrent());
        assertEquals(80,canvas.timeGauge);
    }

    @Test
    public void step2TenthTickDropsGaugeByTwo() throws Exception
    {
        nextTick();
        // The next tick is then the tenth, which is expected to take the gauge from 80 to 78.
        canvas.ticks=9;
        assertEquals(10,nextTick());
        assertEquals(78,canvas.timeGauge);
    }

    @Test
    public void step3PauseHoldsClockAndResumeGoesOn() throws Exception
    {
        midlet.pauseApp();
        int t=canvas.ticks;
        // 2.5 s would span at least one tick if the clock were still running.
        Thread.sleep(2500);
        assertEquals(t,canvas.ticks);
        midlet.startApp();
        assertEquals(t+1,nextTick());
        // While the tick thread is alive, a second run returns at once, so exactly one TickThread
        // should exist.
        canvas.run();
        assertEquals(1,Thread.getAllStackTraces().keySet().stream().filter(TickThread.class::isInstance).count());
    }

    @Test
    public void step4EmptyGaugeEndsRound() throws Exception
    {
        canvas.timeGauge=0;
        // With the gauge at zero, run's loop ends and stops the tick thread, and the joins bound
        // the wait.
        game.join(1000);
        canvas.tickThread.join(2000);
        assertFalse(game.isAlive() || canvas.tickThread.isAlive());
        canvas.run();
    }

    @Test
    public void step5ExitSavesRoundForNextStart() throws Exception
    {
        canvas.ticks=300;
        canvas.timeGauge=20;
        DisplayAccess display=MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Fires the first command, Exit, through the emulator's display as a user would.
        display.commandAction(((CommandUI)display.getCurrentUI().getCommandsUI().get(0)).getCommand(),canvas);
        assertNotSame(midlet,MIDletBridge.getCurrentMIDlet());
        // A fresh canvas reads back what the exit saved: 300 ticks and gauge 20.
        NortaBexCanvas next=new NortaBexCanvas(midlet.display,midlet);
        assertEquals(300,next.ticks);
        assertEquals(20,next.timeGauge);
        // Saving an empty gauge makes the next canvas skip the restore and keep 80.
        next.timeGauge=0;
        next.saveRound();
        assertEquals(80,new NortaBexCanvas(midlet.display,midlet).timeGauge);
    }
}
