package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.LoggerFactory;

// Stand-in for Minecraft 1.19.4's ReentrantThreadExecutor: runs a task at once on its own thread, else queues it for its next tick.
public abstract class class_4093<R extends Runnable> {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();
    private boolean running;

    protected class_4093(String name) {
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == thread && !running) task.run();
        else tasks.add(task);
    }

    /** Runs the queued tasks. */
    public void runTasks() {
        running = true;
        try {
            for (Runnable task; (task = tasks.poll()) != null; ) {
                try {
                    task.run();
                } catch (RuntimeException e) { // as the game does: logs the task's error and goes on
                    LoggerFactory.getLogger(class_4093.class).error("Error executing task", e);
                }
            }
        } finally {
            running = false;
        }
    }
}
