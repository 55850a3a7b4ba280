// Stand-in for FML's FMLCommonSetupEvent (queued work runs at once, on the one thread).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    /**
     * FML instead queues this work to run later on the main thread.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
