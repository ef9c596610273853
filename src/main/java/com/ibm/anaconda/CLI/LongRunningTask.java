package com.ibm.anaconda.CLI;

import java.util.Timer;
import java.util.TimerTask;

/** Runs a command as a long-running task.
 It schedules a timer that polls the command status and prints
  its percentage until the task ends, then exits.
*/

public class LongRunningTask 
{
	int delay = 0;
	int interval = 60000; //each minute
	Timer timer;
	Command command;

	public LongRunningTask(Command command)
	{
		this.command = command;
		timer = new Timer();
		System.out.println("Starting LRT..: " + command.getName());
		timer.schedule(new ShowStatus(), delay,interval);

	}

	class ShowStatus extends TimerTask 
	{
		int times = 0;
		public void run() {
			boolean status = command.getStatus();
			int per = command.getPercentage();
			while(status && (per < 100))
			{
				command.updateStatus();
				System.out.print("Percent: " + command.getPercentage() +"\r");
				status = command.getStatus();
				per = command.getPercentage();
			}
			if(command.getPercentage() >= 100)
				System.out.println("\nTask completed.");
			else
				System.out.println("\nTask not completed.");
			timer.cancel();
			command.getConnection().close();
			System.exit(command.getPercentage() >= 100 ? 0 : -1);

		}
	}

}
