// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack: only the members this mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The empty test, counts, split and tag handling follow Minecraft, while saving, copying, matching
 * and tooltips do less with Forge capabilities and item details.
 */
public final class ItemStack implements ICapabilityProvider {
    // EMPTY
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;
    @Nullable
    private final CompoundTag capNBT;
    @Nullable
    private ICapabilityProvider capabilities;
    private boolean capabilitiesMade;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item, count, null);
    }

    // Forge: capNBT is handed to the item's initCapabilities
    public ItemStack(ItemLike item, int count, @Nullable CompoundTag capNBT) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        this.capNBT = capNBT;
    }

    private ItemStack(CompoundTag saved) {
        this.item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        this.count = saved.m_128445_("Count");
        if (saved.m_128425_("tag", Tag.TAG_COMPOUND)) {
            this.tag = saved.m_128469_("tag").m_6426_();
        }
        this.capNBT = saved.m_128425_("ForgeCaps", Tag.TAG_COMPOUND) ? saved.m_128469_("ForgeCaps") : null;
    }

    // of: a stack read back from save(); EMPTY when it cannot be read
    public static ItemStack m_41712_(CompoundTag saved) {
        try {
            return new ItemStack(saved);
        } catch (RuntimeException e) {
            return f_41583_;
        }
    }

    // save
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(m_41720_());
        // No ForgeCaps entry is written, unlike Forge, which saves the stack's capability data
        // there, so capability data does not survive save and of() in this stub.
        out.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    // isEmpty
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    // getItem
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    // is(Item)
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    // getCount / setCount / grow / shrink
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    // getMaxStackSize
    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    // copy
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        // The copy takes the capNBT given at creation, not the current state of the capabilities,
        // which Forge serializes for the copy.
        ItemStack copy = new ItemStack(item, count, capNBT == null ? null : capNBT.m_6426_());
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    // split: takes up to amount off this stack
    public ItemStack m_41620_(int amount) {
        ItemStack part = m_41777_();
        part.m_41764_(Math.min(amount, m_41613_()));
        m_41774_(part.m_41613_());
        return part;
    }

    // hasTag / getTag / getOrCreateTag / setTag
    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    // isSameItemSameTags
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) {
            return false;
        }
        // Capabilities are not compared here, unlike Forge, which also requires them to be
        // compatible.
        return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag);
    }

    // matches: same item, tags and count
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a == b || a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    // getRarity
    public Rarity m_41791_() {
        return m_41720_().m_41460_(this);
    }

    // getHoverName
    public Component m_41786_() {
        return m_41720_().m_7626_(this);
    }

    // getTooltipLines: the name in the rarity colour, the item's own lines, and with advanced tooltips the id and tag count
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        // Minecraft adds more lines, such as enchantments, attribute modifiers and durability,
        // which this stub leaves out.
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.m_237119_().m_7220_(m_41786_()).m_130940_(m_41791_().f_43022_);
        lines.add(name);
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        if (flag.m_7050_()) {
            lines.add(Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_()))).m_130940_(ChatFormatting.DARK_GRAY));
            if (m_41782_()) {
                lines.add(Component.m_237110_("item.nbt_tags", tag.m_128431_().size()).m_130940_(ChatFormatting.DARK_GRAY));
            }
        }
        return lines;
    }

    // Forge: capabilities come from the item's initCapabilities, made on first use
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (m_41619_()) {
            return LazyOptional.empty();
        }
        if (!capabilitiesMade) {
            capabilitiesMade = true;
            capabilities = item.initCapabilities(this, capNBT);
        }
        return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, side);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
