package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

// Stand-in for Minecraft 1.19.4's ItemGroup: a creative tab whose contents Fabric's events fill.
public class class_1761 {
    public final class_2960 id;
    public final class_2561 displayName;

    private class_1761(class_2960 id, class_2561 displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public List<class_1792> contents() {
        List<class_1792> items = new ArrayList<>();
        ItemGroupEvents.modifyEntriesEvent(this).listeners.forEach(l -> l.modifyEntries(items::add));
        return items;
    }

    // Stand-in for ItemGroup.Entries
    public interface class_7704 {
        void method_45421(class_1792 item);
    }

    // Stand-in for ItemGroup.Builder
    public static class class_7913 {
        private final class_2960 id;
        private class_2561 displayName;

        public class_7913(class_2960 id) { this.id = id; }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * The icon supplier is ignored, where Minecraft stores it for the tab.
         */
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }

        public class_1761 method_47324() { return new class_1761(id, displayName); }
    }
}
