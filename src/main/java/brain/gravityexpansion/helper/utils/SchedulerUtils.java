/*
 * Runs Runnables on a client-tick timer or on one background thread. runTaskTimer and runTaskLater
 * add TimerTask entries to a shared concurrent queue. The static block registers an instance on
 * the Forge event bus, so at the start phase of each client tick onClientTick advances every live
 * task and drops those cancelled or finished. Time-unit overloads convert to ticks at 50 ms each,
 * and the async methods hand work straight to a single-threaded ScheduledExecutorService.
 */
package brain.gravityexpansion.helper.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SchedulerUtils
{
    static
    {
        // Registration happens when the class is first initialized, which any call to a static
        // scheduling method triggers before its task is queued.
        MinecraftForge.EVENT_BUS.register(new SchedulerUtils());
    }
    
    /**
     * A concurrent queue, so tasks may be added from other threads while the tick handler
     * iterates.
     */
    private static final ConcurrentLinkedQueue<TimerTask> tasks = new ConcurrentLinkedQueue<>();
    private static final ScheduledExecutorService asyncExecutor = Executors.newSingleThreadScheduledExecutor();

    // 20 = 1 sec
    // -1 = infinite
    // 0 = cancel
    public static TimerTask runTaskTimer(Runnable runnable, long required, long ticks)
    {
        TimerTask timer = new TimerTask(runnable, required, ticks);
        tasks.add(timer);
        return timer;
    }

    public static TimerTask runTaskTimer(Runnable runnable, long required, long period, TimeUnit timeUnit)
    {
        // Dividing milliseconds by 50 truncates: 1 second gives 20 ticks, 70 ms gives 1, and under
        // 50 ms gives 0; a period of 0 or 1 runs on every tick, since ticks reaches at least 1
        // before the check.
        return runTaskTimer(runnable, required, timeUnit.toMillis(period) / 50);
    }

    public static TimerTask runTaskTimer(Runnable runnable, long ticks)
    {
        return runTaskTimer(runnable, -1, ticks);
    }

    public static TimerTask runTaskTimer(Runnable runnable, long period, TimeUnit timeUnit)
    {
        return runTaskTimer(runnable, -1, timeUnit.toMillis(period) / 50);
    }

    public static TimerTask runTaskLater(Runnable runnable, long ticks)
    {
        // A required count of 1 removes the task on the tick after its single run.
        return runTaskTimer(runnable, 1, ticks);
    }

    public static TimerTask runTaskLater(Runnable runnable, long delay, TimeUnit timeUnit)
    {
        return runTaskTimer(runnable, 1, timeUnit.toMillis(delay) / 50);
    }

    public static List<TimerTask> getActiveTasks()
    {
        // Snapshot copy; it can include finished or cancelled tasks that the next tick has not yet
        // removed.
        return new ArrayList<>(tasks);
    }
    
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        // Only the START phase counts, so each task advances once per client tick.
        if (event.phase != TickEvent.Phase.START) return;
        
        Iterator<TimerTask> iterator = tasks.iterator();
        while (iterator.hasNext())
        {
            TimerTask task = iterator.next();

            // Removal happens before ticking, so a task that reaches its required count is dropped
            // on the following tick, and a required count of 0 drops it without running.
            if (!task.alive || (task.requiredExecute != -1 && task.executed >= task.requiredExecute))
            {
                iterator.remove();
            }
            else
            {
                task.tick();
            }
        }
    }

    public static ScheduledFuture<?> runAsyncTaskTimer(Runnable runnable, long delay, long repeat, TimeUnit unit)
    {
        // Runs on the executor's single thread, not the client thread; under
        // ScheduledExecutorService rules a run that throws stops later repetitions.
        return asyncExecutor.scheduleAtFixedRate(runnable, delay, repeat, unit);
    }

    public static ScheduledFuture<?> runAsyncTaskLater(Runnable runnable, long delay, TimeUnit unit)
    {
        return asyncExecutor.schedule(runnable, delay, unit);
    }

    private SchedulerUtils()
    { }

    /**
     * Counters are advanced only by the tick handler; cancel clears alive, and the task is removed
     * at the next tick's check.
     */
    public static class TimerTask
    {
        private final long period;
        private final long requiredExecute;
        private final Runnable runnable;
        private long ticks;
        private long executed;
        private boolean alive = true;

        private TimerTask(Runnable runnable, long required, long ticks)
        {
            this.requiredExecute = required;
            this.period = ticks;
            this.runnable = runnable;
        }

        private void tick()
        {
            // Example with period 20: ticks climbs from 1 to 20, the run happens at 20 and ticks
            // resets, so runs are 20 ticks apart, the first on the 20th tick after adding.
            ticks++;

            if (ticks >= period)
            {
                ticks = 0;

                try
                {
                    // Exceptions are printed and still count as an execution, so a failing task
                    // keeps its schedule and its count.
                    runnable.run();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                executed++;
            }
        }

        public long getExecutedCount()
        {
            return executed;
        }

        public long getPeriod()
        {
            return period;
        }

        public long getRequiredExecute()
        {
            return requiredExecute;
        }

        public void cancel()
        {
            alive = false;
        }
    }

}
