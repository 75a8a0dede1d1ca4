// Stand-in for the game's Item and its Properties.
package net.minecraft.world.item;

public class Item {
    /**
     * Stores the properties but reads nothing from them.
     */
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
