package nortabex;

/**
 * Advances the canvas tick counter about once a second and
 * repaints the gauge strip.
 */
class TickThread extends Thread
{    
  NortaBexCanvas canvas;
  boolean running;
  boolean paused;

  public TickThread(NortaBexCanvas canvas){
		this.canvas=canvas;
		running=true;
	}
  public void run(){

		if (!running)
			return;
		do{
			try{
			// With 1100 ms per tick, ten ticks take about eleven seconds, so the gauge falls two
			// each time.
			Thread.sleep(1100);
			}
			catch(Exception e){}
			if (!paused){
				canvas.ticks++;
				// every tenth tick the gauge drops by two
				if ((canvas.ticks%10)==0){
					canvas.timeGauge-=2;
				}
				canvas.repaint(canvas.hudX+6,canvas.hudY-107,3,80);
			}

		}while(running);

	}
}
