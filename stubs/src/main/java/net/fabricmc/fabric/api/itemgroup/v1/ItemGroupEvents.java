package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1761;

// Stand-in for Fabric API's ItemGroupEvents: each group's listeners add its entries when its contents are built.
public class ItemGroupEvents {
    private static final Map<class_1761, Event<ModifyEntries>> EVENTS = new HashMap<>();

    public static Event<ModifyEntries> modifyEntriesEvent(class_1761 group) { return EVENTS.computeIfAbsent(group, g -> new Event<>()); }

    public interface ModifyEntries {
        void modifyEntries(class_1761.class_7704 entries);
    }
}
