// Stand-in for the game's Player: a game mode, a permission level and a 36-slot inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Player extends Entity {
    private final ItemStack[] inventory = new ItemStack[36];
    private final int permission;
    private int selected;
    private String gameMode = "survival";

    public Player(String name, int permission) {
        super(name);
        this.permission = permission;
        Arrays.fill(this.inventory, ItemStack.EMPTY);
    }

    @Override
    protected int permissionLevel() {
        return this.permission;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void select(int slot) {
        this.selected = slot;
    }

    public boolean m_7500_() {
        return this.gameMode.equals("creative");
    }

    public boolean m_5833_() {
        return this.gameMode.equals("spectator");
    }

    public ItemStack m_21205_() {
        return this.inventory[this.selected];
    }

    /**
     * Only prints to standard output and ignores actionBar, where the game sends the message to
     * the player's client.
     */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + this.name + "] " + message.getString());
    }

    /**
     * Puts the stack in the first empty slot; false when none is left.
     */
    public boolean m_36356_(ItemStack stack) {
        for (int slot = 0; slot < this.inventory.length; slot++) {
            if (this.inventory[slot].m_41619_()) {
                this.inventory[slot] = stack;
                return true;
            }
        }
        return false;
    }

    /**
     * Only prints the item's registry name, where the game spawns the stack in the world.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        String item = ForgeRegistries.ITEMS.entrySet().stream().filter(entry -> entry.getValue() == stack.m_41720_())
                .map(entry -> entry.getKey()).findFirst().orElse("?");
        System.out.println("[" + this.name + "] dropped " + item);
    }
}
