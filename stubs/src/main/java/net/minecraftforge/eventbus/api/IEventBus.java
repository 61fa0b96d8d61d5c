// Stand-in for Forge's IEventBus: register a class's listeners, post an event.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);
}
