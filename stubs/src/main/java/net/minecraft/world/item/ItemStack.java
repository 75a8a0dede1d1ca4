// Stand-in for the game's ItemStack: one inventory slot's item.
package net.minecraft.world.item;

/**
 * Holds no count, unlike the game's stack.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_() {
        return this.item;
    }

    public boolean m_41619_() {
        return this.item == null;
    }

    public boolean m_150930_(Item other) {
        return this.item == other;
    }
}
